/*
 * Queues listener registrations and runs each once, in insertion order, with a task; listeners run
 * outside the lock that guards queue and flag.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue<TResult> {
	public Queue<ListenerRegistration<TResult>> listeners;
	public boolean draining;
	public final Object lock = new Object();

	public final void dispatchResult(Task<TResult> task) {
		ListenerRegistration<TResult> listener;
		synchronized (lock) {
			// A call made while another drain runs returns at once; the running loop picks up
			// listeners added meanwhile.
			if (listeners == null || draining)
				return;
			draining = true;
		}
		while (true) {
			synchronized (lock) {
				listener = listeners.poll();
				if (listener == null) {
					draining = false;
					return;
				}
			}
			listener.onComplete(task);
		}
	}

	public final void addListener(ListenerRegistration<TResult> listener) {
		synchronized (lock) {
			if (listeners == null)
				listeners = new ArrayDeque();
			listeners.add(listener);
			return;
		}
	}
}
