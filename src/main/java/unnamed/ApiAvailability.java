/*
 * Checks whether Google Play services can be used on the device and turns recoverable errors into
 * alert dialogs or status-bar notifications. Each overridden query calls a static callSuper
 * helper, which casts to this class and calls a private bridge that runs the ServiceAvailability
 * version. Dialogs are built by getErrorDialog from a resolution intent tagged "d", and
 * showErrorDialog hosts them in a support or framework fragment. Notifications come from
 * showErrorNotification with a pending intent tagged "n"; showNotification either posts them on a
 * shared channel or, for code 18, hands off to ErrorHandler, which checks again two minutes later.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks the availability of Google Play services on the current device and helps the user
 * resolve errors through dialogs and notifications.
 */
public class ApiAvailability extends ServiceAvailability {
  /**
   * The singleton instance of this class.
   */
  public static final ApiAvailability INSTANCE = new ApiAvailability();
  /**
   * Static, so one lock is shared by every instance; it guards the read of channelId in
   * getChannelId.
   */
  public static final Object lock = new Object();
  /**
   * When null, showNotification uses the fixed "com.google.android.gms.availability" channel,
   * creating or renaming it as needed; a non-null value is passed to the builder as the channel id
   * without any registration. It is read only through getChannelId, under the static lock.
   */
  public String channelId;

  /**
   * The constructor is public, so instances other than INSTANCE can exist, though all of them
   * share the static lock.
   */
  public ApiAvailability() {
    super();
  }

  /**
   * Returns the singleton instance of this class.
   */
  public static ApiAvailability getInstance() {
    return INSTANCE;
  }

  /**
   * Builds the alert dialog for an error code.
   *
   * @return the dialog, or null if the error code is 0.
   */
  public static Dialog createErrorDialog(Context context, int errorCode, ErrorDialogHelper helper,
                                         DialogInterface.OnCancelListener cancelListener) {
    // Starting at null lets the check below fall back to the default-theme constructor whenever
    // the theme test does not pick a builder.
    AlertDialog.Builder builder = null;
    // Code 0 yields no dialog, so showErrorDialog returns false and shows nothing for it.
    if (errorCode == 0) {
      return null;
    }
    TypedValue value = new TypedValue();
    // The final argument resolves references, so value.resourceId names the concrete style behind
    // alertDialogTheme rather than an intermediate attribute.
    resolveAttribute(getTheme(context), android.R.attr.alertDialogTheme, value, true);
    // Only an entry name equal to "Theme.Dialog.Alert" selects the builder with theme argument 5;
    // any other style name, including one with a different prefix, keeps the context theme.
    if (isEqual("Theme.Dialog.Alert", getResourceEntryName(getDialogResources(context), value.resourceId))) {
      builder = new AlertDialog.Builder(context, 5);
    }
    if (builder == null) {
      builder = new AlertDialog.Builder(context);
    }
    // The message is always set, while the button and title below are added only when ErrorStrings
    // returns non-null text, so some codes yield a dialog with only a message.
    setDialogMessage(builder, getDialogMessage(context, errorCode));
    if (cancelListener != null) {
      setDialogCancelListener(builder, cancelListener);
    }
    String buttonText = getButtonText(context, errorCode);
    if (buttonText != null) {
      // The helper is the positive button's click listener; getErrorDialog builds it from the
      // resolution intent and the caller's request code.
      setPositiveButton(builder, buttonText, helper);
    }
    String title = getDialogTitle(context, errorCode);
    if (title != null) {
      setDialogTitle(builder, title);
    }
    return buildDialog(builder);
  }

  /**
   * Shows the dialog in a support fragment when the activity is a {@link FragmentActivity},
   * otherwise in a framework fragment.
   */
  public static void showErrorDialogFragment(Activity activity, Dialog dialog, String tag,
                                             DialogInterface.OnCancelListener cancelListener) {
    // FragmentActivity is tested first because it is also an Activity; support activities get an
    // androidx DialogFragment, and any other activity falls back to the framework FragmentManager.
    if (activity instanceof FragmentActivity) {
      androidx.fragment.app.FragmentManager supportManager = getCompatFragmentManager((FragmentActivity) activity);
      showCompatDialogFragment(newCompatDialogFragment(dialog, cancelListener), supportManager, tag);
      return;
    }
    FragmentManager manager = getFragmentManager(activity);
    showFrameworkDialogFragment(newFrameworkDialogFragment(dialog, cancelListener), manager, tag);
  }

  /**
   * Each override here and below returns exactly what ServiceAvailability computes, reached
   * through a static callSuper helper and a private super bridge at the end of the class.
   */
  @Override
  public Intent getErrorResolutionIntent(Context context, int errorCode, String tag) {
    return callSuperGetResolutionIntent(this, context, errorCode, tag);
  }

  @Override
  public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
    return callSuperGetErrorPendingIntent(this, context, errorCode, requestCode);
  }

  @Override
  public final String getErrorString(int errorCode) {
    return callSuperGetErrorString(this, errorCode);
  }

  @Override
  public int isGooglePlayServicesAvailable(Context context) {
    return callSuperIsGooglePlayServicesAvailable(this, context);
  }

  @Override
  public int checkErrorCode(Context context, int value) {
    return callSuperCheckAvailability(this, context, value);
  }

  @Override
  public final boolean isUserRecoverableError(int errorCode) {
    return callSuperIsUserRecoverableError(this, errorCode);
  }

  /**
   * Creates a dialog for the given error code.
   *
   * @param activity parent activity.
   * @param errorCode An error code returned from isGooglePlayServicesAvailable.
   * @param requestCode A request code to send back to originating activity.
   * @param cancelListener The listener to call if user cancels the dialog.
   * @return a dialog to present to the user.  May return null if the dialog is not available.
   */
  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
                               DialogInterface.OnCancelListener cancelListener) {
    // The dialog path asks for the resolution intent with tag "d", while showErrorNotification
    // uses "n" for its pending intent.
    ErrorDialogHelper helper = createDialogWrapper(activity, createIntent(this, activity, errorCode, "d"), requestCode);
    // Returns null for code 0, because createErrorDialog stops before building anything.
    return createErrorDialogHelper(activity, errorCode, helper, cancelListener);
  }

  /**
   * Returns a PendingIntent that resolves the error in the given {@link ConnectionResult}: the result's
   * own resolution when it has one, otherwise one built from its error code.
   *
   * @param context The Context used to check for a resolution.
   * @param result the ConnectionResult used to start the resolution
   * @return A PendingIntent that can be used to resolve the error.
   */
  public PendingIntent getErrorResolutionIntent(final Context context, final ConnectionResult result) {
    // For example, a result carrying its own PendingIntent returns it unchanged; one without a
    // resolution is converted from its error code with request code 0. startResolution treats a
    // null return as no resolution.
    return hasResolution(result) ? getResolution(result) :
      getPendingIntent(this, context, getErrorCode(result), 0);
  }


  /**
   * Displays a dialog for a given error code.
   *
   * @param activity The parent activity.
   * @param errorCode An error code returned from isGooglePlayServicesAvailable.
   * @param requestCode A request code to send back to originating activity.
   * @param cancelListener The listener to call if user cancels the dialog.
   * @return true if a dialog is displayed, false otherwise.
   */
  public boolean showErrorDialog(final Activity activity, final int errorCode,
                                 final int requestCode, final DialogInterface.OnCancelListener cancelListener) {
    // Going through the static helper still dispatches virtually, so a subclass override of
    // getErrorDialog supplies the dialog.
    Dialog dialog = getErrorDialogHelper(this, activity, errorCode, requestCode, cancelListener);
    if (dialog != null) {
      // The fragment tag is fixed, so every dialog shown here uses "GooglePlayServicesErrorDialog"
      // regardless of the error code.
      showErrorFragment(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
      return true;
    }
    return false;
  }

  /**
   * Display an error notification to the user.
   *
   * @param context The context to use for the notification.
   * @param errorCode An error code returned from isGooglePlayServicesAvailable.
   */
  public void showErrorNotification(Context context, int errorCode) {
    // The pending intent uses request code 0 and tag "n"; if it comes back null, showNotification
    // posts nothing for the code.
    callShowNotification(this, context, errorCode, null, createPendingIntent(this, context, errorCode, 0, "n"));
  }

  // Checks availability again after two minutes and notifies if the error is still user-recoverable.
  public final void scheduleDelayedCheck(Context context) {
    // Message code 1 is the only one ErrorHandler acts on, and 120000 ms is two minutes. Each call
    // makes a new handler, so repeated calls schedule independent checks.
    new ErrorHandler(context).sendEmptyMessageDelayed(1, 120000L);
  }

  @TargetApi(20)
  public final void showNotification(final Context context, final int errorCode, final String pendingIntentTag, final PendingIntent pendingIntent) {
    // Error code 18 is checked again later instead of being notified now.
    if (errorCode == 18) {
      // Traced: code 18 posts nothing now; two minutes later ErrorHandler calls
      // isGooglePlayServicesAvailable again and, when the new code is user-recoverable, calls
      // showErrorNotification. If that code is again 18, the cycle repeats.
      callScheduleCheck(this, context);
      return;
    }
    // A null pending intent means the notification would have no action, so nothing is posted for
    // any code.
    if (pendingIntent == null) {
      // Can't construct a message and intent for the error, so no error note.
      if (errorCode == 6) {
        logWarning("GoogleApiAvailability", "Missing resolution for ConnectionResult.RESOLUTION_REQUIRED. Call GoogleApiAvailability#showErrorNotification(Context, ConnectionResult) instead.");
      }
      return;
    }
    // The message is used as big text on every device but as plain content text only on
    // non-wearable devices.
    String title = getNotificationTitle(context, errorCode);
    String message  = getNotificationText(context, errorCode);
    Resources r = getResources(context);
    // "notification" is the value of Context.NOTIFICATION_SERVICE, so the cast to
    // NotificationManager holds.
    NotificationManager notificationManager = (NotificationManager) getSystemService(context, "notification");
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
    // Local-only keeps the notification off bridged devices, and auto-cancel dismisses it once the
    // user taps it.
    notificationBuilder.setLocalOnly(true);
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setContentTitle(title);
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.bigText(message);
    notificationBuilder.setStyle(bigTextStyle);
    // Wearable devices get the app's own icon and priority 2; the intent becomes an action button
    // when isWearCompatible also holds, otherwise the content intent.
    if (isWearableDevice(context)) {
      // Passes the N-or-newer test to Checks.checkState before the wearable-specific builder
      // calls.
      checkAtLeastN(isAtLeastN());
      notificationBuilder.setSmallIcon(getApplicationInfo(context).icon);
      notificationBuilder.setPriority(2);
      if(isWearCompatible(context)) {
        notificationBuilder.addAction(DrawableIds.common_full_open_on_phone, getStringResource(r, CommonStrings.common_open_on_phone), pendingIntent);
      } else {
        notificationBuilder.setContentIntent(pendingIntent);
      }
    } else {
      // Phones get the system warning icon, a ticker and a timestamp taken at build time, and
      // always use the pending intent as the content intent.
      notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_warning);
      notificationBuilder.setTicker(getTickerText(r, CommonStrings.common_google_play_services_notification_ticker));
      notificationBuilder.setWhen(currentTime());
      notificationBuilder.setContentIntent(pendingIntent);
      notificationBuilder.setContentText(message);
    }
    // Notification channels exist only from Android O, so older devices post without a channel id.
    if (isOreoOrNewer()) {
      checkChannelSupported(isChannelSupported());
      String channelId = getChannelIdFrom(this);
      if (channelId == null) {
        String channelName;
        channelId = "com.google.android.gms.availability";
        NotificationChannel notificationChannel = getNotificationChannel(notificationManager, "com.google.android.gms.availability");
        channelName = getChannelNameText(context);
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH; the channel is created only on
        // first use.
        if (notificationChannel == null) {
          registerChannel(notificationManager, new NotificationChannel("com.google.android.gms.availability", channelName, 4));
        } else {
          // An existing channel whose stored name differs from the current getChannelNameText is
          // renamed and passed back to createNotificationChannel, which updates the name of a
          // channel that already exists.
          if (!isSameName(channelName, getChannelName(notificationChannel))) {
            setChannelName(notificationChannel, channelName);
            updateChannel(notificationManager, notificationChannel);
          }
        }
      }
      notificationBuilder.setChannelId(channelId);
    }
    Notification notification = buildNotification(notificationBuilder);
    int notificationId;
    // Codes 1, 2 and 3 share id 10436 and clear ServiceFlags.notified; every other code uses
    // 39789. Because notify replaces a posted notification with the same id, each group shows at
    // most one notification at a time.
    switch (errorCode) {
      case 1:
      case 2:
      case 3:
        notificationId = 10436;
        setBooleanValue(ServiceFlags.notified, false);
        break;
      default:
        notificationId = 39789;
    }
    postNotification(notificationManager, notificationId, notification);
  }

  /**
   * Resolves the ConnectionResult to a PendingIntent, wraps it with GoogleApiActivity and the
   * request code, and posts it as a notification. It returns true whenever a resolution exists,
   * even when showNotification then defers code 18 and posts nothing; it returns false with
   * nothing posted otherwise.
   */
  public final boolean startResolution(Context context, ConnectionResult connectionResult, int requestCode) {
    PendingIntent resolutionPendingIntent = getErrorResolutionPendingIntent(this, context, connectionResult);
    if (resolutionPendingIntent != null) {
      callShowNotificationAlt(this, context, extractErrorCode(connectionResult), null,
        createGoogleApiActivityIntent(context, resolutionPendingIntent, requestCode));
      return true;
    }
    return false;
  }

  public final String getChannelId() {
    // Synchronizing on the static lock makes a value written under the same lock visible to this
    // read.
    synchronized (lock) {
      return this.channelId;
    }
  }

  public static NotificationCompat.Builder setWarningIcon(NotificationCompat.Builder builder, int icon) {
    return builder.setSmallIcon(icon);
  }

  public static FragmentManager getFragmentManager(Activity activity) {
    return activity.getFragmentManager();
  }

  /**
   * This helper and the similar ones that call an instance method dispatch virtually, so subclass
   * overrides apply.
   */
  public static Dialog getErrorDialogHelper(ApiAvailability self, Activity activity, int errorCode, int requestCode,
                                            DialogInterface.OnCancelListener cancelListener) {
    return self.getErrorDialog(activity, errorCode, requestCode, cancelListener);
  }

  public static ApplicationInfo getApplicationInfo(Context context) {
    return context.getApplicationInfo();
  }

  public static androidx.fragment.app.FragmentManager getCompatFragmentManager(FragmentActivity activity) {
    return activity.getSupportFragmentManager();
  }

  public static Intent createIntent(ApiAvailability self, Context context, int errorCode, String tag) {
    return self.getErrorResolutionIntent(context, errorCode, tag);
  }

  public static PendingIntent getPendingIntent(ApiAvailability self, Context context, int errorCode, int requestCode) {
    return self.getErrorResolutionPendingIntent(context, errorCode, requestCode);
  }

  public static PendingIntent getErrorResolutionPendingIntent(ApiAvailability self, Context context,
                                                              ConnectionResult result) {
    return self.getErrorResolutionIntent(context, result);
  }

  public static void setBooleanValue(AtomicBoolean flag, boolean value) {
    flag.set(value);
  }

  public static NotificationCompat.Builder setStyle(NotificationCompat.Builder builder, NotificationCompat.Style style) {
    return builder.setStyle(style);
  }

  public static String getButtonText(Context context, int errorCode) {
    return ErrorStrings.getButtonText(context, errorCode);
  }

  public static PendingIntent getResolution(ConnectionResult result) {
    return result.getResolution();
  }

  public static CompatErrorDialogFragment newCompatDialogFragment(Dialog dialog,
                                                                  DialogInterface.OnCancelListener cancelListener) {
    return CompatErrorDialogFragment.newInstance(dialog, cancelListener);
  }

  public static Object getSystemService(Context context, String name) {
    return context.getSystemService(name);
  }

  public static NotificationCompat.Builder setContentTitle(NotificationCompat.Builder builder, CharSequence title) {
    return builder.setContentTitle(title);
  }

  public static boolean isAtLeastN() {
    return SdkVersions.isAtLeastN();
  }

  /**
   * Each callSuper helper casts its argument to ApiAvailability, so passing any other
   * ServiceAvailability subclass throws ClassCastException.
   */
  public static String callSuperGetErrorString(ServiceAvailability availability, int errorCode) {
    return ((ApiAvailability) availability).superGetErrorString(errorCode);
  }

  public static NotificationCompat.BigTextStyle setBigText(NotificationCompat.BigTextStyle style, CharSequence text) {
    return style.bigText(text);
  }

  public static void registerChannel(NotificationManager manager, NotificationChannel channel) {
    manager.createNotificationChannel(channel);
  }

  public static void showFrameworkDialogFragment(PlatformErrorDialogFragment fragment, FragmentManager manager,
                                                 String tag) {
    fragment.show(manager, tag);
  }

  public static void checkChannelSupported(boolean state) {
    Checks.checkState(state);
  }

  public static CharSequence getChannelName(NotificationChannel channel) {
    return channel.getName();
  }

  public static AlertDialog.Builder setDialogMessage(AlertDialog.Builder builder, CharSequence message) {
    return builder.setMessage(message);
  }

  public static String getDialogTitle(Context context, int errorCode) {
    return ErrorStrings.getTitle(context, errorCode);
  }

  public static boolean isOreoOrNewer() {
    return SdkVersions.isAtLeastO();
  }

  public static NotificationCompat.Builder setContentIntent(NotificationCompat.Builder builder, PendingIntent intent) {
    return builder.setContentIntent(intent);
  }

  public static Intent callSuperGetResolutionIntent(ServiceAvailability availability, Context context, int errorCode,
                                                    String tag) {
    return ((ApiAvailability) availability).superGetResolutionIntent(context, errorCode, tag);
  }

  public static long currentTime() {
    return System.currentTimeMillis();
  }

  public static NotificationCompat.Builder setChannelId(NotificationCompat.Builder builder, String channelId) {
    return builder.setChannelId(channelId);
  }

  public static ErrorDialogHelper createDialogWrapper(Activity activity, Intent intent, int requestCode) {
    // The wrapper returned here becomes the positive-button listener set in createErrorDialog.
    return ErrorDialogHelper.create(activity, intent, requestCode);
  }

  public static void callScheduleCheck(ApiAvailability self, Context context) {
    self.scheduleDelayedCheck(context);
  }

  public static void callShowNotification(ApiAvailability self, Context context, int errorCode, String tag,
                                          PendingIntent intent) {
    self.showNotification(context, errorCode, tag, intent);
  }

  public static NotificationCompat.Builder setWhen(NotificationCompat.Builder builder, long when) {
    return builder.setWhen(when);
  }

  public static NotificationCompat.Builder setTicker(NotificationCompat.Builder builder, CharSequence ticker) {
    return builder.setTicker(ticker);
  }

  public static Resources.Theme getTheme(Context context) {
    return context.getTheme();
  }

  public static NotificationCompat.Builder addAction(NotificationCompat.Builder builder, int icon, CharSequence title,
                                                PendingIntent intent) {
    return builder.addAction(icon, title, intent);
  }

  public static void showCompatDialogFragment(CompatErrorDialogFragment fragment, androidx.fragment.app.FragmentManager manager,
                                              String tag) {
    fragment.show(manager, tag);
  }

  public static PendingIntent callSuperGetErrorPendingIntent(ServiceAvailability availability, Context context,
                                                             int errorCode, int requestCode) {
    return ((ApiAvailability) availability).superGetErrorPendingIntent(context, errorCode, requestCode);
  }

  public static int callSuperCheckAvailability(ServiceAvailability availability, Context context, int value) {
    return ((ApiAvailability) availability).superCheckAvailability(context, value);
  }

  public static NotificationCompat.Builder setContentText(NotificationCompat.Builder builder, CharSequence text) {
    return builder.setContentText(text);
  }

  public static PlatformErrorDialogFragment newFrameworkDialogFragment(Dialog dialog,
                                                                       DialogInterface.OnCancelListener cancelListener) {
    return PlatformErrorDialogFragment.newInstance(dialog, cancelListener);
  }

  public static boolean isChannelSupported() {
    return SdkVersions.isAtLeastO();
  }

  public static boolean sendDelayed(Handler handler, int what, long delayMillis) {
    return handler.sendEmptyMessageDelayed(what, delayMillis);
  }

  public static int getErrorCode(ConnectionResult result) {
    return result.getErrorCode();
  }

  public static NotificationCompat.Builder setPriority(NotificationCompat.Builder builder, int priority) {
    return builder.setPriority(priority);
  }

  public static NotificationCompat.Builder setAutoCancel(NotificationCompat.Builder builder, boolean autoCancel) {
    return builder.setAutoCancel(autoCancel);
  }

  public static String getDialogMessage(Context context, int errorCode) {
    return ErrorStrings.getMessage(context, errorCode);
  }

  public static int extractErrorCode(ConnectionResult result) {
    return result.getErrorCode();
  }

  public static Dialog createErrorDialogHelper(Context context, int errorCode, ErrorDialogHelper helper,
                                               DialogInterface.OnCancelListener cancelListener) {
    return createErrorDialog(context, errorCode, helper, cancelListener);
  }

  public static String getNotificationTitle(Context context, int errorCode) {
    return ErrorStrings.getNotificationTitle(context, errorCode);
  }

  public static String getResourceEntryName(Resources resources, int id) {
    return resources.getResourceEntryName(id);
  }

  public static boolean resolveAttribute(Resources.Theme theme, int attr, TypedValue value, boolean resolveRefs) {
    return theme.resolveAttribute(attr, value, resolveRefs);
  }

  public static String getChannelNameText(Context context) {
    return ErrorStrings.getDefaultChannelName(context);
  }

  public static AlertDialog buildDialog(AlertDialog.Builder builder) {
    return builder.create();
  }

  public static AlertDialog.Builder setDialogTitle(AlertDialog.Builder builder, CharSequence title) {
    return builder.setTitle(title);
  }

  public static boolean isWearableDevice(Context context) {
    return FeatureUtil.isWatchDevice(context);
  }

  public static void showErrorFragment(Activity activity, Dialog dialog, String tag,
                                       DialogInterface.OnCancelListener cancelListener) {
    showErrorDialogFragment(activity, dialog, tag, cancelListener);
  }

  public static int logWarning(String tag, String message) {
    return Log.w(tag, message);
  }

  public static String getStringResource(Resources resources, int id) {
    return resources.getString(id);
  }

  public static String getChannelIdFrom(ApiAvailability self) {
    return self.getChannelId();
  }

  public static Resources getResources(Context context) {
    return context.getResources();
  }

  public static void checkAtLeastN(boolean state) {
    Checks.checkState(state);
  }

  public static void callShowNotificationAlt(ApiAvailability self, Context context, int errorCode, String tag,
                                             PendingIntent intent) {
    self.showNotification(context, errorCode, tag, intent);
  }

  public static int callSuperIsGooglePlayServicesAvailable(ServiceAvailability availability, Context context) {
    return ((ApiAvailability) availability).superIsGooglePlayServicesAvailable(context);
  }

  public static AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, CharSequence text,
                                                      DialogInterface.OnClickListener listener) {
    return builder.setPositiveButton(text, listener);
  }

  public static boolean hasResolution(ConnectionResult result) {
    return result.hasResolution();
  }

  public static void postNotification(NotificationManager manager, int id, Notification notification) {
    manager.notify(id, notification);
  }

  public static void setChannelName(NotificationChannel channel, CharSequence name) {
    channel.setName(name);
  }

  public static PendingIntent createPendingIntent(ServiceAvailability availability, Context context, int errorCode,
                                                  int requestCode, String tag) {
    // Unlike the callSuper helpers, this call dispatches virtually, so an override of
    // getErrorPendingIntent takes effect.
    return availability.getErrorPendingIntent(context, errorCode, requestCode, tag);
  }

  public static void updateChannel(NotificationManager manager, NotificationChannel channel) {
    manager.createNotificationChannel(channel);
  }

  public static NotificationCompat.Builder setAppIcon(NotificationCompat.Builder builder, int icon) {
    return builder.setSmallIcon(icon);
  }

  public static NotificationCompat.Builder setWarningContentIntent(NotificationCompat.Builder builder, PendingIntent intent) {
    return builder.setContentIntent(intent);
  }

  /**
   * contentEquals compares characters, so a String matches a Spanned channel name with the same
   * text; a null name throws NullPointerException.
   */
  public static boolean isSameName(String name, CharSequence other) {
    return name.contentEquals(other);
  }

  public static PendingIntent createGoogleApiActivityIntent(Context context, PendingIntent intent, int requestCode) {
    return GoogleApiActivity.a(context, intent, requestCode);
  }

  public static Resources getDialogResources(Context context) {
    return context.getResources();
  }

  public static String getTickerText(Resources resources, int id) {
    return resources.getString(id);
  }

  public static NotificationCompat.Builder setLocalOnly(NotificationCompat.Builder builder, boolean localOnly) {
    return builder.setLocalOnly(localOnly);
  }

  public static boolean isWearCompatible(Context context) {
    return FeatureUtil.isWearCompatible(context);
  }

  public static Notification buildNotification(NotificationCompat.Builder builder) {
    return builder.build();
  }

  public static boolean callSuperIsUserRecoverableError(ServiceAvailability availability, int errorCode) {
    return ((ApiAvailability) availability).superIsUserRecoverableError(errorCode);
  }

  public static NotificationChannel getNotificationChannel(NotificationManager manager, String channelId) {
    return manager.getNotificationChannel(channelId);
  }

  /**
   * The expected string must be non-null; a null value simply compares unequal, so a missing entry
   * name keeps the default dialog theme.
   */
  public static boolean isEqual(String expected, Object value) {
    return expected.equals(value);
  }

  public static AlertDialog.Builder setDialogCancelListener(AlertDialog.Builder builder,
                                                            DialogInterface.OnCancelListener cancelListener) {
    return builder.setOnCancelListener(cancelListener);
  }

  public static String getNotificationText(Context context, int errorCode) {
    return ErrorStrings.getNotificationText(context, errorCode);
  }

  /**
   * {@link Handler} that runs the delayed availability check.
   */
  @SuppressLint({"HandlerLeak"})
  public final class ErrorHandler extends DispatchingHandler {
    // Holds the application context rather than the caller's, so a pending delayed message does
    // not keep an Activity alive for two minutes.
    public final Context appContext;

    public ErrorHandler(Context context) {
      // Uses the calling thread's looper when it has one, otherwise the main looper, so
      // construction from a thread without a looper still works; getCurrentLooper and getMyLooper
      // both return Looper.myLooper().
      super(getCurrentLooper() == null ? getMainLooper() : getMyLooper());
      this.appContext = getApplicationContext(context);
    }

    @Override
    public final void handleMessage(Message message) {
      switch (message.what) {
        // Only code 1, as sent by scheduleDelayedCheck, triggers the recheck.
        case 1:
          // The check runs again with the application context, and only a user-recoverable result
          // reaches showErrorNotification, which builds its pending intent with tag "n" and
          // request code 0.
          int availability = callGetPlayServicesCode(ApiAvailability.this, this.appContext);
          if (callIsUserRecoverable(ApiAvailability.this, availability)) {
            callShowErrorNotification(ApiAvailability.this, this.appContext, availability);
            return;
          }
          return;
        default:
          // Unknown message codes are only logged, so a stray message never throws; 50 is just the
          // builder's initial capacity.
          StringBuilder stringBuilder = new StringBuilder(50);
          appendString(stringBuilder, "Don't know how to handle this message: ");
          appendInt(stringBuilder, message.what);
          logWarningMessage("GoogleApiAvailability", builderToString(stringBuilder));
      }
    }

    public static void callShowErrorNotification(final ApiAvailability self, final Context context, final int errorCode) {
      self.showErrorNotification(context, errorCode);
    }

    public static StringBuilder appendInt(final StringBuilder builder, final int value) {
      return builder.append(value);
    }

    public static Looper getMainLooper() {
      return Looper.getMainLooper();
    }

    public static String builderToString(final StringBuilder builder) {
      return builder.toString();
    }

    public static boolean callIsUserRecoverable(final ApiAvailability instance, final int availability) {
      return instance.isUserRecoverableError(availability);
    }

    public static int callGetPlayServicesCode(final ApiAvailability self, final Context context) {
      return self.isGooglePlayServicesAvailable(context);
    }

    public static Looper getMyLooper() {
      return Looper.myLooper();
    }

    public static StringBuilder appendString(StringBuilder builder, final String value) {
      return builder.append(value);
    }

    public static int logWarningMessage(final String summary, final String message) {
      return Log.w(summary, message);
    }

    public static Context getApplicationContext(final Context context) {
      return context.getApplicationContext();
    }

    public static Looper getCurrentLooper() {
      return Looper.myLooper();
    }
  }

  /**
   * These private bridges exist because a super call needs an instance method; the static
   * callSuper helpers reach the base behaviour through them without re-entering the overrides
   * above.
   */
  private String superGetErrorString(int errorCode) {
    return super.getErrorString(errorCode);
  }

  private Intent superGetResolutionIntent(Context context, int errorCode, String tag) {
    return super.getErrorResolutionIntent(context, errorCode, tag);
  }

  private PendingIntent superGetErrorPendingIntent(Context context, int errorCode, int requestCode) {
    return super.getErrorResolutionPendingIntent(context, errorCode, requestCode);
  }

  private int superCheckAvailability(Context context, int value) {
    return super.checkErrorCode(context, value);
  }

  private int superIsGooglePlayServicesAvailable(Context context) {
    return super.isGooglePlayServicesAvailable(context);
  }

  private boolean superIsUserRecoverableError(int errorCode) {
    return super.isUserRecoverableError(errorCode);
  }
}
