package unnamed;

/**
 * Continuation that ends a delivery over the service binding with IntentProcessor.getFailureCode.
 */
public final class ExecutorProvider2 implements Continuation {
    public static final Continuation INSTANCE = new ExecutorProvider2();

    @Override
    public Object then(Task task) {
        return IntentProcessor.getFailureCode(task);
    }
}
