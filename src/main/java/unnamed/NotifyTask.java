/*
 * Callback that captures a MessageDispatcher, a target and a message string at construction, so a
 * later execute() call delivers that message to that target through the same owner.
 */
package unnamed;

public final class NotifyTask implements Callbacks.Callback {

    public final MessageDispatcher.Target listener;

    public final String message;

	public final MessageDispatcher owner;

	public NotifyTask(MessageDispatcher owner, MessageDispatcher.Target listener, String event) {
		this.owner = owner;
        this.listener = listener;
        this.message = event;
    }

	@Override
	public final void execute() {
		notifyListener(owner, listener, message);
	}

/**
 * All delivery logic lives in MessageDispatcher.deliver; this only forwards the three values.
 */
public static void notifyListener(MessageDispatcher owner, MessageDispatcher.Target listener, String message) {
        owner.deliver(listener, message);
    }
}
