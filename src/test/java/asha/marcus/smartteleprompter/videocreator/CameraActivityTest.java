/*
 * Drives the recording screen under Robolectric: before each test the device gets a back camera
 * and three camcorder profiles whose widths reveal which quality the recorder was given.
 * openCamera reaches the screen as a user does, through the script screen's Record, so the
 * "script" extra and the saved script are real. savedVideo checks the handoff after stopping: the
 * preview intent, the finishing screen, and one video row whose path matches the extra. The tests
 * cover a Stop tap, the saved quality, the marquee's end, and the permission request.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Camera id 0 faces back, so Camera.open finds a camera.
     */
    @Before
    public void giveTheDeviceABackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        int[] qualities = {CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_HIGH};
        // A distinct width per quality lets a test read the chosen quality from the recorder: Low
        // 176, 480P 720, High 1280; each height is width * 3 / 4, for example 1280 gives 960.
        int[] widths = {176, 720, 1280};
        for (int i = 0; i < 3; i++) {
            ShadowCamcorderProfile.addProfile(0, qualities[i], ShadowCamcorderProfile.createProfile(
                    0, qualities[i], 2, 2, 1000000, 30, widths[i], widths[i] * 3 / 4, 3, 96000, 44100, 1));
        }
    }

    /** The script screen's Record, as the user reaches this screen. */
    private COM_ASHA_TELEPROMPTER_CameraActivity openCamera(boolean granted) {
        // Granting before the screen is built makes onCreate open the camera at once instead of
        // asking.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        // The description has three lines of text for the marquee to scroll through.
        Activity script = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_ScriptActivity.class).setup().get();
        ((EditText) script.findViewById(R.id.txt_script_title)).setText("Talk");
        ((EditText) script.findViewById(R.id.txt_script_description)).setText("First line\nSecond line\nThird line");
        script.findViewById(R.id.img_record).performClick();
        // Built from the intent the script screen started, so it carries the script the Record tap
        // saved.
        return Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_CameraActivity.class,
                shadowOf(script).getNextStartedActivity()).setup().get();
    }

    private COM_ASHA_TELEPROMPTER_Video savedVideo(Activity camera) {
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(COM_ASHA_TELEPROMPTER_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Talk", preview.getStringExtra("title"));
        // The camera screen finishes after saving.
        assertTrue(camera.isFinishing());
        COM_ASHA_TELEPROMPTER_Database database = new COM_ASHA_TELEPROMPTER_Database(camera);
        database.open();
        // Each test starts with an empty database, so the script saved by openCamera is the only
        // one.
        COM_ASHA_TELEPROMPTER_Script script = database.getAllScript().get(0);
        database.close();
        assertEquals(1, script.getVideos().size());
        COM_ASHA_TELEPROMPTER_Video video = (COM_ASHA_TELEPROMPTER_Video) preview.getSerializableExtra("video");
        assertEquals(script.getVideos().get(0).getPath(), video.getPath());
        assertTrue(video.getPath().endsWith(".mp4"));
        return video;
    }

    @Test
    public void recordThenStopSavesTheVideoAndOpensItsPreview() {
        COM_ASHA_TELEPROMPTER_CameraActivity camera = openCamera(true);
        // The first tap starts recording; the private recorder is read through reflection.
        camera.findViewById(R.id.img_record).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(camera, "recorder");
        // 176 is the Low profile, the quality used when none is saved.
        assertEquals(176, shadowOf(recorder).getVideoWidth());
        // The second tap stops and saves.
        camera.findViewById(R.id.img_record).performClick();
        // The camera given to the recorder must be released by the stop.
        assertTrue(shadowOf((Camera) shadowOf(recorder).getCamera()).isReleased());

        // The preview screen is built from a matching intent; its back image must lead to the
        // first screen.
        Intent preview = new Intent(camera, COM_ASHA_TELEPROMPTER_PreviewActivity.class).putExtra("title", "Talk").putExtra("video", savedVideo(camera));
        Activity previewScreen = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_PreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.img_back).performClick();
        assertEquals(COM_ASHA_TELEPROMPTER_FirstActivity.class.getName(),
                shadowOf(previewScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSavedQualityReachesTheRecordersProfile() {
        Activity quality = Robolectric.buildActivity(COM_ASHA_TELEPROMPTER_VideoQualityActivity.class).setup().get();
        // Opens the quality dialog, picks High and confirms, saving quality 2, whose profile width
        // is 1280.
        quality.findViewById(R.id.linear_render_speed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_high).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_ok).performClick();

        COM_ASHA_TELEPROMPTER_CameraActivity camera = openCamera(true);
        camera.findViewById(R.id.img_record).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(camera, "recorder");
        assertEquals(1280, shadowOf(recorder).getVideoWidth());
    }

    @Test
    public void theMarqueeReachingItsEndStopsTheRecording() {
        COM_ASHA_TELEPROMPTER_CameraActivity camera = openCamera(true);
        camera.findViewById(R.id.img_record).performClick();
        // Two seconds in, the marquee has not ended, so no preview is started yet; two more
        // minutes let it reach the end and save.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(camera).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        savedVideo(camera);
    }

    @Test
    public void withoutPermissionItAsksAndOpensTheCameraOnceGranted() {
        COM_ASHA_TELEPROMPTER_CameraActivity camera = openCamera(false);
        // Without permission the screen requests both, in this order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(camera).getLastRequestedPermission().requestedPermissions);
        // With no camera open, the tap does nothing and the recorder stays null.
        camera.findViewById(R.id.img_record).performClick();
        assertNull(ReflectionHelpers.getField(camera, "recorder"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Empty arrays are enough because the callback checks the grants itself.
        camera.onRequestPermissionsResult(1, new String[0], new int[0]);
        camera.findViewById(R.id.img_record).performClick();
        assertTrue(ReflectionHelpers.getField(camera, "recorder") != null);
    }
}
