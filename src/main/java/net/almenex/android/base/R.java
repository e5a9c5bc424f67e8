package net.almenex.android.base;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int ad_size = 0x7f030025;

    public static final int ad_unit_id = 0x7f030026;

    public static final int angle = 0x7f03002e;

    public static final int auto_start = 0x7f030038;

    public static final int base_alpha = 0x7f030041;

    public static final int dropoff = 0x7f03007c;

    public static final int duration = 0x7f03007d;

    public static final int fixed_height = 0x7f030088;

    public static final int fixed_width = 0x7f030089;

    public static final int intensity = 0x7f0300a7;

    public static final int relative_height = 0x7f0300fa;

    public static final int relative_width = 0x7f0300fb;

    public static final int repeat_count = 0x7f0300fc;

    public static final int repeat_delay = 0x7f0300fd;

    public static final int repeat_mode = 0x7f0300fe;

    public static final int shape = 0x7f030109;

    public static final int tilt = 0x7f030137;

  }

  public static final class dimen {
    private dimen() {
    }

    public static final int activity_horizontal_margin = 0x7f06004c;

    public static final int activity_vertical_margin = 0x7f06004d;

    public static final int __mn_activity_horizontal_margin = 0x7f060000;

    public static final int __mn_activity_vertical_margin = 0x7f060001;

  }

  public static final class id {
    private id() {
    }

    public static final int cw_0 = 0x7f08004f;

    public static final int cw_180 = 0x7f080050;

    public static final int cw_270 = 0x7f080051;

    public static final int cw_90 = 0x7f080052;

    public static final int linear = 0x7f08007d;

    public static final int radial = 0x7f0800a1;

    public static final int restart = 0x7f0800a3;

    public static final int reverse = 0x7f0800a4;

    public static final int __ment_id_play_pause = 0x7f080009;

    public static final int __ment_id_seconds_remaining = 0x7f08000a;

    public static final int __mn_closable_layout = 0x7f08000b;

    public static final int __mn_close_button = 0x7f08000c;

    public static final int __mn_id_base_web_view = 0x7f08000d;

    public static final int __mn_id_web_view_wrapper_layout = 0x7f08000e;

    public static final int __mn_interstitial_mnetview = 0x7f08000f;

    public static final int __mnet_controls = 0x7f080010;

    public static final int __mnet_id_back = 0x7f080011;

    public static final int __mnet_id_bottom_fullscreen = 0x7f080012;

    public static final int __mnet_id_close = 0x7f080013;

    public static final int __mnet_id_forward = 0x7f080014;

    public static final int __mnet_id_mute_unmute = 0x7f080015;

    public static final int __mnet_id_progressbar = 0x7f080016;

    public static final int __mnet_id_refresh = 0x7f080017;

    public static final int __mnet_id_reload = 0x7f080018;

    public static final int __mnet_id_timer = 0x7f080019;

    public static final int __mnet_id_video_view = 0x7f08001a;

  }

  public static final class string {
    private string() {
    }

    public static final int app_name = 0x7f0c006b;

    public static final int page_count_tag = 0x7f0c017d;

    public static final int pos_tag = 0x7f0c0185;

    public static final int view_id_tag = 0x7f0c0212;

  }

  public static final class style {
    private style() {
    }

    public static final int MNet_Theme = 0x7f0d00a6;

  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] MNetView = {
        0x7f030025, 0x7f030026
    };

    public static final int MNetView_ad_size = 0;

    public static final int MNetView_ad_unit_id = 1;

    public static final int[] ShimmerFrameLayout = {
        0x7f03002e, 0x7f030038, 0x7f030041, 0x7f03007c, 0x7f03007d,
        0x7f030088, 0x7f030089, 0x7f0300a7, 0x7f0300fa, 0x7f0300fb,
        0x7f0300fc, 0x7f0300fd, 0x7f0300fe, 0x7f030109, 0x7f030137
    };

    public static final int ShimmerFrameLayout_angle = 0;

    public static final int ShimmerFrameLayout_auto_start = 1;

    public static final int ShimmerFrameLayout_base_alpha = 2;

    public static final int ShimmerFrameLayout_dropoff = 3;

    public static final int ShimmerFrameLayout_duration = 4;

    public static final int ShimmerFrameLayout_fixed_height = 5;

    public static final int ShimmerFrameLayout_fixed_width = 6;

    public static final int ShimmerFrameLayout_intensity = 7;

    public static final int ShimmerFrameLayout_relative_height = 8;

    public static final int ShimmerFrameLayout_relative_width = 9;

    public static final int ShimmerFrameLayout_repeat_count = 10;

    public static final int ShimmerFrameLayout_repeat_delay = 11;

    public static final int ShimmerFrameLayout_repeat_mode = 12;

    public static final int ShimmerFrameLayout_shape = 13;

    public static final int ShimmerFrameLayout_tilt = 14;

  }
}
