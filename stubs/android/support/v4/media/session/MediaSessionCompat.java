package android.support.v4.media.session;

import android.os.Bundle;

/**
 * Stand-in for the support library's MediaSessionCompat (outside code), holding only the member
 * the media browser callbacks call: it lets a bundle unparcel this app's classes.
 */
public class MediaSessionCompat {
    public static void a(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(MediaSessionCompat.class.getClassLoader());
        }
    }
}
