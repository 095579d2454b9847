package unnamed;

public interface SuccessContinuation<TResult, TContinuationResult> extends Continuation2<TResult, TContinuationResult> {}
