package com.jaltato.customview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int rll_bg = 2130903550;
        public static final int rll_arrow = 2130903549;
        public static final int rll_header_progress = 2130903568;
        public static final int rll_header_progress_size = 2130903569;
        public static final int rll_header_arrow_height = 2130903560;
        public static final int rll_header_arrow_width = 2130903561;
        public static final int rll_header_height = 2130903563;
        public static final int rll_header_last_time = 2130903567;
        public static final int rll_header_time_days = 2130903571;
        public static final int rll_header_time_hours = 2130903572;
        public static final int rll_header_time_justnow = 2130903573;
        public static final int rll_header_time_minutes = 2130903574;
        public static final int rll_footer_progress = 2130903557;
        public static final int rll_footer_content_margin = 2130903551;
        public static final int rll_footer_progress_size = 2130903558;
        public static final int rll_footer_height = 2130903552;
        public static final int rll_header_hint_loading = 2130903564;
        public static final int rll_header_hint_normal = 2130903565;
        public static final int rll_header_hint_ready = 2130903566;
        public static final int rll_header_title_size = 2130903575;
        public static final int rll_header_subtitle_size = 2130903570;
        public static final int rll_header_content_margin = 2130903562;
        public static final int rll_footer_title_size = 2130903559;
        public static final int rll_footer_hint_loading = 2130903553;
        public static final int rll_footer_hint_normal = 2130903554;
        public static final int rll_footer_hint_ready = 2130903555;
        public static final int rll_footer_no_more_data = 2130903556;
        public static final int rll_textcolor = 2130903576;
        public static final int layoutManager = 2130903381;
        public static final int spanCount = 2130903663;
        public static final int reverseLayout = 2130903547;
        public static final int stackFromEnd = 2130903691;
    }

    public static final class color {
        private color() {
        }

        public static final int rll_text_color = 2131034327;
        public static final int rll_layout_bg_color = 2131034326;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int rll_footer_progress_size = 2131099796;
        public static final int rll_header_title_size = 2131099804;
        public static final int rll_footer_height = 2131099795;
        public static final int rll_header_progress_size = 2131099802;
        public static final int rll_header_arrow_width = 2131099799;
        public static final int rll_footer_title_size = 2131099797;
        public static final int rll_header_arrow_height = 2131099798;
        public static final int rll_footer_content_margin = 2131099794;
        public static final int rll_header_subtitle_size = 2131099803;
        public static final int rll_header_content_margin = 2131099800;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099769;
        public static final int rll_header_height = 2131099801;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int rll_progress = 2131165382;
        public static final int rll_arrow = 2131165381;
    }

    public static final class id {
        private id() {
        }

        public static final int header_rl_left = 2131231020;
        public static final int footer_pb = 2131230999;
        public static final int footer_ll_content = 2131230998;
        public static final int header_iv_arrow = 2131231015;
        public static final int header_tv_tip_time = 2131231022;
        public static final int footer_tv_title = 2131231000;
        public static final int header_rl_content = 2131231019;
        public static final int header_tv_title = 2131231023;
        public static final int header_ll_content = 2131231016;
        public static final int header_ll_root = 2131231017;
        public static final int item_touch_helper_previous_elevation = 2131231054;
        public static final int header_tv_time = 2131231021;
        public static final int header_pb_arrow = 2131231018;
        public static final int footer_fl_root = 2131230997;
    }

    public static final class layout {
        private layout() {
        }

        public static final int rll_footer_view = 2131361978;
        public static final int rll_header_view = 2131361979;
    }

    public static final class string {
        private string() {
        }

        public static final int rll_header_hint_loading = 2131624142;
        public static final int rll_header_hint_normal = 2131624143;
        public static final int rll_header_hint_ready = 2131624144;
        public static final int rll_footer_hint_loading = 2131624138;
        public static final int rll_footer_hint_normal = 2131624139;
        public static final int rll_footer_hint_ready = 2131624140;
        public static final int rll_header_last_time = 2131624145;
        public static final int rll_header_time_days = 2131624146;
        public static final int rll_header_time_hours = 2131624147;
        public static final int rll_header_time_justnow = 2131624148;
        public static final int rll_header_time_minutes = 2131624149;
        public static final int app_name = 2131623958;
        public static final int rll_footer_no_more_data = 2131624141;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int RefreshLoadMoreLayout_rll_header_hint_ready = 17;
        public static final int RefreshLoadMoreLayout_rll_bg = 1;
        public static final int RecyclerView_spanCount = 3;
        public static final int RefreshLoadMoreLayout_rll_header_time_justnow = 24;
        public static final int RefreshLoadMoreLayout_rll_header_last_time = 18;
        public static final int RecyclerView_reverseLayout = 2;
        public static final int RefreshLoadMoreLayout_rll_header_arrow_height = 11;
        public static final int RefreshLoadMoreLayout_rll_footer_height = 3;
        public static final int RefreshLoadMoreLayout_rll_header_content_margin = 13;
        public static final int RefreshLoadMoreLayout_rll_footer_hint_ready = 6;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int RefreshLoadMoreLayout_rll_footer_hint_loading = 4;
        public static final int RefreshLoadMoreLayout_rll_header_time_days = 22;
        public static final int RefreshLoadMoreLayout_rll_header_progress = 19;
        public static final int RefreshLoadMoreLayout_rll_header_height = 14;
        public static final int RefreshLoadMoreLayout_rll_header_title_size = 26;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RefreshLoadMoreLayout_rll_footer_progress = 8;
        public static final int RefreshLoadMoreLayout_rll_footer_title_size = 10;
        public static final int RefreshLoadMoreLayout_rll_footer_content_margin = 2;
        public static final int RefreshLoadMoreLayout_rll_header_progress_size = 20;
        public static final int RefreshLoadMoreLayout_rll_textcolor = 27;
        public static final int RefreshLoadMoreLayout_rll_footer_progress_size = 9;
        public static final int RefreshLoadMoreLayout_rll_header_hint_loading = 15;
        public static final int RefreshLoadMoreLayout_rll_header_subtitle_size = 21;
        public static final int RefreshLoadMoreLayout_rll_header_time_minutes = 25;
        public static final int RefreshLoadMoreLayout_rll_header_hint_normal = 16;
        public static final int RefreshLoadMoreLayout_rll_header_arrow_width = 12;
        public static final int RefreshLoadMoreLayout_rll_header_time_hours = 23;
        public static final int RefreshLoadMoreLayout_rll_footer_no_more_data = 7;
        public static final int RefreshLoadMoreLayout_rll_footer_hint_normal = 5;
        public static final int RefreshLoadMoreLayout_rll_arrow = 0;
        public static final int[] RefreshLoadMoreLayout = { 2130903549, 2130903550,
                2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556,
                2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562,
                2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568,
                2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574,
                2130903575, 2130903576 };

        public static final int[] RecyclerView = { 16842948, 2130903381, 2130903547,
                2130903663, 2130903691 };
    }
}
