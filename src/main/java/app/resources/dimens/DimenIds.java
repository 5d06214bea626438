/*
 * Holds a fixed table of named int constants and nothing else; the class has no methods. All 28
 * values are distinct and fall in four runs of consecutive numbers.
 */
package app.resources.dimens;

public final class DimenIds {
	public static final int compat_button_inset_horizontal_material = 2131165290;
	public static final int compat_button_inset_vertical_material = 2131165291;
	public static final int compat_button_padding_horizontal_material = 2131165292;
	public static final int compat_button_padding_vertical_material = 2131165293;
	public static final int compat_control_corner_material = 2131165294;
	public static final int compat_notification_large_icon_max_height = 2131165295;
	public static final int compat_notification_large_icon_max_width = 2131165296;
	/**
	 * These three are blank finals set in the static block, so they are not compile-time constants
	 * like the other fields. Other classes read them at run time, which initializes this class,
	 * instead of copying the number into their own code. They also can't be used as switch case
	 * labels.
	 */
	public static final int fastscroll_default_thickness;

	public static final int fastscroll_margin;

	public static final int fastscroll_minimum_range;

	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165354;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165355;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165356;
	public static final int notification_action_icon_size = 2131165406;
	public static final int notification_action_text_size = 2131165407;
	public static final int notification_big_circle_margin = 2131165408;
	public static final int notification_content_margin_start = 2131165409;
	public static final int notification_large_icon_height = 2131165410;
	public static final int notification_large_icon_width = 2131165411;
	public static final int notification_main_column_padding_top = 2131165412;
	public static final int notification_media_narrow_margin = 2131165413;
	public static final int notification_right_icon_size = 2131165414;
	public static final int notification_right_side_padding_top = 2131165415;
	public static final int notification_small_icon_background_padding = 2131165416;
	public static final int notification_small_icon_size_as_large = 2131165417;
	public static final int notification_subtext_size = 2131165418;
	public static final int notification_top_pad = 2131165419;
	public static final int notification_top_pad_large_text = 2131165420;

	static {
		// Each blank final must be assigned exactly once before initialization ends, or the class
		// won't compile. A number changed here takes effect without recompiling the classes that
		// read it.
		fastscroll_default_thickness = 2131165343;
		fastscroll_margin = 2131165344;
		fastscroll_minimum_range = 2131165345;
	}
}
