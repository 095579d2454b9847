/*
 * dispatch forwards to deliver, which calls the target's onMessage directly on the caller's
 * thread. Target is the single-method receiver.
 */
package unnamed;

/**
 * Hands a message to its target.
 */
public class MessageDispatcher {
    public interface Target {
        void onMessage(String message);
    }

    public void dispatch(Target target, String message) {
        deliver(target, message);
    }

    public void deliver(Target target, String message) {
        target.onMessage(message);
    }
}
