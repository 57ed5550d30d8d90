package android.lib.widget.verticalmarqueetextview;

public final class R {
    public static final class attr {
        public static final int autoStartMarquee = 0x7f010000;
        public static final int marqueeSpeed = 0x7f010001;
        public static final int text = 0x7f010002;
        public static final int textSize = 0x7f010003;
        public static final int textColor = 0x7f010004;
        public static final int textAppearance = 0x7f010005;
        public static final int textStyle = 0x7f010006;
        public static final int typeface = 0x7f010007;
    }
    public static final class id {
        public static final int normal = 0x7f060000;
        public static final int bold = 0x7f060001;
        public static final int italic = 0x7f060002;
        public static final int sans = 0x7f060003;
        public static final int serif = 0x7f060004;
        public static final int monospace = 0x7f060005;
    }
    public static final class styleable {
        public static final int[] VerticalMarqueeTextView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
        public static final int VerticalMarqueeTextView_autoStartMarquee = 0;
        public static final int VerticalMarqueeTextView_marqueeSpeed = 1;
        public static final int VerticalMarqueeTextView_text = 2;
        public static final int VerticalMarqueeTextView_textSize = 3;
        public static final int VerticalMarqueeTextView_textColor = 4;
        public static final int VerticalMarqueeTextView_textAppearance = 5;
        public static final int VerticalMarqueeTextView_textStyle = 6;
        public static final int VerticalMarqueeTextView_typeface = 7;
    }
}
