/*
 * Checks the creation screen against a seeded database: scripts and videos listed newest first, a
 * video tap opening the preview, a title tap opening the script screen where Record saves in
 * place, and delete removing the script and its videos. A second test checks that the menu toggles
 * the drawer and what each drawer row starts.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    @Test
    public void listsScriptsWithTheirVideosOpensThemAndDeletes() {
        COM_ASHA_TELEPROMPTER_Database database = new COM_ASHA_TELEPROMPTER_Database(RuntimeEnvironment.getApplication());
        database.open();
        // Intro gets two videos and Outro none; Outro is added later, so it is listed first.
        DatabaseTest.script(database, "Intro", "/movies/1.mp4", "/movies/2.mp4");
        DatabaseTest.script(database, "Outro");
        database.close();

        Activity creation = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_CreationActivity.class).setup().get();
        ListView list = (ListView) creation.findViewById(R.id.list_scripts);
        assertEquals(2, list.getCount());
        // Position 1, because Outro, the newer script, is at 0.
        View intro = list.getAdapter().getView(1, null, list);
        assertEquals("Intro", ((TextView) intro.findViewById(R.id.txt_script_title)).getText().toString());
        LinearLayout videos = (LinearLayout) intro.findViewById(R.id.linear_videos);
        // 2.mp4 comes first because it was added after 1.mp4.
        assertEquals("2.mp4", ((TextView) videos.getChildAt(0)).getText().toString());
        assertEquals("1.mp4", ((TextView) videos.getChildAt(1)).getText().toString());

        videos.getChildAt(1).performClick();
        // The adapter starts activities through the application context, so the intent is read
        // from the application's shadow.
        Intent preview = shadowOf(creation.getApplication()).getNextStartedActivity();
        assertEquals(COM_ASHA_TELEPROMPTER_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Intro", preview.getStringExtra("title"));
        assertEquals("/movies/1.mp4", ((COM_ASHA_TELEPROMPTER_Video) preview.getSerializableExtra("video")).getPath());

        // The title opens the script screen with the script, where Record saves the change in place.
        intro.findViewById(R.id.txt_script_title).performClick();
        Activity script = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_ScriptActivity.class,
                shadowOf(creation.getApplication()).getNextStartedActivity()).setup().get();
        EditText title = (EditText) script.findViewById(R.id.txt_script_title);
        assertEquals("Intro", title.getText().toString());
        assertEquals("Intro text", ((EditText) script.findViewById(R.id.txt_script_description)).getText().toString());
        title.setText("Intro 2");
        script.findViewById(R.id.img_record).performClick();
        // Still two scripts, with Intro renamed in place and the order unchanged, so Record
        // updated the row instead of adding one.
        assertEquals(asList("Outro", "Intro 2"), asList(ScriptActivityTest.saved(script).get(0).getTitle(),
                ScriptActivityTest.saved(script).get(1).getTitle()));

        // The row still holds the original Intro, whose id the delete uses.
        intro.findViewById(R.id.img_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Outro", ScriptActivityTest.saved(creation).get(0).getTitle());
        assertEquals(1, ScriptActivityTest.saved(creation).size());
        database.open();
        // No videos may remain under id 1 once the script is removed.
        assertTrue(database.getAllScriptVideos(1).isEmpty());
        database.close();
    }

    @Test
    public void menuTogglesTheDrawerWhoseRowsStartWhatTheyName() {
        Activity creation = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_CreationActivity.class).setup().get();
        ScriptActivityTest.menuTogglesTheDrawer(creation);

        // Each expected entry is a started component's short class name, or an action followed by
        // its data, which is "null" for the chooser.
        String market = Intent.ACTION_VIEW + " market://details?id=" + creation.getPackageName();
        assertEquals(asList(".COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity", ".COM_ASHA_TELEPROMPTER_VideoQualityActivity",
                Intent.ACTION_CHOOSER + " null", Intent.ACTION_VIEW + " " + creation.getString(R.string.more), market),
                ScriptActivityTest.drawerRows(creation));
    }
}
