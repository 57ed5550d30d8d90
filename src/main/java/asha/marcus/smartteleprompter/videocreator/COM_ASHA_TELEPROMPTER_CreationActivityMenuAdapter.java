/*
 * Supplies the five rows of the creation screen's slide-out menu, each an icon paired with a title
 * from the menuTitles string array. getView inflates a 53dp row only when no recycled row is
 * passed in and stores its views in a ViewHolder tag. setData then fills the row for the position.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class COM_ASHA_TELEPROMPTER_CreationActivityMenuAdapter extends BaseAdapter{
	
	private Context context;
	private String[] titles;
	private int[] icons={
			R.drawable.reader_speed,
			R.drawable.video_quality,
			R.drawable.share_app,
			R.drawable.more_apps,
			R.drawable.rate_apps,
		
			};
	
	public COM_ASHA_TELEPROMPTER_CreationActivityMenuAdapter(Context context)
	{
		this.context=context;
		// Titles are read at offset one, so the array needs at least six entries; for position 4,
		// setData reads titles[5].
		titles=this.context.getResources().getStringArray(R.array.menuTitles);
	}

	@Override
	public int getCount() {
		
		// The row count comes from the icon array, five here, not from the titles.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View rowview, ViewGroup arg2) {
		
		// A fresh holder is made on every call but replaced by the tag when a row is reused.
		ViewHolder holder=new ViewHolder();
		LayoutInflater inflater;
		if(rowview==null)
		{
			inflater=LayoutInflater.from(context);
			rowview =inflater.inflate(R.layout.list_menu_item, null);
			rowview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics())));
			setViews(rowview,holder);
			rowview.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) rowview.getTag();
		}
		setData(position,holder);
		return rowview;
	}

	/*set the view on each adpter view*/
	private void setViews(View rowview, ViewHolder holder) {
		holder.txt_menu_title=(TextView) rowview.findViewById(R.id.txt_menu_title);
		holder.txt_menu_title.setTypeface(Typeface.createFromAsset(context.getAssets(),"MontserratLight.otf"));
		holder.img_menu_icon=(ImageView) rowview.findViewById(R.id.img_menu_icon);
	}

	/*set text on various views; the first title is skipped*/
	private void setData(int position, ViewHolder holder) {
		// Skipping the first title pairs titles[1] to titles[5] with these five icons, the same
		// pairing COM_ASHA_TELEPROMPTER_MenuAdapter makes for its last five rows.
		holder.txt_menu_title.setText(titles[position+1]);
		holder.img_menu_icon.setImageResource(icons[position]);		
	}
	/*storage for various views*/
	class ViewHolder
	{
		TextView txt_menu_title;
		ImageView img_menu_icon;		
	}

}
