/*
 * Stateless continuation shared through INSTANCE; then passes the finished task to
 * IntentProcessor.getFailureCode and returns its value.
 */
package unnamed;

/**
 * Continuation that ends a delivery over the service binding with IntentProcessor.getFailureCode.
 */
public final class FailureCodeContinuation implements Continuation {
    public static final Continuation INSTANCE = new FailureCodeContinuation();

    @Override
    public Object then(Task task) {
        return IntentProcessor.getFailureCode(task);
    }
}
