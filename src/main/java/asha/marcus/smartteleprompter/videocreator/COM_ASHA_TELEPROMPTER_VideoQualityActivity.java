/*
 * Lets the user pick one of three render qualities, Low, Medium or High, and keeps the choice in
 * the app's default shared preferences. onCreate reads the saved word, shows it on screen, and
 * wires a row that opens a fresh selection dialog on each tap. In the dialog, tapping a row only
 * moves the mark and records a pending choice in two fields; nothing is stored at that point. OK
 * writes the word under "qualityWord" and its index under "quality", updates the on-screen label
 * and closes the dialog, while cancel closes it without writing.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COM_ASHA_TELEPROMPTER_VideoQualityActivity extends Activity {


    Typeface montserratLight;
    private LinearLayout linear_render_speed;
    private TextView txt_title, txt_quality, txt_words_per_minute;
    private SharedPreferences sharedPreferences;
    /**
     * In-memory copy of the saved quality word. It decides which row is marked when a dialog
     * opens, and it is replaced only when OK saves a choice.
     */
    private String quality;
    /**
     * Index paired with the pending word: 0 for Low, 1 for Medium, 2 for High. OK reads it only
     * when the word is non-null, and each row sets both together, so an index left over from an
     * earlier dialog is never saved on its own.
     */
    int tempQuality;
    /**
     * Stays null until a row in the dialog is tapped; the OK handler uses that null to tell
     * "nothing chosen" apart from a real choice. Each new dialog sets it back to null, so a choice
     * made in a dialog that closed without OK is not saved by a later OK.
     */
    String tempQualityWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_video_quality);

        txt_quality = (TextView) findViewById(R.id.txt_quality);


        findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Loaded once and shared by the title, caption and value label; the dialog loads its own
        // fonts each time it opens.
        montserratLight = Typeface.createFromAsset(getAssets(),
                "MontserratLight.otf");

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTypeface(montserratLight);

        // With no saved value yet, both the screen and the dialog start from "Low".
        quality = sharedPreferences.getString("qualityWord", "Low");

        txt_words_per_minute = (TextView) findViewById(R.id.txt_words_per_minute);
        // Shows the saved quality word; the OK handler keeps this label in step with later
        // choices.
        txt_words_per_minute.setText(quality);

        txt_quality.setTypeface(montserratLight);
        txt_words_per_minute.setTypeface(montserratLight);

        linear_render_speed = (LinearLayout) findViewById(R.id.linear_render_speed);

        linear_render_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A fresh dialog is built on every tap, so the rows and marks always start from
                // the current value of quality, with no choice pending.
                tempQualityWord = null;
                // Built on the activity rather than the application context, since a dialog window
                // needs an activity to attach to.
                final Dialog dialog = new Dialog(COM_ASHA_TELEPROMPTER_VideoQualityActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                dialog.getWindow().setGravity(Gravity.CENTER);

                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                View view = inflater.inflate(R.layout.dialog_video_quality, null);

                // Must run before setContentView on the dialog, because requesting a window
                // feature after content is set throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;

                // The dialog takes six sevenths of the screen width, using integer division: on a
                // 1080-pixel-wide screen, 6 * 1080 / 7 = 6480 / 7 = 925 pixels. The height follows
                // the content.
                dialog.getWindow().setLayout((6 * width) / 7,
                        LayoutParams.WRAP_CONTENT);

                TextView txt_dialog_title = (TextView) view
                        .findViewById(R.id.txt_dialog_title);
                TextView txt_low = (TextView) view
                        .findViewById(R.id.txt_low);
                TextView txt_medium = (TextView) view
                        .findViewById(R.id.txt_medium);
                TextView txt_high = (TextView) view
                        .findViewById(R.id.txt_high);

                txt_dialog_title.setTypeface(Typeface.createFromAsset(
                        getAssets(), "RALEWAYREGULAR.OTF"));
                Typeface typeface = Typeface.createFromAsset(getAssets(),
                        "MONTSERRATREGULAR.TTF");
                txt_low
                        .setTypeface(typeface);
                txt_medium
                        .setTypeface(typeface);
                txt_high
                        .setTypeface(typeface);

                LinearLayout linear_low = (LinearLayout) view
                        .findViewById(R.id.linear_low);
                LinearLayout linear_medium = (LinearLayout) view
                        .findViewById(R.id.linear_medium);
                LinearLayout linear_high = (LinearLayout) view
                        .findViewById(R.id.linear_high);



                final ImageView img_low = (ImageView) view
                        .findViewById(R.id.img_low);
                final ImageView img_medium = (ImageView) view
                        .findViewById(R.id.img_medium);
                final ImageView img_high = (ImageView) view
                        .findViewById(R.id.img_high);
                ImageView img_cancel = (ImageView) view
                        .findViewById(R.id.img_cancel);
                ImageView img_ok = (ImageView) view.findViewById(R.id.img_ok);


                // Marks the row of the saved word. A saved word other than these three strings
                // matches no branch, so this code marks no row.
                if (quality.equals("Low")) {
                    img_low.setImageResource(R.drawable.speed_quality_on);
                    img_medium.setImageResource(R.drawable.speed_quality_off);
                    img_high.setImageResource(R.drawable.speed_quality_off);
                } else if (quality.equals("Medium")) {
                    img_low.setImageResource(R.drawable.speed_quality_off);
                    img_medium.setImageResource(R.drawable.speed_quality_on);
                    img_high.setImageResource(R.drawable.speed_quality_off);
                } else if (quality.equals("High")) {
                    img_low.setImageResource(R.drawable.speed_quality_off);
                    img_medium.setImageResource(R.drawable.speed_quality_off);
                    img_high.setImageResource(R.drawable.speed_quality_on);
                }


                // Each row handler turns its own mark on and the other two off, then records the
                // pending word and index. If several rows are tapped, only the last one stays
                // pending.
                linear_low.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {


                        img_low.setImageResource(R.drawable.speed_quality_on);
                        img_medium.setImageResource(R.drawable.speed_quality_off);
                        img_high.setImageResource(R.drawable.speed_quality_off);
                        tempQualityWord = "Low";
                        tempQuality = 0;

                    }
                });

                linear_medium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_low.setImageResource(R.drawable.speed_quality_off);
                        img_medium.setImageResource(R.drawable.speed_quality_on);
                        img_high.setImageResource(R.drawable.speed_quality_off);
                        tempQualityWord = "Medium";
                        tempQuality = 1;

                    }
                });

                linear_high.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_low.setImageResource(R.drawable.speed_quality_off);
                        img_medium.setImageResource(R.drawable.speed_quality_off);
                        img_high.setImageResource(R.drawable.speed_quality_on);
                        tempQualityWord = "High";
                        tempQuality = 2;

                    }
                });

                // Saves only when a row was tapped in this dialog. The field, the label and both
                // preference keys change together, so the screen and storage agree.
                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Nothing chosen yet: keep the current setting
                        if (tempQualityWord != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("qualityWord", tempQualityWord);
                            editor.putInt("quality", tempQuality);
                            quality = tempQualityWord;
                            txt_words_per_minute.setText(quality);
                            // commit writes both keys in one synchronous step, before the dialog
                            // closes.
                            editor.commit();
                        }
                        // The dialog closes whether or not anything was saved.
                        dialog.dismiss();
                    }
                });

                // Cancel drops the dialog without saving; the next dialog clears the pending choice.
                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

                // Shown only after every listener is attached, so no tap can reach an unwired row.
                dialog.show();


            }
        });

    }




}
