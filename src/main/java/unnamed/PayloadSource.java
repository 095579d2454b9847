/*
 * Deprecated LifecycleOwner that also exposes a LifecycleObserver through getPayload.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

@Deprecated
public interface PayloadSource extends LifecycleOwner {

	public abstract LifecycleObserver getPayload();

}
