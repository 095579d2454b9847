/*
 * Checks whether Google Play services is usable and maps the resulting status codes to user-facing
 * resolutions. isGooglePlayServicesAvailable passes the built-in version code to checkErrorCode.
 * That method asks AvailabilityUtil for a status and reports 18 in its place when isUpdating says
 * so. For a given code, getErrorResolutionIntent chooses an Intent and getErrorPendingIntent wraps
 * it to launch an activity. Most static methods forward a single call, several of them back into
 * instance methods.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ServiceAvailability {
  /**
   * The minimum version sent by isGooglePlayServicesAvailable; buildKey also writes it into every
   * key it builds.
   */
  public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = AvailabilityUtil.VERSION_CODE;

  public ServiceAvailability() {}

  public PendingIntent getErrorResolutionPendingIntent(
      Context context, int errorCode, int requestCode) {
    // The null passes no package name. For codes 1 and 2 the key therefore has nothing between its
    // first and second dashes.
    return pendingIntentFor(this, context, errorCode, requestCode, null);
  }

  public Intent getErrorResolutionIntent(
      Context context, int errorCode, String packageName) {
    // Codes 1 and 2 get a connect Intent, or a default one on wear-compatible devices. Code 3
    // targets the services package. Every other code gets null, which getErrorPendingIntent passes
    // on as a null PendingIntent.
    switch (errorCode) {
      case 1:
      case 2:
        // A null context skips the wear check and falls through to the connect Intent.
        if (context != null && (FeatureUtil.isWearCompatible(context))) {
          return newDefaultIntent();
        }
        // buildKey accepts a null context; in that case it leaves out the caller's package name
        // and version code.
        return newConnectIntent("com.google.android.gms",
            ServiceAvailability.buildKey(context, packageName));
      case 3:
        return newIntentForPackage("com.google.android.gms");
      default:
        return null;
    }
  }

  public PendingIntent getErrorPendingIntent(
      Context context, int errorCode, int requestCode, String err) {
    Intent intent =
        getConnectIntentFor(this, context, errorCode, err);
    if (intent == null) {
      return null;
    } else {
      // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent is kept but its extras are
      // replaced with this Intent's extras.
      return getActivityPendingIntent(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
  }

  public String getErrorString(int errorCode) {
    return errorMessageFor(errorCode);
  }

  public int isGooglePlayServicesAvailable(Context context) {
    return checkErrorCodeStatic(this, context, GOOGLE_PLAY_SERVICES_VERSION_CODE);
  }

  public int checkErrorCode(final Context context, int minApkVersion) {
    // The value returned here is the status code from AvailabilityUtil.checkAvailability.
    int apkVersion = queryErrorCode(context, minApkVersion);
    // When isUpdating returns true for that status, 18 is returned in its place; otherwise the
    // status passes through unchanged.
    return isRecoverableError(context, apkVersion)
        ? 18 : apkVersion;
  }

  public boolean isUserRecoverableError(int errorCode) {
    return isKnownErrorCode(errorCode);
  }

  public static PendingIntent pendingIntentFor(ServiceAvailability serviceAvailability, Context context, int errorCode, int requestCode, String err) {
    return serviceAvailability.getErrorPendingIntent(context, errorCode, requestCode, err);
  }

  public static boolean isKnownErrorCode(int errorCode) {
    return AvailabilityUtil.isUserRecoverableError(errorCode);
  }

  public static String errorMessageFor(int errorCode) {
    return AvailabilityUtil.getErrorString(errorCode);
  }

  public static int checkErrorCodeStatic(ServiceAvailability serviceAvailability, Context context, int minApkVersion) {
    return serviceAvailability.checkErrorCode(context, minApkVersion);
  }

  public static int queryErrorCode(Context context, int minApkVersion) {
    return AvailabilityUtil.checkAvailability(context, minApkVersion);
  }

  /**
   * Produces gcore_, the version code, a dash, the package name, a dash, the context's package
   * name, a dash, then its version code. For example, with version 5, package app and a null
   * context the result is gcore_5-app--.
   */
  public static String buildKey(Context context, String packageName) {
    StringBuilder builder = new StringBuilder();
    appendPrefix(builder, "gcore_");
    appendInt(builder, GOOGLE_PLAY_SERVICES_VERSION_CODE);
    appendDash(builder, "-");
    // A null or empty package name is left out but its dashes remain, so the later parts keep
    // their positions.
    if (!isEmpty(packageName)) {
      appendPackage(builder, packageName);
    }
    appendSeparator(builder, "-");
    if (context != null) {
      appendString(builder, getPackageNameOf(context));
    }
    appendSuffix(builder, "-");
    if (context != null) {
      // The version code comes from the calling app's own package info, looked up with flags 0. If
      // the package is not found, the key ends with the trailing dash.
      try {
        appendVersion(builder, getPackageInfo(getPackageManagerWrapper(context), getPackageNameFor(context), 0).versionCode);
      } catch (PackageManager.NameNotFoundException e) {
        // the version code is left out when the package is not found
      }
    }
    return toStringOf(builder);
  }

  public static Intent newConnectIntent(final String panelPackage, final String connectToken) {
    return ResolutionIntents.connectIntent(panelPackage, connectToken);
  }

  public static Intent newIntentForPackage(final String getPackage) {
    return ResolutionIntents.packageIntent(getPackage);
  }

  public static Intent newDefaultIntent() {
    return ResolutionIntents.defaultIntent();
  }

  public static Intent getConnectIntentFor(ServiceAvailability serviceAvailability, Context context, int errorCode, String err) {
    return serviceAvailability.getErrorResolutionIntent(context, errorCode, err);
  }

  public static boolean isWearable(Context context) {
    return FeatureUtil.isWearCompatible(context);
  }

  /**
   * Forwards to AvailabilityUtil.isUpdating; checkErrorCode uses it to decide when to report 18.
   */
  public static boolean isRecoverableError(Context context, int apkVersion) {
    return AvailabilityUtil.isUpdating(context, apkVersion);
  }

  /**
   * Each append helper below adds one value to the builder and returns that same builder, for use
   * by buildKey.
   */
  public static StringBuilder appendPrefix(StringBuilder builder, String prefix) {
    return builder.append(prefix);
  }

  public static StringBuilder appendSeparator(StringBuilder builder, String separator) {
    return builder.append(separator);
  }

  public static StringBuilder appendDash(StringBuilder builder, String dash) {
    return builder.append(dash);
  }

  public static StringBuilder appendInt(StringBuilder builder, int value) {
    return builder.append(value);
  }

  public static StringBuilder appendVersion(StringBuilder builder, int version) {
    return builder.append(version);
  }

  public static StringBuilder appendSuffix(StringBuilder builder, String suffix) {
    return builder.append(suffix);
  }

  public static boolean isEmpty(CharSequence value) {
    return TextUtils.isEmpty(value);
  }

  public static StringBuilder appendPackage(StringBuilder builder, String pkg) {
    return builder.append(pkg);
  }

  public static StringBuilder appendString(StringBuilder builder, String value) {
    return builder.append(value);
  }

  public static ClientHelper getPackageManagerWrapper(Context context) {
    return ClientHolder.getClient(context);
  }

  /**
   * Returns the same value as getPackageNameOf; buildKey uses it for the package-info lookup.
   */
  public static String getPackageNameFor(Context context) {
    return context.getPackageName();
  }

  public static String getPackageNameOf(Context context) {
    return context.getPackageName();
  }

  public static PackageInfo getPackageInfo(ClientHelper helper, String packageName, int flags) throws PackageManager.NameNotFoundException {
    return helper.getPackageInfo(packageName, flags);
  }

  public static String toStringOf(StringBuilder builder) {
    return builder.toString();
  }

  public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
    return PendingIntent.getActivity(context, requestCode, intent, flags);
  }
}
