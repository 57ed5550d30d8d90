/*
 * Robolectric tests for the reader speed and video quality screens, which share the view ids of
 * one dialog. The dialog helper opens it from linear_render_speed, optionally taps a row, presses
 * OK or cancel, and checks that the dialog has closed. Each test first runs OK with no choice and
 * cancel after a choice. It then shows that nothing reaches the default shared preferences and the
 * default label stays. An OK after a choice stores both a display word and a number, and updates
 * the label.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The reader speed and video quality screens: a choice is saved only by OK in the dialog where it was made. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the screen's dialog and taps the given views in it; a row of 0 taps none. */
    private static void dialog(Activity screen, int row, int button) {
        // The same id opens the dialog on both screens.
        screen.findViewById(R.id.linear_render_speed).performClick();
        if (row != 0) {
            ShadowDialog.getLatestDialog().findViewById(row).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Both OK and cancel must close the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String shown(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_words_per_minute)).getText().toString();
    }

    @Test
    public void readerSpeedSavesTheWordAndItsSpeedOnOk() {
        Activity screen = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
        dialog(screen, 0, R.id.img_ok);
        dialog(screen, R.id.linear_200, R.id.img_cancel);
        dialog(screen, 0, R.id.img_ok);
        // Neither an empty OK nor a cancelled choice writes a key.
        assertFalse(preferences.contains("speedword"));
        assertFalse(preferences.contains("speed"));
        // 180 is the label shown before any speed has been saved.
        assertEquals("180", shown(screen));

        dialog(screen, R.id.linear_220, R.id.img_ok);
        assertEquals("220", preferences.getString("speedword", null));
        // Choosing 220 stores the speed number 150, not 220.
        assertEquals(150, preferences.getInt("speed", 0));
        assertEquals("220", shown(screen));
        // Reopening the dialog must mark the saved row 220 as selected.
        screen.findViewById(R.id.linear_render_speed).performClick();
        assertEquals(R.drawable.speed_quality_on, shadowOf(((ImageView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.img_220)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoQualitySavesTheWordAndItsIndexOnOk() {
        Activity screen = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_VideoQualityActivity.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
        dialog(screen, 0, R.id.img_ok);
        dialog(screen, R.id.linear_high, R.id.img_cancel);
        dialog(screen, 0, R.id.img_ok);
        assertFalse(preferences.contains("qualityWord"));
        assertFalse(preferences.contains("quality"));
        // Low is the label shown before any quality has been saved.
        assertEquals("Low", shown(screen));

        dialog(screen, R.id.linear_medium, R.id.img_ok);
        assertEquals("Medium", preferences.getString("qualityWord", null));
        // Medium is stored as index 1; the default of -1 keeps a missing key from passing as a
        // stored value.
        assertEquals(1, preferences.getInt("quality", -1));
        assertEquals("Medium", shown(screen));
    }
}
