package cn.v6.sixrooms.surfaceanim;

/**
 * Resource ids of the gift animations; the values are pinned in res/values/public.xml.
 */
public final class R {
    /**
     * Integer ids for dimension resources. These are compile-time constants, so callers copy the
     * values in when they are compiled. Changing a value here only reaches code that is compiled
     * again.
     */
    public static final class dimen {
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

    /**
     * Integer ids for drawable resources, inlined into callers when they are compiled like the other
     * resource constants.
     */
    public static final class drawable {
        public static final int bg_black = 2130837580;
        public static final int bg_blue = 2130837581;
        public static final int bg_gold = 2130837582;
        public static final int bg_pink = 2130837585;
        public static final int blue_fu = 2130837588;
        public static final int blue_fu2 = 2130837589;
        public static final int blue_hit = 2130837590;
        public static final int blue_run = 2130837591;
        public static final int gift_default_icon = 2130838118;
        public static final int gold_hit = 2130838135;
        public static final int gold_run = 2130838136;
        /**
         * Within each colour the digit ids 0 to 9 are consecutive and are followed by x. For example,
         * num_blue_0 + 3 equals num_blue_3 (2130838415 + 3 = 2130838418). Any offset from _0 only
         * holds while the values stay consecutive.
         */
        public static final int num_blue_0 = 2130838415;
        public static final int num_blue_1 = 2130838416;
        public static final int num_blue_2 = 2130838417;
        public static final int num_blue_3 = 2130838418;
        public static final int num_blue_4 = 2130838419;
        public static final int num_blue_5 = 2130838420;
        public static final int num_blue_6 = 2130838421;
        public static final int num_blue_7 = 2130838422;
        public static final int num_blue_8 = 2130838423;
        public static final int num_blue_9 = 2130838424;
        public static final int num_blue_x = 2130838425;
        public static final int num_gold_0 = 2130838426;
        public static final int num_gold_1 = 2130838427;
        public static final int num_gold_2 = 2130838428;
        public static final int num_gold_3 = 2130838429;
        public static final int num_gold_4 = 2130838430;
        public static final int num_gold_5 = 2130838431;
        public static final int num_gold_6 = 2130838432;
        public static final int num_gold_7 = 2130838433;
        public static final int num_gold_8 = 2130838434;
        public static final int num_gold_9 = 2130838435;
        public static final int num_gold_x = 2130838436;
        public static final int num_pink_0 = 2130838437;
        public static final int num_pink_1 = 2130838438;
        public static final int num_pink_2 = 2130838439;
        public static final int num_pink_3 = 2130838440;
        public static final int num_pink_4 = 2130838441;
        public static final int num_pink_5 = 2130838442;
        public static final int num_pink_6 = 2130838443;
        public static final int num_pink_7 = 2130838444;
        public static final int num_pink_8 = 2130838445;
        public static final int num_pink_9 = 2130838446;
        public static final int num_pink_x = 2130838447;
        public static final int num_white_0 = 2130838448;
        public static final int num_white_1 = 2130838449;
        public static final int num_white_2 = 2130838450;
        public static final int num_white_3 = 2130838451;
        public static final int num_white_4 = 2130838452;
        public static final int num_white_5 = 2130838453;
        public static final int num_white_6 = 2130838454;
        public static final int num_white_7 = 2130838455;
        public static final int num_white_8 = 2130838456;
        public static final int num_white_9 = 2130838457;
        public static final int num_white_x = 2130838458;
        public static final int pink_fu = 2130838650;
        public static final int pink_fu2 = 2130838651;
        public static final int pink_hit = 2130838652;
        public static final int pink_run = 2130838653;
        public static final int run_shade = 2130839454;
    }

    /**
     * Holds one string resource id, which callers inline like the others.
     */
    public static final class string {
        public static final int app_name = 2131034137;
    }
}
