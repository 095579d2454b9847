package unnamed;

/**
 * Callback that, when executed, makes the owner deliver the stored message to the stored listener.
 */
public final class NotifyTask implements Callbacks.Callback {

    public final Dispatcher2.Target listener;

    public final String message;

	public final Dispatcher2 owner;

	public NotifyTask(Dispatcher2 owner, Dispatcher2.Target listener, String event) {
		this.owner = owner;
        this.listener = listener;
        this.message = event;
    }

	@Override
	public final void execute() {
		notifyListener(owner, listener, message);
	}

/**
 * All delivery logic lives in Dispatcher2.deliver; this only forwards the three values.
 */
public static void notifyListener(Dispatcher2 owner, Dispatcher2.Target listener, String message) {
        owner.deliver(listener, message);
    }
}
