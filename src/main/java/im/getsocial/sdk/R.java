package im.getsocial.sdk;

public final class R {
  private R() {
  }

  public final static class id {
    public static final int notification_background = 2131034216;
    public static final int notification_title = 2131034226;
    public static final int notification_content = 2131034217;
    public static final int notification_message = 2131034225;

    public static final int notification_layout_image_plus_text_margin = 2131034219;
    public static final int multiline = 2131034213;

    public static final int notification_layout_big_picture = 2131034218;

    public static final int notification_layout_notificationContent = 2131034220;
    public static final int notification_layout_notificationTitle = 2131034221;

    private id() {
    }
  }

  public final static class layout {
    public static final int custom_pn_background_image_layout = 2131165190;
    public static final int custom_pn_layout_image_plus_multilinetext_collapsed = 2131165191;
    public static final int custom_pn_layout_image_plus_multilinetext_expanded = 2131165192;

    private layout() {
    }
  }

  public static final class style {
    public static final int NotificationTitle = 2131427331;
    public static final int NotificationContent = 2131427330;
    public static final int NotificationAppName = 2131427329;

    private style() {
    }
  }
}
