/*
 * Re-exports one drawable resource id from the app's generated R class.
 */
package unnamed;

/**
 * Drawable ids of the Play services error notification.
 */
public final class DrawableIds {
  public static final int common_full_open_on_phone = com.ey.eyinteractpayroll.R.drawable.common_full_open_on_phone;
}
