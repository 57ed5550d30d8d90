/*
 * Robolectric tests for the screen that previews one recorded take, started with a "title" and a
 * serialized video in its intent. Before each test, saveAVideo writes a sized, dated file and a
 * database row pointing at it, and reads that row back as the video to pass in. preview() then
 * builds the screen through its whole start-up. The tests check the shown details, play and pause,
 * sharing, deleting, and where back leads. The static camera flag chooses between two back
 * behaviours, so preview() sets it before every launch.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private File file;
    private COM_ASHA_TELEPROMPTER_Video video;
    private ActivityController<COM_ASHA_TELEPROMPTER_PreviewActivity> controller;

    @Before
    public void saveAVideo() throws Exception {
        // The file lives in the app's files directory, so the delete test can check that it is
        // gone from disk.
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "take.mp4");
        RandomAccessFile data = new RandomAccessFile(file, "rw");
        // 3 * 1024 * 1024 + 500 is 3,146,228 bytes; the screen must show "3 Mb", so the extra 500
        // bytes are dropped.
        data.setLength(3 * 1024 * 1024 + 500);
        data.close();
        Calendar nineOFive = Calendar.getInstance();
        nineOFive.set(2026, Calendar.MARCH, 4, 9, 5);
        // A fixed modification time makes the date text predictable: 4 March 2026 at 9:05 is
        // expected as "4/3/2026\n9:05".
        file.setLastModified(nineOFive.getTimeInMillis());
        COM_ASHA_TELEPROMPTER_Database database = new COM_ASHA_TELEPROMPTER_Database(RuntimeEnvironment.getApplication());
        database.open();
        // The row is saved under the title "Pitch" with this file's path, and the next line reads
        // back the first video of the first script.
        DatabaseTest.script(database, "Pitch", file.getPath());
        video = database.getAllScript().get(0).getVideos().get(0);
        database.close();
    }

    private Activity preview(boolean fromCamera) {
        // isFromCamera is static, so it outlives a single activity and must be set before every
        // launch, including the second launch in one test.
        COM_ASHA_TELEPROMPTER_CreationActivity.isFromCamera = fromCamera;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COM_ASHA_TELEPROMPTER_PreviewActivity.class)
                .putExtra("title", "Pitch").putExtra("video", video);
        // setup() runs create, start and resume, so the views and the refresh loop exist once it
        // returns.
        controller = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_PreviewActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        // Gives the drawable resource id the image was inflated from, so icons can be compared
        // with R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheVideosTitleSizeAndDateAndPlaysItAgainAfterItsEnd() {
        Activity preview = preview(false);
        assertEquals("Pitch", text(preview, R.id.txt_script_title));
        assertEquals("3 Mb", text(preview, R.id.txt_video_size));
        assertEquals("4/3/2026\n9:05", text(preview, R.id.txt_vide_date));

        VideoView player = (VideoView) preview.findViewById(R.id.video_recorded);
        preview.findViewById(R.id.img_play_pause).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause_big, image(preview, R.id.img_play_pause));
        preview.findViewById(R.id.img_play_pause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play_big, image(preview, R.id.img_play_pause));

        // Ending playback by hand stands for the video reaching its end; the next click must start
        // it again.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        preview.findViewById(R.id.img_play_pause).performClick();
        // 65000 ms is 1 minute 5 seconds; after 20 ms of idling the refresh loop has run and
        // written "01:05".
        player.seekTo(65000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("01:05", text(preview, R.id.txt_min));
    }

    @Test
    public void shareSendsTheFileAsAVideo() {
        Activity preview = preview(false);
        preview.findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser, and the real send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals("file://" + file.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndOpensTheStartScreen() {
        Activity preview = preview(false);
        preview.findViewById(R.id.img_delete).performClick();
        assertFalse(file.exists());
        // Only the script row remains, with no videos left under it.
        assertTrue(ScriptActivityTest.saved(preview).get(0).getVideos().isEmpty());
        assertEquals(COM_ASHA_TELEPROMPTER_FirstActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishesButAfterRecordingOpensTheStartScreen() {
        Activity preview = preview(false);
        // Without the camera flag, back just finishes the screen.
        preview.findViewById(R.id.img_back).performClick();
        assertTrue(preview.isFinishing());
        // Once the screen is gone, its refresh loop is gone too.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        // A zero next task time means nothing is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());

        preview = preview(true);
        // After a recording, back keeps the screen and opens the start screen instead.
        preview.onBackPressed();
        assertFalse(preview.isFinishing());
        assertEquals(COM_ASHA_TELEPROMPTER_FirstActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
