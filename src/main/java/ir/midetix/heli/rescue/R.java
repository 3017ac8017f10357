package ir.midetix.heli.rescue;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040003;
        public static final int activity_vertical_margin = 0x7f040004;
        public static final int padding_large = 0x7f040002;
        public static final int padding_medium = 0x7f040001;
        public static final int padding_small = 0x7f040000;
    }

    public static final class drawable {
        public static final int clock = 0x7f020000;
        public static final int coin15000 = 0x7f020001;
        public static final int coin20000 = 0x7f020002;
        public static final int coin30000 = 0x7f020003;
        public static final int coin_fivedozen = 0x7f020004;
        public static final int coin_tendozen = 0x7f020005;
        public static final int coin_twodoxen = 0x7f020006;
        public static final int exit = 0x7f020007;
        public static final int gold = 0x7f020008;
        public static final int hostages_free = 0x7f020009;
        public static final int hq = 0x7f02000a;
        public static final int ic_action_search = 0x7f02000b;
        public static final int ic_launcher = 0x7f02000c;
        public static final int next = 0x7f02000d;
        public static final int pausebtn = 0x7f02000e;
        public static final int prev = 0x7f02000f;
        public static final int rank = 0x7f020010;
        public static final int refill = 0x7f020011;
        public static final int restart = 0x7f020012;
        public static final int returntogame = 0x7f020013;
        public static final int shopitem_biggertank = 0x7f020014;
        public static final int shopitem_bombardment = 0x7f020015;
        public static final int shopitem_machinegun = 0x7f020016;
        public static final int shopitem_morecapacity = 0x7f020017;
        public static final int shopitem_shield = 0x7f020018;
        public static final int silver = 0x7f020019;
        public static final int user = 0x7f02001a;
    }

    public static final class id {
        public static final int action_settings = 0x7f080019;
        public static final int coinitem_description = 0x7f080002;
        public static final int coinitem_image = 0x7f080003;
        public static final int coinitem_name = 0x7f080000;
        public static final int coinitem_price = 0x7f080001;
        public static final int namedialog_name = 0x7f080004;
        public static final int pause_exit = 0x7f08000a;
        public static final int pause_menu = 0x7f080005;
        public static final int pause_pauseimage = 0x7f08000b;
        public static final int pause_restart = 0x7f080008;
        public static final int pause_restartimage = 0x7f080009;
        public static final int pause_return = 0x7f080006;
        public static final int pause_returnimage = 0x7f080007;
        public static final int scoreitem_hostages = 0x7f08000d;
        public static final int scoreitem_name = 0x7f08000e;
        public static final int scoreitem_rank = 0x7f08000f;
        public static final int scoreitem_time = 0x7f08000c;
        public static final int scorelist = 0x7f080013;
        public static final int scorelist_nextpage = 0x7f080010;
        public static final int scorelist_pagetitle = 0x7f080011;
        public static final int scorelist_prevpage = 0x7f080012;
        public static final int shopitem_checkbox = 0x7f080018;
        public static final int shopitem_description = 0x7f080016;
        public static final int shopitem_image = 0x7f080017;
        public static final int shopitem_name = 0x7f080014;
        public static final int shopitem_price = 0x7f080015;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int bombardmenthelpdialog = 0x7f030001;
        public static final int coinitem = 0x7f030002;
        public static final int hqhelpdialog = 0x7f030003;
        public static final int machinegunhelpdialog = 0x7f030004;
        public static final int namedialog = 0x7f030005;
        public static final int pausedialog = 0x7f030006;
        public static final int refillhelpdialog = 0x7f030007;
        public static final int scoreitem = 0x7f030008;
        public static final int scorelist = 0x7f030009;
        public static final int shopitem = 0x7f03000a;
        public static final int shoplist = 0x7f03000b;
        public static final int timehelpdialog = 0x7f03000c;
    }

    public static final class menu {
        public static final int activity_main = 0x7f070000;
        public static final int main = 0x7f070001;
    }

    public static final class string {
        public static final int action_settings = 0x7f050004;
        public static final int app_name = 0x7f050000;
        public static final int hello_world = 0x7f050001;
        public static final int menu_settings = 0x7f050002;
        public static final int title_activity_main = 0x7f050003;
    }

    public static final class style {
        public static final int AppTheme = 0x7f060000;
        public static final int Theme_NoBackground = 0x7f060001;
    }
}
