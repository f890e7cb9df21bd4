/*
 * Integer constants identifying dimension resources that set drag-scroll speed per frame and swipe
 * escape velocity limits.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800c2;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800c3;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800c4;
}
