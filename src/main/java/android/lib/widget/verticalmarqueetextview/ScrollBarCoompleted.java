package android.lib.widget.verticalmarqueetextview;

/**
 * Callback for action when scroll bar completed
 */
public interface ScrollBarCoompleted {
    /**
     * Implement this to do your work.
     */
    public void scrollBarCompleted();
}
