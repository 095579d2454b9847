/*
 * Base for something that shows drawables. setBitmap wraps a bitmap in a BitmapDrawable built with
 * the context's resources, and setPlaceholder loads the resource in placeholderResId. Both end in
 * the subclass's applyDrawable. The last two flags tell the subclass which path was taken: the
 * bitmap path passes loaded false and isBitmap true, and the placeholder path passes false and
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class PlaceholderTarget {
    /**
     * Drawable resource ID; 0 means there is no placeholder, and setPlaceholder then passes null
     * to applyDrawable.
     */
    public int placeholderResId;

    public final void setBitmap(Context context, Bitmap bitmap, boolean animateChanges) {
        // Throws a NullPointerException before any drawable is built from a null bitmap.
        checkBitmap(bitmap);
        BitmapDrawable drawable = new BitmapDrawable(resourcesOf(context), bitmap);
        applyBitmap(this, drawable, animateChanges, false, true);
    }

    public final void setPlaceholder(Context context, Options options, boolean animateChanges) {
        // Uses the single-argument Resources.getDrawable form, which takes no theme.
        applyPlaceholder(this, placeholderResId != 0 ? drawable(
                resourcesOf(context), placeholderResId) : null,
                animateChanges,
                false,
                false);
    }

    public abstract void applyDrawable(final Drawable drawable, final boolean animate,
                                       final boolean loaded, final boolean isBitmap);

    public static void checkBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException();
        }
    }

    public static Resources resourcesOf(Context context) {
        return context.getResources();
    }

    public static Drawable drawable(Resources resources, int resId) {
        return resources.getDrawable(resId);
    }

    public static void applyBitmap(PlaceholderTarget target, Drawable drawable, boolean animate,
                                   boolean loaded, boolean isBitmap) {
        target.applyDrawable(drawable, animate, loaded, isBitmap);
    }

    public static void applyPlaceholder(PlaceholderTarget target, Drawable drawable, boolean animate,
                                        boolean loaded, boolean isBitmap) {
        target.applyDrawable(drawable, animate, loaded, isBitmap);
    }
}
