/*
 * Robolectric tests for the script editing screen, plus two static helpers that other screens'
 * tests reuse. saved() reads every stored script through a fresh database connection. drawerRows()
 * taps through the side drawer and records what each row started. menuTogglesTheDrawer() steps the
 * clock frame by frame so the drawer's animation can finish. The record test reaches the script
 * screen from the start screen's intent. It checks that a script without text is refused with a
 * toast, and that a complete one is stored and handed to the camera.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScriptActivityTest {

    static ArrayList<COM_ASHA_TELEPROMPTER_Script> saved(Activity activity) {
        // Each call opens and closes its own connection, so the result reflects whatever the
        // screen has written so far.
        COM_ASHA_TELEPROMPTER_Database database = new COM_ASHA_TELEPROMPTER_Database(activity);
        database.open();
        ArrayList<COM_ASHA_TELEPROMPTER_Script> scripts = database.getAllScript();
        database.close();
        return scripts;
    }

    /** Taps each drawer row after the header and names what it started: a screen, or an action and its link; then rates the app with no store. */
    static List<String> drawerRows(Activity activity) {
        ListView slider = (ListView) activity.findViewById(R.id.list_slider);
        List<String> started = new ArrayList<String>();
        // Row 0 is the header, so tapping starts at 1.
        for (int row = 1; row < slider.getCount(); row++) {
            slider.performItemClick(null, row, row);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Rows that open a screen name its short class name; rows that start an action give
            // the action and its data string, which reads "null" when there is no data.
            started.add(intent.getComponent() != null ? intent.getComponent().getShortClassName()
                    : intent.getAction() + " " + intent.getDataString());
        }
        // With no app store the last row, rate the app, does nothing rather than crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Taps the last row again; the item id passed has no effect on the result.
        slider.performItemClick(null, slider.getCount() - 1, 0);
        return started;
    }

    /** img_menu opens the drawer, then closes it; the clock runs a frame at a time, the screen drawn each time as on a device. */
    static void menuTogglesTheDrawer(Activity activity) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Drawing onto a 1×1 bitmap each frame lets the drawer's layout and animation advance as
        // they would on screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (boolean open : new boolean[]{true, false}) {
            activity.findViewById(R.id.img_menu).performClick();
            // 60 frames of 16 ms give close to one second for the slide to settle before the state
            // is checked.
            for (int frame = 0; frame < 60; frame++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
                activity.getWindow().getDecorView().draw(canvas);
            }
            assertEquals(open, drawer.isDrawerOpen(Gravity.LEFT));
        }
    }

    @Test
    public void recordSavesTheTypedScriptAndStartsRecordingIt() {
        // Starting from the start screen gives the script screen the same intent a user would.
        Activity first = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_FirstActivity.class).setup().get();
        first.findViewById(R.id.img_start).performClick();
        Activity script = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_ScriptActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        EditText title = (EditText) script.findViewById(R.id.txt_script_title);
        EditText text = (EditText) script.findViewById(R.id.txt_script_description);

        title.setText("Welcome");
        script.findViewById(R.id.img_record).performClick();
        // A title alone is refused: nothing is stored, nothing is started, and a toast is shown.
        assertEquals(0, saved(script).size());
        assertNull(shadowOf(script).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        text.setText("Hello and welcome.");
        script.findViewById(R.id.img_record).performClick();
        COM_ASHA_TELEPROMPTER_Script row = saved(script).get(0);
        assertEquals("Welcome", row.getTitle());
        assertEquals("Hello and welcome.", row.getDescription());
        Intent camera = shadowOf(script).getNextStartedActivity();
        assertEquals(COM_ASHA_TELEPROMPTER_CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera receives the stored script as a serializable "script" extra carrying the new
        // row's id.
        assertEquals(row.getId(), ((COM_ASHA_TELEPROMPTER_Script) camera.getSerializableExtra("script")).getId());
    }

    @Test
    public void menuTogglesTheDrawerWhoseRowsStartWhatTheyName() {
        Activity script = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_ScriptActivity.class).setup().get();
        menuTogglesTheDrawer(script);
        // The rate row opens the store page for this package through a market: link.
        String market = Intent.ACTION_VIEW + " market://details?id=" + script.getPackageName();
        // In order: three settings-type screens, a share chooser with no data, a link from
        // R.string.more, and the store link.
        assertEquals(asList(".COM_ASHA_TELEPROMPTER_CreationActivity", ".COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity",
                ".COM_ASHA_TELEPROMPTER_VideoQualityActivity", Intent.ACTION_CHOOSER + " null",
                Intent.ACTION_VIEW + " " + script.getString(R.string.more), market), drawerRows(script));
    }
}
