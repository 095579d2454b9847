/*
 * Holds string resource IDs as int constants: two are copied from the app's generated R.string
 * class and one is a fixed number.
 */
package unnamed;

public final class CommonStrings {
  public static final int common_google_play_services_unknown_issue = 2131296267;
  public static final int common_open_on_phone = com.ey.eyinteractpayroll.R.string.common_open_on_phone;
  public static final int common_google_play_services_notification_ticker =
      com.ey.eyinteractpayroll.R.string.common_google_play_services_notification_ticker;

}
