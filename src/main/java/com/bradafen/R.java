package com.bradafen;

public final class R {
  private R() {}
  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f05023c;
    public static int colorPrimaryDark = 0x7f05023d;
    public static int iconBackground = 0x7f05029c;
    public static int splashscreen_background = 0x7f05030a;
  }
  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f07008e;
    public static int rn_edit_text_material = 0x7f0700c0;
    public static int splashscreen_logo = 0x7f0700c1;
  }
  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f090016;
  }
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0015;
    public static int ic_launcher_foreground = 0x7f0c0016;
    public static int ic_launcher_round = 0x7f0c0017;
  }
  public static final class string {
    private string() {}

    public static int app_name = 0x7f0f001d;
    public static int react_native_dev_server_ip = 0x7f0f00c7;
  }
  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f10000a;
    public static int Theme_App_SplashScreen = 0x7f1001b6;
  }
  public static final class xml {
    private xml() {}

    public static int device_admin_receiver = 0x7f120001;
    public static int device_filter = 0x7f120002;
  }
}
