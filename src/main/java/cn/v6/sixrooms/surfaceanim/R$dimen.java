package cn.v6.sixrooms.surfaceanim;

/**
 * Integer ids for dimension resources. These are compile-time constants, so callers copy the
 * values in when they are compiled. Changing a value here only reaches code that is compiled
 * again.
 */
public final class R$dimen {
    public static final int fly_frame_point_margin_bottom_l = 2131099906;
    public static final int fly_frame_point_margin_bottom_p = 2131099907;
    public static final int fly_msg_size = 2131099909;
    public static final int fly_msg_speed = 2131099910;
    public static final int fly_msg_stroke_size = 2131099911;
    public static final int gift_bg_margin_left = 2131099922;
    public static final int gift_bg_margin_top = 2131099923;
    public static final int gift_frame_point_y1 = 2131099941;
    public static final int gift_frame_point_y1_margin_bottom_landscape = 2131099942;
    public static final int gift_frame_point_y1_margin_bottom_portrait = 2131099943;
    public static final int gift_frame_point_y2_margin = 2131099944;
    public static final int gift_hit_margin_left = 2131099945;
    public static final int gift_icon_height = 2131099946;
    public static final int gift_icon_margin_left = 2131099947;
    public static final int gift_icon_width = 2131099948;
    public static final int gift_num_margin_left = 2131099952;
    public static final int gift_run_margin_left = 2131099957;
    public static final int gift_text_line_spacing = 2131099962;
    public static final int gift_text_margin_left = 2131099963;
    public static final int gift_text_margin_top = 2131099964;
    public static final int gift_text_size = 2131099965;
}
