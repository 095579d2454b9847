/*
 * Queries the Play services package through PackageManager on every call and caches nothing, so
 * the results follow installs and updates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the installed Play services offers, read from the PackageManager: its version code and how
 * it takes token requests (1 a REGISTER service, 2 a TOKEN_REQUEST receiver, 0 neither).
 */
public final class RpcConfig {
    public final Context context;

    public RpcConfig(Context context) {
        this.context = context;
    }

    public int getGmsVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks the package as not installed.
            return -1;
        }
    }

    public int getServiceType() {
        PackageManager pm = context.getPackageManager();
        Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
        // The service check comes first, so when both a REGISTER service and a TOKEN_REQUEST
        // receiver exist the result is 1.
        if (!pm.queryIntentServices(register, 0).isEmpty()) {
            return 1;
        }
        Intent tokenRequest = new Intent("com.google.iid.TOKEN_REQUEST").setPackage("com.google.android.gms");
        // Both queries are limited to the Play services package by setPackage.
        return pm.queryBroadcastReceivers(tokenRequest, 0).isEmpty() ? 0 : 2;
    }
}
