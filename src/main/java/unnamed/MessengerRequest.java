/*
 * Represents one pending messenger IPC request: a message code, a request id, a Bundle payload and
 * a completion handle that callers observe for the outcome. finish settles the handle with a
 * result and fail settles it with an exception. Each first writes a DEBUG line under the
 * MessengerIpcClient tag when that tag is loggable, and uses toString to describe the request.
 * Subclasses supply the one-way flag and deliver, which receives a reply Bundle. The static
 * helpers each wrap a single String, StringBuilder, Log or completer call.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * A request that is completed later, either with a result or with a failure.
 */
public abstract class MessengerRequest<T> {

  /**
   * Created once per request; fail sets its exception and finish sets its result, so anyone
   * holding it sees whichever of the two ran.
   */
  public final PendingTaskCompletion<T> completer = new PendingTaskCompletion<>();

  public final int what;
  public final Bundle data;
  /**
   * Printed as id= in toString; nothing here checks it for uniqueness.
   */
  public final int requestId;

  /**
   * Stores the arguments as given, with no copy of the Bundle and no null checks.
   */
  public MessengerRequest(int requestId, int what, Bundle data) {
    this.requestId = requestId;
    this.what = what;
    this.data = data;
  }

  /**
   * Reported as oneWay= by toString; each subclass decides the value.
   */
  public abstract boolean isOneWay();

  /**
   * Completes the request with the given exception. The debug line is built only when the
   * "MessengerIpcClient" tag allows DEBUG, so formatting costs nothing otherwise.
   */
  public final void fail(MessengerRequestException exception) {
    if (isLoggableOnFail("MessengerIpcClient", Log.DEBUG)) {
      String request = describeRequestOnFail(this);
      String failure = describeFailure(exception);
      // Sizes the builder to the exact message length: 14 is "Failing " (8 chars) plus " with "
      // (6). A 40-char request and a 20-char failure give 74. The request text comes from toString
      // below.
      int capacity = requestLengthOnFail(stringOfRequestOnFail(request)) + 14 + failureLength(stringOfFailure(failure));
      StringBuilder builder = new StringBuilder(capacity);
      appendFailingPrefix(builder, "Failing ");
      appendRequestOnFail(builder, request);
      appendWithOnFail(builder, " with ");
      appendFailure(builder, failure);
      logFail("MessengerIpcClient", buildFail(builder));
    }
    // Outside the log check, so the completer is settled even when DEBUG logging is off.
    failCompleter(completer, exception);
  }

  /**
   * Receives a reply Bundle; turning it into a result, or into a call to finish or fail, is left
   * to the subclass.
   */
  public abstract void deliver(Bundle message);

  public final void finish(T data) {
    if (isLoggableOnFinish("MessengerIpcClient", Log.DEBUG)) {
      String request = describeRequestOnFinish(this);
      String result = describeResult(data);
      // 16 is "Finishing " (10 chars) plus " with " (6). A 40-char request and a null result,
      // printed as "null", give 60.
      int capacity = requestLengthOnFinish(stringOfRequestOnFinish(request)) + 16 + resultLength(stringOfResult(result));
      StringBuilder builder = new StringBuilder(capacity);
      appendFinishingPrefix(builder, "Finishing ");
      appendNameOnFinish(builder, request);
      appendWithFinish(builder, " with ");
      appendResult(builder, result);
      logFinish("MessengerIpcClient", buildFinish(builder));
    }
    // Runs even when logging is off, and passes data through unchanged, including null.
    completeCompleter(completer, data);
  }

  @Override
  public String toString() {
    int what = this.what;
    int requestId = this.requestId;
    // Read through checkOneWay, which calls the subclass's isOneWay.
    boolean oneWay = checkOneWay(this);
    // 55 fits the longest possible output: 28 fixed chars, two ints of up to 11 chars each, and
    // "false" (5). A sample output is "Request { what=1 id=7 oneWay=false}".
    StringBuilder builder = new StringBuilder(55);
    appendRequestPrefix(builder, "Request { what=");
    appendWhat(builder, what);
    appendIdLabel(builder, " id=");
    appendId(builder, requestId);
    appendOneWayLabel(builder, " oneWay=");
    appendOneWay(builder, oneWay);
    appendClose(builder, "}");
    return buildRequest(builder);
  }

  public static String buildRequest(StringBuilder builder) {
    return builder.toString();
  }

  public static StringBuilder appendWhat(StringBuilder builder, int what) {
    return builder.append(what);
  }

  public static StringBuilder appendIdLabel(StringBuilder builder, String label) {
    return builder.append(label);
  }

  public static StringBuilder appendOneWayLabel(StringBuilder builder, String label) {
    return builder.append(label);
  }

  public static StringBuilder appendClose(StringBuilder builder, String text) {
    return builder.append(text);
  }

  public static StringBuilder appendRequestPrefix(StringBuilder builder, String prefix) {
    return builder.append(prefix);
  }

  public static StringBuilder appendId(StringBuilder builder, int requestId) {
    return builder.append(requestId);
  }

  public static StringBuilder appendOneWay(StringBuilder builder, boolean oneWay) {
    return builder.append(oneWay);
  }

  public static boolean checkOneWay(MessengerRequest request) {
    return request.isOneWay();
  }

  public static String buildFinish(StringBuilder builder) {
    return builder.toString();
  }

  public static StringBuilder appendResult(StringBuilder builder, String result) {
    return builder.append(result);
  }

  public static StringBuilder appendWithFinish(StringBuilder builder, String text) {
    return builder.append(text);
  }

  public static StringBuilder appendNameOnFinish(StringBuilder builder, String request) {
    return builder.append(request);
  }

  public static StringBuilder appendFinishingPrefix(StringBuilder builder, String prefix) {
    return builder.append(prefix);
  }

  public static boolean isLoggableOnFinish(String tag, int level) {
    return Log.isLoggable(tag, level);
  }

  /**
   * For a request object, String.valueOf calls toString; for null it yields "null".
   */
  public static String describeRequestOnFinish(Object request) {
    return String.valueOf(request);
  }

  public static String describeResult(Object result) {
    return String.valueOf(result);
  }

  /**
   * Applied to an already built String, so it returns the same text; only its length is used.
   */
  public static String stringOfRequestOnFinish(Object request) {
    return String.valueOf(request);
  }

  public static int requestLengthOnFinish(String request) {
    return request.length();
  }

  public static String stringOfResult(Object result) {
    return String.valueOf(result);
  }

  public static int resultLength(String result) {
    return result.length();
  }

  public static int logFinish(String tag, String message) {
    return Log.d(tag, message);
  }

  /**
   * Takes a raw PendingTaskCompletion, so the result's type is not checked here.
   */
  public static void completeCompleter(PendingTaskCompletion completer, Object result) {
    completer.setResult(result);
  }

  public static boolean isLoggableOnFail(String tag, int level) {
    return Log.isLoggable(tag, level);
  }

  public static String describeRequestOnFail(Object request) {
    return String.valueOf(request);
  }

  public static String describeFailure(Object failure) {
    return String.valueOf(failure);
  }

  public static String stringOfRequestOnFail(Object request) {
    return String.valueOf(request);
  }

  public static int requestLengthOnFail(String request) {
    return request.length();
  }

  public static String stringOfFailure(Object failure) {
    return String.valueOf(failure);
  }

  public static int failureLength(String failure) {
    return failure.length();
  }

  public static StringBuilder appendFailingPrefix(StringBuilder builder, String prefix) {
    return builder.append(prefix);
  }

  public static StringBuilder appendRequestOnFail(StringBuilder builder, String request) {
    return builder.append(request);
  }

  public static StringBuilder appendWithOnFail(StringBuilder builder, String text) {
    return builder.append(text);
  }

  public static StringBuilder appendFailure(StringBuilder builder, String failure) {
    return builder.append(failure);
  }

  public static String buildFail(StringBuilder builder) {
    return builder.toString();
  }

  public static int logFail(String tag, String message) {
    return Log.d(tag, message);
  }

  /**
   * Accepts any Exception, although fail only passes a MessengerRequestException.
   */
  public static void failCompleter(PendingTaskCompletion completer, Exception exception) {
    completer.setException(exception);
  }
}
