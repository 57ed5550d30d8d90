/*
 * Lets the user write a new script or edit one passed in, and on Record saves it to the database
 * and opens the camera screen with it. The script field is the one being edited: null for a new
 * script until the first Record, then kept, so further Record taps update the same row instead of
 * adding another. A side drawer with a header and menu rows starts other screens or outside
 * intents, and the menu image opens and closes it.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Screen where a script is written, or changed when one is handed in with the extra "script",
 * before it is recorded; with the six-row side drawer menu.
 */
public class COM_ASHA_TELEPROMPTER_ScriptActivity extends Activity {

	private ImageView img_menu, img_record;
	private ListView list_slider;
	private EditText txt_script_title, txt_script_description;
	/**
	 * Null until the first Record for a new script; afterwards the same object is reused, so a
	 * second Record updates it and does not add a duplicate.
	 */
	private COM_ASHA_TELEPROMPTER_Script script;
	private COM_ASHA_TELEPROMPTER_MenuAdapter menuAdapter;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script);
		setViews();
	}

	private void setViews()
	{
		img_menu=(ImageView) findViewById(R.id.img_menu);
		img_record=(ImageView) findViewById(R.id.img_record);
		list_slider=(ListView) findViewById(R.id.list_slider);
		txt_script_title=(EditText) findViewById(R.id.txt_script_title);
		txt_script_description=(EditText) findViewById(R.id.txt_script_description);

		// With no extra, both fields start empty and Record adds a new script.
		script=(COM_ASHA_TELEPROMPTER_Script) getIntent().getSerializableExtra("script");
		if(script!=null)
		{
			txt_script_title.setText(script.getTitle());
			txt_script_description.setText(script.getDescription());
		}

		View menuHeader = LayoutInflater.from(this).inflate(R.layout.menu_header, null);
		// The header is 180dp tall, converted to pixels by the screen density; for example a
		// density of 2.0 gives 360 pixels.
		menuHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics())));
		// Added before setAdapter, which older platform versions require for header views.
		list_slider.addHeaderView(menuHeader);

		menuAdapter=new COM_ASHA_TELEPROMPTER_MenuAdapter(getApplicationContext());
		list_slider.setAdapter(menuAdapter);
		list_slider.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position 0 is the menu header
				switch (position) {
					// The header shifts each adapter row by one, so the adapter's first row
					// arrives as position 1 and opens the creation screen.
					case 1:
						startActivity(new Intent(getApplicationContext(),COM_ASHA_TELEPROMPTER_CreationActivity.class));
						break;
					case 2:
						startActivity(new Intent(getApplicationContext(),COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity.class));
						break;
					case 3:
						startActivity(new Intent(getApplicationContext(),COM_ASHA_TELEPROMPTER_VideoQualityActivity.class));
						break;
					case 4:
						// Shares a plain-text recommendation with this package's store page
						// through a chooser; if starting it throws, the tap does nothing.
						try {
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Teleprompter");
							sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
									+ "https://play.google.com/store/apps/details?id="+getPackageName());
							startActivity(Intent.createChooser(sharingIntent, "Share App"));
						} catch(Exception e) {
						}
						break;
					case 5:
						try {
							// Opens the address held in the "more" string resource; with no app to
							// view it, the tap does nothing.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more))));
						} catch(ActivityNotFoundException e) {
						}
						break;
					case 6:
						try {
							// A market URI for this app's own package; with no app to handle it,
							// the tap does nothing.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
						} catch(ActivityNotFoundException e) {
						}
						break;
					default:
						break;
				}
			}
		});

		mDrawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name, R.string.app_name);
		mDrawerToggle.syncState();

		img_menu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The menu image is a toggle for the left drawer.
				if(!mDrawerLayout.isDrawerOpen(Gravity.LEFT))
					mDrawerLayout.openDrawer(Gravity.LEFT);
				else
					mDrawerLayout.closeDrawer(Gravity.LEFT);
			}
		});

		img_record.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Trimmed, so text made only of spaces counts as empty, and the saved title and
				// text have no outer spaces.
				String title=txt_script_title.getText().toString().trim();
				String description=txt_script_description.getText().toString().trim();
				if(title.isEmpty() || description.isEmpty())
				{
					Toast.makeText(getApplicationContext(), "Write a title and a script first", Toast.LENGTH_SHORT).show();
					return;
				}
				// Chooses between updating the existing row and adding a new one.
				boolean saved=script!=null;
				if(!saved)
					script=new COM_ASHA_TELEPROMPTER_Script();
				script.setTitle(title);
				script.setDescription(description);
				COM_ASHA_TELEPROMPTER_Database database=new COM_ASHA_TELEPROMPTER_Database(getApplicationContext());
				database.open();
				if(saved)
					database.updateScripts(script);
				else
					database.addScript(script);
				database.close();
				Intent intent=new Intent(COM_ASHA_TELEPROMPTER_ScriptActivity.this,COM_ASHA_TELEPROMPTER_CameraActivity.class);
				// The camera screen reads this extra and stores its video under the script's id.
				intent.putExtra("script", script);
				// This screen is not finished, so Back from the camera screen returns to it.
				startActivity(intent);
			}
		});
	}
}
