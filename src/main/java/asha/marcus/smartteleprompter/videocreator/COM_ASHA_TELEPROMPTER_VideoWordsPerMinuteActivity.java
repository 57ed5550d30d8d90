/*
 * Lets the user pick a words-per-minute value from six fixed options, 180 to 230 in steps of 10,
 * and keeps it in the app's default shared preferences. onCreate reads the saved text value, shows
 * it, and wires a row that opens a new selection dialog on each tap. In the dialog, each row tap
 * moves the single mark and records a pending text value with a paired number in two fields. OK
 * saves both, as "speedword" and "speed", and updates the label; cancel closes the dialog with
 * nothing written.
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

public class COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity extends Activity {


    Typeface montserratLight;
    private LinearLayout linear_render_speed;
    private TextView txt_title, txt_render_speed, txt_words,
            txt_words_per_minute;
    private SharedPreferences sharedPreferences;
    /**
     * In-memory copy of the saved text value. It picks the marked row when a dialog opens and
     * changes only when OK saves.
     */
    private String words;
    /**
     * Number stored under "speed" alongside the text value. The rows pair them as 180 with 110,
     * 190 with 120, and so on up to 230 with 160, so each number is the text value minus 70. OK
     * reads it only together with a non-null tempWord, and each row sets both, so it is never
     * saved apart from its text.
     */
    int tempSpeed;
    /**
     * Stays null until a row is tapped; OK uses the null to keep the current setting. Each new
     * dialog sets it back to null, so a choice from a dialog that was cancelled is not saved by a
     * later OK.
     */
    String tempWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls that follow, or they return null.
        setContentView(R.layout.activity_video_words_per_minute);

        txt_render_speed = (TextView) findViewById(R.id.txt_render_speed);
        txt_words = (TextView) findViewById(R.id.txt_words);

        findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // One font shared by the caption, heading, title and value labels on this screen.
        montserratLight = Typeface.createFromAsset(getAssets(),
                "MontserratLight.otf");

        txt_words.setTypeface(montserratLight);
        txt_render_speed.setTypeface(montserratLight);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTypeface(montserratLight);

        // Stored as text, not as a number; with nothing saved, the screen and the dialog start at
        // "180".
        words = sharedPreferences.getString("speedword", "180");

        txt_words_per_minute = (TextView) findViewById(R.id.txt_words_per_minute);
        // Shows the saved text value; OK refreshes it after each saved choice.
        txt_words_per_minute.setText(words);

        txt_words_per_minute.setTypeface(montserratLight);

        linear_render_speed = (LinearLayout) findViewById(R.id.linear_render_speed);

        // Each tap builds, wires and shows a new dialog, so no views are carried over from a
        // previous dialog.
        linear_render_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A fresh dialog is built on every tap, so the marks reflect the current value of
                // words each time it opens, with no choice pending.
                tempWord = null;
                // The activity context is used because a dialog window must be attached to an
                // activity.
                final Dialog dialog = new Dialog(COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                dialog.getWindow().setGravity(Gravity.CENTER);

                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                View view = inflater.inflate(R.layout.dialog_words_per_minute, null);

                // Has to come before setContentView, since a window feature requested after
                // content is set throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;

                // Six sevenths of the screen width with integer division: a 720-pixel-wide screen
                // gives 4320 / 7 = 617 pixels. The height wraps the six rows.
                dialog.getWindow().setLayout((6 * width) / 7,
                        LayoutParams.WRAP_CONTENT);

                TextView txt_dialog_title = (TextView) view
                        .findViewById(R.id.txt_dialog_title);
                TextView txt_180 = (TextView) view.findViewById(R.id.txt_180);
                TextView txt_190 = (TextView) view.findViewById(R.id.txt_190);
                TextView txt_200 = (TextView) view.findViewById(R.id.txt_200);
                TextView txt_210 = (TextView) view.findViewById(R.id.txt_210);
                TextView txt_220 = (TextView) view.findViewById(R.id.txt_220);
                TextView txt_230 = (TextView) view.findViewById(R.id.txt_230);

                // Both fonts are read from assets again each time the dialog opens.
                txt_dialog_title.setTypeface(Typeface.createFromAsset(
                        getAssets(), "RALEWAYREGULAR.OTF"));
                Typeface typeface = Typeface.createFromAsset(getAssets(),
                        "MONTSERRATREGULAR.TTF");
                txt_180.setTypeface(typeface);
                txt_190.setTypeface(typeface);
                txt_200.setTypeface(typeface);
                txt_210.setTypeface(typeface);
                txt_220.setTypeface(typeface);
                txt_230.setTypeface(typeface);

                LinearLayout linear_180 = (LinearLayout) view
                        .findViewById(R.id.linear_180);
                LinearLayout linear_190 = (LinearLayout) view
                        .findViewById(R.id.linear_190);
                LinearLayout linear_200 = (LinearLayout) view
                        .findViewById(R.id.linear_200);
                LinearLayout linear_210 = (LinearLayout) view
                        .findViewById(R.id.linear_210);
                LinearLayout linear_220 = (LinearLayout) view
                        .findViewById(R.id.linear_220);
                LinearLayout linear_230 = (LinearLayout) view
                        .findViewById(R.id.linear_230);


                // Declared final so every row handler below can reach all six images and clear the
                // other five marks.
                final ImageView img_180 = (ImageView) view
                        .findViewById(R.id.img_180);
                final ImageView img_190 = (ImageView) view
                        .findViewById(R.id.img_190);
                final ImageView img_200 = (ImageView) view
                        .findViewById(R.id.img_200);
                final ImageView img_210 = (ImageView) view
                        .findViewById(R.id.img_210);
                final ImageView img_220 = (ImageView) view
                        .findViewById(R.id.img_220);
                final ImageView img_230 = (ImageView) view
                        .findViewById(R.id.img_230);

                ImageView img_cancel = (ImageView) view
                        .findViewById(R.id.img_cancel);
                ImageView img_ok = (ImageView) view.findViewById(R.id.img_ok);


                // Sets exactly one mark, on the row matching the saved text. The comparison is
                // exact string equality, so a saved value outside the six strings, such as one
                // with spaces, leaves all six images untouched by this chain.
                if (words.equals("180")) {
                    img_180.setImageResource(R.drawable.speed_quality_on);
                    img_190.setImageResource(R.drawable.speed_quality_off);
                    img_200.setImageResource(R.drawable.speed_quality_off);
                    img_210.setImageResource(R.drawable.speed_quality_off);
                    img_220.setImageResource(R.drawable.speed_quality_off);
                    img_230.setImageResource(R.drawable.speed_quality_off);
                } else if (words.equals("190")) {
                    img_180.setImageResource(R.drawable.speed_quality_off);
                    img_190.setImageResource(R.drawable.speed_quality_on);
                    img_200.setImageResource(R.drawable.speed_quality_off);
                    img_210.setImageResource(R.drawable.speed_quality_off);
                    img_220.setImageResource(R.drawable.speed_quality_off);
                    img_230.setImageResource(R.drawable.speed_quality_off);
                } else if (words.equals("200")) {
                    img_180.setImageResource(R.drawable.speed_quality_off);
                    img_190.setImageResource(R.drawable.speed_quality_off);
                    img_200.setImageResource(R.drawable.speed_quality_on);
                    img_210.setImageResource(R.drawable.speed_quality_off);
                    img_220.setImageResource(R.drawable.speed_quality_off);
                    img_230.setImageResource(R.drawable.speed_quality_off);
                } else if (words.equals("210")) {
                    img_180.setImageResource(R.drawable.speed_quality_off);
                    img_190.setImageResource(R.drawable.speed_quality_off);
                    img_200.setImageResource(R.drawable.speed_quality_off);
                    img_210.setImageResource(R.drawable.speed_quality_on);
                    img_220.setImageResource(R.drawable.speed_quality_off);
                    img_230.setImageResource(R.drawable.speed_quality_off);
                } else if (words.equals("220")) {
                    img_180.setImageResource(R.drawable.speed_quality_off);
                    img_190.setImageResource(R.drawable.speed_quality_off);
                    img_200.setImageResource(R.drawable.speed_quality_off);
                    img_210.setImageResource(R.drawable.speed_quality_off);
                    img_220.setImageResource(R.drawable.speed_quality_on);
                    img_230.setImageResource(R.drawable.speed_quality_off);
                } else if (words.equals("230")) {
                    img_180.setImageResource(R.drawable.speed_quality_off);
                    img_190.setImageResource(R.drawable.speed_quality_off);
                    img_200.setImageResource(R.drawable.speed_quality_off);
                    img_210.setImageResource(R.drawable.speed_quality_off);
                    img_220.setImageResource(R.drawable.speed_quality_off);
                    img_230.setImageResource(R.drawable.speed_quality_on);
                }


                // Marks its own row, clears the other five, and records the pending pair "180" and
                // 110 without saving anything.
                linear_180.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {


                        img_180.setImageResource(R.drawable.speed_quality_on);
                        img_190.setImageResource(R.drawable.speed_quality_off);
                        img_200.setImageResource(R.drawable.speed_quality_off);
                        img_210.setImageResource(R.drawable.speed_quality_off);
                        img_220.setImageResource(R.drawable.speed_quality_off);
                        img_230.setImageResource(R.drawable.speed_quality_off);

                        tempWord = "180";
                        tempSpeed = 110;

                    }
                });

                // Same pattern, with the pending pair "190" and 120.
                linear_190.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_180.setImageResource(R.drawable.speed_quality_off);
                        img_190.setImageResource(R.drawable.speed_quality_on);
                        img_200.setImageResource(R.drawable.speed_quality_off);
                        img_210.setImageResource(R.drawable.speed_quality_off);
                        img_220.setImageResource(R.drawable.speed_quality_off);
                        img_230.setImageResource(R.drawable.speed_quality_off);
                        tempWord = "190";
                        tempSpeed = 120;

                    }
                });

                // "200" pairs with 130.
                linear_200.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_180.setImageResource(R.drawable.speed_quality_off);
                        img_190.setImageResource(R.drawable.speed_quality_off);
                        img_200.setImageResource(R.drawable.speed_quality_on);
                        img_210.setImageResource(R.drawable.speed_quality_off);
                        img_220.setImageResource(R.drawable.speed_quality_off);
                        img_230.setImageResource(R.drawable.speed_quality_off);
                        tempWord = "200";
                        tempSpeed = 130;

                    }
                });

                // "210" pairs with 140.
                linear_210.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_180.setImageResource(R.drawable.speed_quality_off);
                        img_190.setImageResource(R.drawable.speed_quality_off);
                        img_200.setImageResource(R.drawable.speed_quality_off);
                        img_210.setImageResource(R.drawable.speed_quality_on);
                        img_220.setImageResource(R.drawable.speed_quality_off);
                        img_230.setImageResource(R.drawable.speed_quality_off);
                        tempWord = "210";
                        tempSpeed = 140;

                    }
                });

                // "220" pairs with 150.
                linear_220.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_180.setImageResource(R.drawable.speed_quality_off);
                        img_190.setImageResource(R.drawable.speed_quality_off);
                        img_200.setImageResource(R.drawable.speed_quality_off);
                        img_210.setImageResource(R.drawable.speed_quality_off);
                        img_220.setImageResource(R.drawable.speed_quality_on);
                        img_230.setImageResource(R.drawable.speed_quality_off);
                        tempWord = "220";
                        tempSpeed = 150;

                    }
                });

                // "230" pairs with 160, the largest option.
                linear_230.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        img_180.setImageResource(R.drawable.speed_quality_off);
                        img_190.setImageResource(R.drawable.speed_quality_off);
                        img_200.setImageResource(R.drawable.speed_quality_off);
                        img_210.setImageResource(R.drawable.speed_quality_off);
                        img_220.setImageResource(R.drawable.speed_quality_off);
                        img_230.setImageResource(R.drawable.speed_quality_on);
                        tempWord = "230";
                        tempSpeed = 160;

                    }
                });


                // Writes only when a row was tapped in this dialog; otherwise the old value and
                // label stay as they are. For example, open with "180" saved, tap the 210 row and
                // press OK: "speedword" becomes "210", "speed" becomes 140, and the label reads
                // 210.
                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Nothing chosen yet: keep the current setting
                        if (tempWord != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("speedword", tempWord);
                            editor.putInt("speed", tempSpeed);
                            words = tempWord;
                            txt_words_per_minute.setText(words);
                            // commit stores both keys in a single synchronous write before the
                            // dialog is dismissed.
                            editor.commit();
                        }
                        // Closes the dialog whether a choice was saved or none was pending.
                        dialog.dismiss();
                    }
                });

                // Cancel closes without writing; the next dialog clears the pending choice.
                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

                // Shown once all eight listeners (six rows, OK and cancel) are attached.
                dialog.show();


            }
        });

    }



}
