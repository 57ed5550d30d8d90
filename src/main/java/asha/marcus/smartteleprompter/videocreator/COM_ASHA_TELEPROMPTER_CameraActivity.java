/*
 * Records a video from the back camera while the script's text scrolls over the camera picture,
 * then stores the video and opens its preview. onCreate binds the views and then opens the camera,
 * or first asks for camera and audio permission and opens it from the permission callback. The
 * picture needs both an open camera and a created surface, so openCamera and surfaceCreated each
 * call showPreview and whichever runs second starts it. The record image is a toggle: a non-null
 * recorder means recording, so a tap stops; otherwise a tap with an open camera starts. Stopping,
 * by a tap or by the marquee reaching its end, releases the recorder and camera, adds the video to
 * the database, starts the preview screen and finishes this one.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.lib.widget.verticalmarqueetextview.ScrollBarCoompleted;
import android.lib.widget.verticalmarqueetextview.VerticalMarqueeTextView;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Recording screen: the back camera's picture with the script scrolling over it. Record starts the
 * recording and the marquee; Stop, or the marquee reaching its end, saves the video and opens its
 * preview.
 */
public class COM_ASHA_TELEPROMPTER_CameraActivity extends Activity implements SurfaceHolder.Callback,
		ScrollBarCoompleted, ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Both must be granted: isGranted checks this array, and onCreate requests the same array in
	 * this order.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
	/**
	 * Indexed by the quality screen's "quality": 0 Low, 1 Medium, 2 High.
	 */
	private static final int[] QUALITIES = {CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_HIGH};

	private SurfaceView surface_camera;
	/**
	 * The camera's preview needs the surface: null until it is created and once it is destroyed.
	 */
	private SurfaceHolder createdHolder;
	private VerticalMarqueeTextView txt_marquee;
	private ImageView img_record;
	/**
	 * Read from the intent extra "script" in setViews without a null check, so this screen must be
	 * started with that extra; its id becomes the saved video's script id.
	 */
	private COM_ASHA_TELEPROMPTER_Script script;
	/**
	 * Index into QUALITIES, read once from the default preferences in setViews; for example 2
	 * gives QUALITY_HIGH.
	 */
	private int quality;
	private Camera camera;
	/**
	 * Non-null only between a successful prepare and stopRecording; the record tap and onDestroy
	 * both branch on it.
	 */
	private MediaRecorder recorder;
	/**
	 * Set by startRecording; stopRecording reads its path for the stored video row.
	 */
	private File videoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		setViews();
		// When both permissions are already held, the camera opens now; otherwise
		// onRequestPermissionsResult opens it later. The request code 1 is never checked.
		if (isGranted()) {
			openCamera();
		} else {
			ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
		}
	}

	private void setViews() {
		script = (COM_ASHA_TELEPROMPTER_Script) getIntent().getSerializableExtra("script");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The defaults go with the settings screens' default words, "180" and "Low".
		quality = sharedPreferences.getInt("quality", 0);

		surface_camera = (SurfaceView) findViewById(R.id.surface_camera);
		surface_camera.getHolder().addCallback(this);

		txt_marquee = (VerticalMarqueeTextView) findViewById(R.id.txt_marquee);
		txt_marquee.setText(script.getDescription());
		txt_marquee.setMarqueeSpeed(sharedPreferences.getInt("speed", 110));
		// This activity is the marquee's listener, so scrollBarCompleted runs when the text
		// reaches its end.
		txt_marquee.setScrollBarCompleted(this);

		img_record = (ImageView) findViewById(R.id.img_record);
		img_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no camera, because permission is not granted yet or Camera.open found none,
				// the tap does nothing.
				if (recorder != null) {
					stopRecording();
				} else if (camera != null) {
					startRecording();
				}
			}
		});
	}

	/**
	 * Returns false at the first permission that is not granted.
	 */
	private boolean isGranted() {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Rechecks the permissions instead of reading grantResults, so if only one of the two is
		// granted the camera stays closed.
		if (isGranted()) {
			openCamera();
		}
	}

	private void openCamera() {
		// Camera.open() opens the first back-facing camera, or gives null when there is none.
		camera = Camera.open();
		showPreview();
	}

	private void showPreview() {
		// The first of openCamera and surfaceCreated to run returns here; the second starts the
		// picture.
		if (camera == null || createdHolder == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(createdHolder);
			camera.startPreview();
		} catch (IOException e) {
		}
	}

	private void startRecording() {
		// Named by the current time in milliseconds plus ".mp4", in the app's movies folder on
		// external storage.
		videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
		// The camera must be unlocked before MediaRecorder.setCamera can use it; on a failed
		// prepare it is locked again below.
		camera.unlock();
		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		// MediaRecorder needs both sources set before setProfile, and setProfile before
		// setOutputFile; the profile fixes format, encoders, frame size and bit rates.
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setProfile(CamcorderProfile.get(QUALITIES[quality]));
		recorder.setOutputFile(videoFile.getPath());
		recorder.setPreviewDisplay(surface_camera.getHolder().getSurface());
		try {
			recorder.prepare();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			camera.lock();
			return;
		}
		recorder.start();
		// The marquee starts only once recording has begun, so its end can always stop a live
		// recording.
		img_record.setImageResource(R.drawable.stop);
		txt_marquee.startMarquee();
	}

	private void stopRecording() {
		// Reached from both the Stop tap and scrollBarCompleted.
		txt_marquee.stopMarquee();
		recorder.stop();
		recorder.release();
		recorder = null;
		// The camera is released here because the screen finishes below.
		releaseCamera();

		// The stored row ties the file's path to the script's id, which is how the script list
		// finds the script's videos.
		COM_ASHA_TELEPROMPTER_Video video = new COM_ASHA_TELEPROMPTER_Video();
		video.setPath(videoFile.getPath());
		video.setScriptId(script.getId());
		COM_ASHA_TELEPROMPTER_Database database = new COM_ASHA_TELEPROMPTER_Database(getApplicationContext());
		database.open();
		database.addVideo(video);
		database.close();

		COM_ASHA_TELEPROMPTER_CreationActivity.isFromCamera = true;
		Intent intent = new Intent(this, COM_ASHA_TELEPROMPTER_PreviewActivity.class);
		intent.putExtra("title", script.getTitle());
		intent.putExtra("video", video);
		startActivity(intent);
		// Finishing removes this screen, so Back from the preview does not return to it with its
		// camera released.
		finish();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public void scrollBarCompleted() {
		// The marquee's end stops and saves exactly as a Stop tap does.
		stopRecording();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the holder for showPreview; if the camera is already open, the picture starts now.
		createdHolder = holder;
		showPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so showPreview does nothing until a new surface is created.
		createdHolder = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A recorder still present means the screen was destroyed mid-recording; it is released
		// without stop and nothing is saved.
		if (recorder != null) {
			recorder.release();
		}
		releaseCamera();
	}
}
