package com.belvotia.whackymolefree;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int all_out_image = 0x7f020000;
		public static final int app_icon = 0x7f020001;
		public static final int app_icon_512 = 0x7f020002;
		public static final int background_image = 0x7f020003;
		public static final int brown_tile = 0x7f020004;
		public static final int classic_button = 0x7f020005;
		public static final int classic_button_selected = 0x7f020006;
		public static final int dead_mole_image = 0x7f020007;
		public static final int difficulty_menu_bottom = 0x7f020008;
		public static final int difficulty_menu_top = 0x7f020009;
		public static final int easy_button = 0x7f02000a;
		public static final int easy_button_selected = 0x7f02000b;
		public static final int endurance_button = 0x7f02000c;
		public static final int endurance_button_selected = 0x7f02000d;
		public static final int hard_button = 0x7f02000e;
		public static final int hard_button_selected = 0x7f02000f;
		public static final int high_scores_bottom = 0x7f020010;
		public static final int high_scores_bottom_loading = 0x7f020011;
		public static final int high_scores_classic_button = 0x7f020012;
		public static final int high_scores_classic_button_selected = 0x7f020013;
		public static final int high_scores_easy_button = 0x7f020014;
		public static final int high_scores_easy_button_selected = 0x7f020015;
		public static final int high_scores_endurance_button = 0x7f020016;
		public static final int high_scores_endurance_button_selected = 0x7f020017;
		public static final int high_scores_hard_button = 0x7f020018;
		public static final int high_scores_hard_button_selected = 0x7f020019;
		public static final int high_scores_local_button = 0x7f02001a;
		public static final int high_scores_local_button_selected = 0x7f02001b;
		public static final int high_scores_medium_button = 0x7f02001c;
		public static final int high_scores_medium_button_selected = 0x7f02001d;
		public static final int high_scores_nightmare_button = 0x7f02001e;
		public static final int high_scores_nightmare_button_selected = 0x7f02001f;
		public static final int high_scores_top = 0x7f020020;
		public static final int high_scores_world_button = 0x7f020021;
		public static final int high_scores_world_button_selected = 0x7f020022;
		public static final int hole_image = 0x7f020023;
		public static final int ic_menu_preferences = 0x7f020024;
		public static final int main_menu_bottom = 0x7f020025;
		public static final int main_menu_top = 0x7f020026;
		public static final int medium_button = 0x7f020027;
		public static final int medium_button_selected = 0x7f020028;
		public static final int nightmare_button = 0x7f020029;
		public static final int nightmare_button_selected = 0x7f02002a;
		public static final int poking_out_image = 0x7f02002b;
		public static final int rankings_button = 0x7f02002c;
		public static final int rankings_button_selected = 0x7f02002d;
		public static final int smiling_image = 0x7f02002e;
	}

	public static final class id {
		public static final int adView = 0x7f050001;
		public static final int difficulty_selection_view = 0x7f050000;
		public static final int game = 0x7f05000a;
		public static final int game_over_screen = 0x7f050002;
		public static final int high_score = 0x7f050005;
		public static final int main_menu_button = 0x7f050009;
		public static final int main_menu_view = 0x7f05000b;
		public static final int rankings_list_view = 0x7f05000c;
		public static final int score = 0x7f050004;
		public static final int score_text = 0x7f050003;
		public static final int submit_button = 0x7f050008;
		public static final int submit_internet_checkbox = 0x7f050007;
		public static final int username_text_box = 0x7f050006;
	}

	public static final class layout {
		public static final int difficulty_selection = 0x7f030000;
		public static final int game_over = 0x7f030001;
		public static final int game_view = 0x7f030002;
		public static final int main_menu = 0x7f030003;
		public static final int rankings_list = 0x7f030004;
		public static final int scores_list = 0x7f030005;
		public static final int scores_tabs = 0x7f030006;
	}

	public static final class string {
		public static final int app_name = 0x7f040000;
		public static final int back_to_main_menu_text = 0x7f04000b;
		public static final int confirm_quit_text = 0x7f04000e;
		public static final int easy_button_text = 0x7f040001;
		public static final int enable_sound_text = 0x7f04000d;
		public static final int hard_button_text = 0x7f040003;
		public static final int medium_button_text = 0x7f040002;
		public static final int nightmare_button_text = 0x7f040004;
		public static final int no = 0x7f040010;
		public static final int no_scores = 0x7f04000a;
		public static final int score_text = 0x7f040007;
		public static final int scores_button_text = 0x7f040005;
		public static final int settings_title = 0x7f040006;
		public static final int settings_title_text = 0x7f04000c;
		public static final int submit_internet_text = 0x7f040009;
		public static final int submit_text = 0x7f040008;
		public static final int yes = 0x7f04000f;
	}
}
