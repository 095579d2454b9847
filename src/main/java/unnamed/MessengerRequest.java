package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * A request that is completed later, either with a result or with a failure.
 */
public abstract class MessengerRequest<T> {

  /**
   * Created with the request and never replaced, so every holder of this request sees the same
   * completion.
   */
  public final PendingTaskCompletion<T> completer = new PendingTaskCompletion<>();

  public final int what;
  public final Bundle data;
  public final int requestId;

  public MessengerRequest(int requestId, int what, Bundle data) {
    this.requestId = requestId;
    this.what = what;
    this.data = data;
  }

  /**
   * Reported in toString and the debug log lines.
   */
  public abstract boolean isOneWay();

  /**
   * Completes the request with failMessage as its exception. The debug line is built only when the
   * "MessengerIpcClient" tag allows DEBUG, so formatting costs nothing otherwise.
   */
  public final void fail(MessengerRequestException failMessage) {
    if (isLoggableOnFail("MessengerIpcClient", Log.DEBUG)) {
      String request = describeRequestOnFail(this);
      String failure = describeFailure(failMessage);
      // 14 is the fixed text "Failing " (8) plus " with " (6). A 40-char request and 20-char
      // failure give 74.
      int capacity = requestLengthOnFail(stringOfRequestOnFail(request)) + 14 + failureLength(stringOfFailure(failure));
      StringBuilder builder = new StringBuilder(capacity);
      appendFailingPrefix(builder, "Failing ");
      appendRequestOnFail(builder, request);
      appendWithOnFail(builder, " with ");
      appendFailure(builder, failure);
      logFail("MessengerIpcClient", buildFail(builder));
    }
    // Runs whether or not logging happened. The log line reads this request before it is
    // completed.
    failCompleter(completer, failMessage);
  }

  /**
   * Implemented by subclasses to consume a reply Bundle.
   */
  public abstract void deliver(Bundle message);

  /**
   * Completes the request with data as its result. Logging follows the same DEBUG gate as fail.
   */
  public final void finish(T data) {
    if (isLoggableOnFinish("MessengerIpcClient", Log.DEBUG)) {
      String request = describeRequestOnFinish(this);
      String result = describeResult(data);
      // 16 is "Finishing " (10) plus " with " (6). A 40-char request and 5-char result give 61.
      int capacity = requestLengthOnFinish(stringOfRequestOnFinish(request)) + 16 + resultLength(stringOfResult(result));
      StringBuilder builder = new StringBuilder(capacity);
      appendFinishingPrefix(builder, "Finishing ");
      appendNameOnFinish(builder, request);
      appendWithFinish(builder, " with ");
      appendResult(builder, result);
      logFinish("MessengerIpcClient", buildFinish(builder));
    }
    completeCompleter(completer, data);
  }

  @Override
  public String toString() {
    int what = this.what;
    int requestId = this.requestId;
    boolean oneWay = checkOneWay(this);
    // 55 is only a starting size; the builder grows if ids are long. Output looks like "Request {
    // what=1 id=7 oneWay=false}", with no space before the closing brace.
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

  public static String buildRequest(StringBuilder input1) {
    String result = input1.toString();
    return result;
  }

  public static StringBuilder appendWhat(StringBuilder input1, int input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendIdLabel(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendOneWayLabel(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendClose(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendRequestPrefix(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendId(StringBuilder input1, int input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendOneWay(StringBuilder input1, boolean input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static boolean checkOneWay(MessengerRequest input1) {
    boolean result = input1.isOneWay();
    return result;
  }

  public static String buildFinish(StringBuilder input1) {
    String result = input1.toString();
    return result;
  }

  public static StringBuilder appendResult(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendWithFinish(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendNameOnFinish(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendFinishingPrefix(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static boolean isLoggableOnFinish(String input1, int input2) {
    boolean result = Log.isLoggable(input1, input2);
    return result;
  }

  public static String describeRequestOnFinish(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static String describeResult(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static String stringOfRequestOnFinish(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static int requestLengthOnFinish(String input1) {
    int result = input1.length();
    return result;
  }

  public static String stringOfResult(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static int resultLength(String input1) {
    int result = input1.length();
    return result;
  }

  public static int logFinish(String input1, String input2) {
    int result = Log.d(input1, input2);
    return result;
  }

  public static void completeCompleter(PendingTaskCompletion input1, Object input2) {
    input1.setResult(input2);
  }

  public static boolean isLoggableOnFail(String input1, int input2) {
    boolean result = Log.isLoggable(input1, input2);
    return result;
  }

  public static String describeRequestOnFail(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static String describeFailure(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static String stringOfRequestOnFail(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static int requestLengthOnFail(String input1) {
    int result = input1.length();
    return result;
  }

  public static String stringOfFailure(Object input1) {
    String result = String.valueOf(input1);
    return result;
  }

  public static int failureLength(String input1) {
    int result = input1.length();
    return result;
  }

  public static StringBuilder appendFailingPrefix(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendRequestOnFail(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendWithOnFail(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static StringBuilder appendFailure(StringBuilder input1, String input2) {
    StringBuilder result = input1.append(input2);
    return result;
  }

  public static String buildFail(StringBuilder input1) {
    String result = input1.toString();
    return result;
  }

  public static int logFail(String input1, String input2) {
    int result = Log.d(input1, input2);
    return result;
  }

  public static void failCompleter(PendingTaskCompletion input1, Exception input2) {
    input1.setException(input2);
  }
}
