/*
 * Checks the first screen's buttons: the start image opens the script screen and the creation
 * image opens the creation screen. Back starts the home screen with ACTION_MAIN and CATEGORY_HOME
 * instead of finishing the activity.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void buttonsOpenTheScriptAndCreationScreensAndBackGoesHome() {
        Activity first = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_FirstActivity.class).setup().get();
        first.findViewById(R.id.img_start).performClick();
        assertEquals(COM_ASHA_TELEPROMPTER_ScriptActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.img_creation).performClick();
        assertEquals(COM_ASHA_TELEPROMPTER_CreationActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Back must start the home screen while this activity stays alive.
        first.onBackPressed();
        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(first.isFinishing());
    }
}
