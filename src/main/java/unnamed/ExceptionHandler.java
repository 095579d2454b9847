package unnamed;

/** Callback that receives an exception. */
public interface ExceptionHandler {
  /**
   * This takes Exception, not Throwable, so Errors cannot be passed.
   */
  void onException(Exception e);
}
