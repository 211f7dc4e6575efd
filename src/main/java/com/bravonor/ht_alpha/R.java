package com.bravonor.ht_alpha;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int status = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static final int background = 2131099677;
        public static final int bg_alert = 2131099682;
        public static final int black = 2131099683;
        public static final int colorPrimaryBlue = 2131099700;
        public static final int color_button = 2131099701;
        public static final int color_green = 2131099702;
        public static final int color_header = 2131099703;
        public static final int color_orange = 2131099704;
        public static final int color_orange2 = 2131099705;
        public static final int color_red = 2131099706;
        public static final int color_row = 2131099707;
        public static final int color_text_menu = 2131099708;
        public static final int color_themes = 2131099709;
        public static final int color_white = 2131099710;
        public static final int color_yel = 2131099711;
        public static final int color_yel2 = 2131099712;
        public static final int color_yel_white = 2131099713;
        public static final int gray = 2131099763;
        public static final int green = 2131099766;
        public static final int red = 2131100265;
        public static final int status_completed = 2131100274;
        public static final int status_imported = 2131100275;
        public static final int status_working = 2131100276;
        public static final int txt_color = 2131100295;
        public static final int white = 2131100297;

        private color() {
        }
    }

    public static final class drawable {
        public static final int back = 2131230808;
        public static final int background_header = 2131230809;
        public static final int background_row = 2131230810;
        public static final int box = 2131230812;
        public static final int button_background_blue = 2131230821;
        public static final int button_background_gray = 2131230822;
        public static final int button_background_green = 2131230823;
        public static final int button_background_menu_ = 2131230824;
        public static final int button_background_orange = 2131230825;
        public static final int button_background_yellow = 2131230826;
        public static final int ic_launcher_background = 2131230840;
        public static final int ic_launcher_foreground = 2131230841;
        public static final int image = 2131230849;
        public static final int img_background = 2131230850;
        public static final int img_background_gray = 2131230851;
        public static final int inbound = 2131230852;
        public static final int label = 2131230853;
        public static final int qc_check = 2131230895;
        public static final int sch_label = 2131230897;
        public static final int schedulelabel = 2131230898;
        public static final int tag = 2131230901;
        public static final int tag2 = 2131230902;
        public static final int textview_background_gray = 2131230905;

        private drawable() {
        }
    }

    public static final class id {
        public static final int assembly_work = 2131296338;
        public static final int btn_cancel = 2131296355;
        public static final int btn_clear = 2131296356;
        public static final int btn_close = 2131296357;
        public static final int btn_confirm = 2131296358;
        public static final int btn_login = 2131296359;
        public static final int btn_main = 2131296360;
        public static final int btn_ok = 2131296361;
        public static final int btn_pokayoke = 2131296362;
        public static final int btn_printer_setting = 2131296363;
        public static final int btn_restore_default_factory = 2131296364;
        public static final int btn_search = 2131296365;
        public static final int btn_settings_cancel = 2131296366;
        public static final int btn_settings_submit = 2131296367;
        public static final int btn_work_history = 2131296368;
        public static final int checkBox = 2131296381;
        public static final int chkNG = 2131296389;
        public static final int chkOK = 2131296390;
        public static final int dateline = 2131296418;
        public static final int edit_text = 2131296452;
        public static final int edt_password = 2131296453;
        public static final int edt_userid = 2131296454;
        public static final int imb_back = 2131296498;
        public static final int item_row = 2131296505;
        public static final int layout = 2131296510;
        public static final int layout11 = 2131296511;
        public static final int layout_alert = 2131296512;
        public static final int layout_button = 2131296513;
        public static final int layout_checkbox = 2131296514;
        public static final int layout_confirm_move = 2131296515;
        public static final int layout_confirm_ng = 2131296516;
        public static final int layout_date = 2131296517;
        public static final int layout_header = 2131296518;
        public static final int layout_jig = 2131296519;
        public static final int layout_line = 2131296520;
        public static final int layout_ng = 2131296521;
        public static final int layout_partno = 2131296522;
        public static final int layout_search = 2131296523;
        public static final int layout_serial = 2131296524;
        public static final int lbl_line = 2131296525;
        public static final int lbl_main_title = 2131296526;
        public static final int lbl_part_label = 2131296527;
        public static final int lbl_part_result = 2131296528;
        public static final int lbl_partno = 2131296529;
        public static final int lbl_result = 2131296530;
        public static final int lbl_serial = 2131296531;
        public static final int lbl_settings = 2131296532;
        public static final int lbl_work_result = 2131296533;
        public static final int linearLayout = 2131296540;
        public static final int linearLayout4 = 2131296541;
        public static final int list_view = 2131296544;
        public static final int ll_server_mode = 2131296545;
        public static final int part_label = 2131296636;
        public static final int parts_no = 2131296637;
        public static final int popupLayout4 = 2131296644;
        public static final int popupLayout4_txt = 2131296645;
        public static final int popupng = 2131296646;
        public static final int rd_ftp = 2131296655;
        public static final int rd_http = 2131296656;
        public static final int scrollView2 = 2131296674;
        public static final int scrollView3 = 2131296675;
        public static final int serial_no = 2131296690;
        public static final int swipeContainer = 2131296731;
        public static final int textView = 2131296757;
        public static final int textView1 = 2131296758;
        public static final int textView11 = 2131296759;
        public static final int textView14 = 2131296760;
        public static final int textView2 = 2131296761;
        public static final int textView3 = 2131296762;
        public static final int textView4 = 2131296763;
        public static final int textView8 = 2131296764;
        public static final int txt_date = 2131296791;
        public static final int txt_device = 2131296792;
        public static final int txt_header = 2131296793;
        public static final int txt_jig_no = 2131296794;
        public static final int txt_label_issue_tmp = 2131296795;
        public static final int txt_leader = 2131296796;
        public static final int txt_leader_msg = 2131296797;
        public static final int txt_line = 2131296798;
        public static final int txt_line_no = 2131296799;
        public static final int txt_message = 2131296800;
        public static final int txt_ng_msg = 2131296801;
        public static final int txt_part = 2131296802;
        public static final int txt_part_label_no = 2131296803;
        public static final int txt_part_no = 2131296804;
        public static final int txt_part_result = 2131296805;
        public static final int txt_partno = 2131296806;
        public static final int txt_password = 2131296807;
        public static final int txt_path = 2131296808;
        public static final int txt_serial = 2131296809;
        public static final int txt_serial_no = 2131296810;
        public static final int txt_server = 2131296811;
        public static final int txt_server_mode = 2131296812;
        public static final int txt_settings_device_no = 2131296813;
        public static final int txt_user = 2131296814;
        public static final int txt_version = 2131296815;
        public static final int txt_work_result = 2131296816;
        public static final int view_workhistory = 2131296829;
        public static final int work = 2131296836;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_login = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int activity_pokayoke_matching = 2131492894;
        public static final int activity_printer_setting = 2131492895;
        public static final int activity_setting = 2131492896;
        public static final int activity_work_history = 2131492897;
        public static final int content_work_history = 2131492899;
        public static final int dialog_searchable_spinner = 2131492916;
        public static final int layout_dialog_error = 2131492917;
        public static final int layout_dialog_progress = 2131492918;
        public static final int spinner_list = 2131492974;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int DELIMITER_SCAN_TOKEN = 2131689472;
        public static final int DELIMITER_SCAN_TOKEN_PART = 2131689473;
        public static final int DataTotal = 2131689474;
        public static final int DataValue = 2131689475;
        public static final int app_name = 2131689505;
        public static final int clear_p3 = 2131689513;
        public static final int detail = 2131689516;
        public static final int insert = 2131689526;
        public static final int tag = 2131689616;
        public static final int user_agent = 2131689617;
        public static final int version = 2131689618;
        public static final int x_requested_with = 2131689619;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Theme_HT_NKI = 2131755098;
        public static final int Theme_HT_NKI = 2131755509;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
        public static final int network_security_config = 2131886082;

        private xml() {
        }
    }
}
