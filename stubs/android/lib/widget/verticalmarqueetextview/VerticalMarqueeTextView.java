/*
 * Small replacement for the vertical marquee library's view, which no registry here serves: a text
 * that, once started, scrolls upward (faster for a higher speed) and calls ScrollBarCoompleted
 * once its last line has scrolled past the top.
 */
package android.lib.widget.verticalmarqueetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalMarqueeTextView extends TextView {

    /** Milliseconds between two steps of the scroll. */
    private static final int STEP = 20;

    private int speed;
    private float offset;
    private ScrollBarCoompleted scrollBarCoompleted;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // speed / 8 dp a second: the recording screen's speeds 110 to 160 give 14 to 20 dp.
            offset += speed * getResources().getDisplayMetrics().density * STEP / 8000f;
            scrollTo(0, (int) offset);
            if (getLayout() != null && offset >= getLayout().getHeight() + getPaddingTop()) {
                if (scrollBarCoompleted != null) {
                    scrollBarCoompleted.scrollBarCompleted();
                }
            } else {
                postDelayed(this, STEP);
            }
        }
    };

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeSpeed(int speed) {
        this.speed = speed;
    }

    public void setScrollBarCompleted(ScrollBarCoompleted scrollBarCoompleted) {
        this.scrollBarCoompleted = scrollBarCoompleted;
    }

    public void startMarquee() {
        offset = 0;
        removeCallbacks(scroll);
        postDelayed(scroll, STEP);
    }

    public void stopMarquee() {
        removeCallbacks(scroll);
    }
}
