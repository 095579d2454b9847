/*
 * Passes the context to RootBeer's constructor and adds no behavior, so its root checks are
 * RootBeer's own.
 */
package unnamed;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

/**
 * The app's copy of RootBeer under a made-up name: the served com.scottyab:rootbeer-lib has the
 * same API (RootBeer(Context), isRooted()), so this class is that library.
 */
public class DeviceRootCheck extends RootBeer {

    public DeviceRootCheck(Context context) {
        super(context);
    }
}
