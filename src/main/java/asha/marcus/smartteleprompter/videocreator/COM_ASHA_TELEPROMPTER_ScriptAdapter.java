/*
 * Feeds the creation screen's list of saved scripts, one row each with a title, a delete image and
 * the names of the script's videos. Rows are recycled: a ViewHolder made for a new row is kept as
 * its tag, and every bind refills it from the script at that position. A title tap opens the
 * script screen with that script, a video name opens the preview, and delete removes the script
 * from the database and from the list, then redraws. The list passed to the constructor is the one
 * changed by delete, so the caller's list shrinks too.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved scripts for the creation screen: one row a script, with its videos under its title. The
 * context is the application's, so every screen started from here needs FLAG_ACTIVITY_NEW_TASK.
 */
public class COM_ASHA_TELEPROMPTER_ScriptAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The caller's own list; delete removes items from it.
	 */
	private ArrayList<COM_ASHA_TELEPROMPTER_Script> scripts;

	public COM_ASHA_TELEPROMPTER_ScriptAdapter(Context context, ArrayList<COM_ASHA_TELEPROMPTER_Script> scripts)
	{
		this.context=context;
		this.scripts=scripts;
	}

	@Override
	public int getCount() {
		return scripts.size();
	}

	@Override
	public Object getItem(int position) {
		return scripts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the script's database id.
		return scripts.get(position).getId();
	}

	@Override
	public View getView(int position, View rowview, ViewGroup arg2) {
		ViewHolder holder;
		// A row is inflated only when there is none to recycle; its holder is built once and
		// stored as the tag.
		if(rowview==null)
		{
			rowview=LayoutInflater.from(context).inflate(R.layout.list_script_item, null);
			holder=new ViewHolder();
			setViews(rowview,holder);
			rowview.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) rowview.getTag();
		}
		// Rebound on every call, since a recycled row may still show another script.
		setData(scripts.get(position),holder);
		return rowview;
	}

	/*set the view on each adpter view*/
	private void setViews(View rowview, ViewHolder holder) {
		holder.txt_script_title=(TextView) rowview.findViewById(R.id.txt_script_title);
		holder.img_delete=(ImageView) rowview.findViewById(R.id.img_delete);
		holder.linear_videos=(LinearLayout) rowview.findViewById(R.id.linear_videos);
	}

	/*set the script's title and videos, and what tapping them does*/
	private void setData(final COM_ASHA_TELEPROMPTER_Script script, ViewHolder holder) {
		// Listeners are set again on each bind so they capture the script now shown, not the row's
		// earlier one.
		holder.txt_script_title.setText(script.getTitle());
		holder.txt_script_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,COM_ASHA_TELEPROMPTER_ScriptActivity.class);
				intent.putExtra("script", script);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		holder.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				COM_ASHA_TELEPROMPTER_Database database=new COM_ASHA_TELEPROMPTER_Database(context);
				database.open();
				database.removeScript(script.getId());
				database.close();
				// Removes this same object from the list, then notifyDataSetChanged redraws the
				// rows.
				scripts.remove(script);
				notifyDataSetChanged();
			}
		});
		// Clears the names left by the row's previous script before adding this one's.
		holder.linear_videos.removeAllViews();
		for(final COM_ASHA_TELEPROMPTER_Video video : script.getVideos())
		{
			TextView txt_video=new TextView(context);
			// Shows only the file's name, for example "/movies/1.mp4" shows as "1.mp4".
			txt_video.setText(new File(video.getPath()).getName());
			txt_video.setTextColor(context.getResources().getColor(R.color.bar));
			// The padding is in pixels, not dp.
			txt_video.setPadding(0, 8, 0, 8);
			txt_video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,COM_ASHA_TELEPROMPTER_PreviewActivity.class);
					intent.putExtra("title", script.getTitle());
					intent.putExtra("video", video);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			holder.linear_videos.addView(txt_video);
		}
	}

	/*storage for various views*/
	class ViewHolder
	{
		TextView txt_script_title;
		ImageView img_delete;
		LinearLayout linear_videos;
	}
}
