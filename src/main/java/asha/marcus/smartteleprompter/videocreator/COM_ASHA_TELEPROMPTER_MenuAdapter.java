/*
 * Supplies six menu rows, each an icon from the icons array beside the title at the same index in
 * the menuTitles string array. getView reuses a recycled row when one is passed in and reads its
 * views from the ViewHolder tag. Otherwise it inflates a 53dp row, finds its views once and tags
 * it. setData then fills the row for the position.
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

public class COM_ASHA_TELEPROMPTER_MenuAdapter extends BaseAdapter{

    private Context context;
    private String[] titles;
    private int[] icons={
            R.drawable.my_stories,
            R.drawable.reader_speed,
            R.drawable.video_quality,
            R.drawable.share_app,
            R.drawable.more_apps,
            R.drawable.rate_apps,

    };

    public COM_ASHA_TELEPROMPTER_MenuAdapter(Context context)
    {
        this.context=context;
        // The array needs at least six entries, one per icon, because setData indexes it directly
        // by position.
        titles=this.context.getResources().getStringArray(R.array.menuTitles);
    }

    @Override
    public int getCount() {

        // The count follows the icons array, so a new row needs both an icon and a title.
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

        ViewHolder holder=new ViewHolder();
        LayoutInflater inflater;
        if(rowview==null)
        {
            inflater=LayoutInflater.from(context);
            rowview =inflater.inflate(R.layout.list_menu_item, null);
            // 53dp is converted to pixels; at a density of 1.5 that is 79.5, cast down to 79.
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
        // A typeface is loaded from assets for each newly inflated row, not for reused ones.
        holder.txt_menu_title.setTypeface(Typeface.createFromAsset(context.getAssets(),"MontserratLight.otf"));
        holder.img_menu_icon=(ImageView) rowview.findViewById(R.id.img_menu_icon);
    }

    /*set text on various views*/
    private void setData(int position, ViewHolder holder) {
        holder.txt_menu_title.setText(titles[position]);
        holder.img_menu_icon.setImageResource(icons[position]);
    }
    /*storage for various views*/
    class ViewHolder
    {
        TextView txt_menu_title;
        ImageView img_menu_icon;
    }

}
