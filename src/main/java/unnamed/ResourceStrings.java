/*
 * Looks up string resources by name in the package that owns
 * CommonStrings.common_google_play_services_unknown_issue, rather than in the context's own
 * package. The constructor resolves that package name once. getStringByName then resolves an
 * identifier in that package and returns the string, or null if the name does not exist there.
 */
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
        // Resources.getResourcePackageName throws Resources.NotFoundException if the id cannot be
        // resolved, so construction fails in that case.
        this.packageName = getResourcePackageName(resources, CommonStrings.common_google_play_services_unknown_issue);
    }

    public String getStringByName(String name) {
        int identifier = getIdentifier(resources, name, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists in packageName.
        if (identifier == 0) {
            return null;
        }
        return getStringResource(resources, identifier);
    }

    public static Object checkNotNull(Object reference) {
        return Checks.checkNotNull(reference);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getResourcePackageName(Resources resources, int resId) {
        return resources.getResourcePackageName(resId);
    }

    public static int getIdentifier(Resources resources, String name, String defType, String defPackage){
        return resources.getIdentifier(name,defType,defPackage);
    }

    public static String getStringResource(Resources resources, int resId){
        return resources.getString(resId);
    }
}
