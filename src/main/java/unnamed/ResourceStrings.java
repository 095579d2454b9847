package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ResourceStrings {
    public final Resources resources;
    public final String packageName;

    public ResourceStrings(Context context) {
        checkNotNull(context);
        Resources resources = getResources(context);
        this.resources = resources;
        // The package name is taken from a known resource, so lookups search the package that owns
        // it rather than the context's package.
        this.packageName = getResourcePackageName(resources, CommonStrings.common_google_play_services_unknown_issue);
    }

    public String getStringByName(String str) {
        int identifier = getIdentifier(resources, str, "string", packageName);
        // getIdentifier returns 0 when no such string exists; returning null here avoids getString
        // failing on id 0.
        if (identifier == 0) {
            return null;
        }
        return getStringResource(resources, identifier);
    }

    public static Object checkNotNull(Object obj) {
        return Checks.checkNotNull(obj);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getResourcePackageName(Resources resources, int i) {
        return resources.getResourcePackageName(i);
    }

    public static int getIdentifier(Resources resources, String str, String str2, String str3){
        return resources.getIdentifier(str,str2,str3);
    }

    public static String getStringResource(Resources resources, int i){
        return resources.getString(i);
    }
}
