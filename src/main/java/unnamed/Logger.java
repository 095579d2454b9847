/*
 * Writes error and verbose messages gated by one static level, each prefixed with a class, method
 * and line taken from the stack trace. Errors go to both the RootBeer and QLog tags, while verbose
 * messages go only to RootBeer. Any level above zero enables errors and stack-trace printing.
 * Verbose output needs a level above four.
 */
package unnamed;

import android.util.Log;

public final class Logger
{
  /**
   * The default of 5 enables both error and verbose output, and 0 or below silences everything,
   * including printStackTrace.
   */
  public static int level = 5;

  public static void printStackTrace(Exception exception)
  {
    if (!isLoggingEnabled())
      return;
    // This prints to standard error rather than to the Android log.
    exception.printStackTrace();
  }

  public static boolean isLoggingEnabled()
  {
    int currentLevel = level;
    boolean enabled = false;
    if (currentLevel > 0)
      enabled = true;
    return enabled;
  }

  public static boolean isVerboseEnabled()
  {
    return level > 4;
  }

  public static boolean checkLoggingEnabled()
  {
    return isLoggingEnabled();
  }

  public static void logError(Object message)
  {
    if (checkLoggingEnabled())
    {
      // Each target builds its own prefix, so the stack is walked twice for every error message.
      writeRootBeerLog(getCallerName(), String.valueOf(message));
      writeQLog(getCallerNameQLog(), String.valueOf(message));
    }
  }

  public static void writeRootBeerLog(String prefix, String message)
  {
    StringBuilder builder = new StringBuilder();
    builder.append(prefix);
    builder.append(message);
    prefix = builder.toString();
    Log.e("RootBeer", prefix);
  }

  public static void writeQLog(String prefix, String message)
  {
    StringBuilder builder = new StringBuilder();
    builder.append(prefix);
    builder.append(message);
    prefix = builder.toString();
    Log.e("QLog", prefix);
  }

  public static boolean checkVerboseEnabled()
  {
    return isVerboseEnabled();
  }

  public static void logVerbose(Object message)
  {
    if (checkVerboseEnabled()) {
      // The prefix and message are joined with no separator, because the prefix already ends in "
      // - ".
      Log.v("RootBeer", getCallerNameRootBeer() + String.valueOf(message));
    }
  }

  public static String getCallerLocation()
  {
    // Element 2 is the method that called the caller-name wrapper.
    StackTraceElement[] elements = new Throwable().getStackTrace();
    String methodName = getMethodName(elements[2]);
    String className = getClassName(elements[2]);
    int lineNumber = getLineNumber(elements[2]);
    // 46 is the character code of '.', so "a.b.Logger" becomes "Logger", and a name with no dot
    // stays whole because lastIndexOf returns -1.
    className = className.substring(className.lastIndexOf(46) + 1);
    StringBuilder builder = new StringBuilder();
    builder.append(className).append(": ");
    builder.append(methodName).append("() [");
    builder.append(lineNumber).append("] - ");
    // The result has the form "Logger: logError() [n] - ", which is prepended directly to the
    // message.
    return builder.toString();
  }

  public static String getCallerName()
  {
    return getCallerLocation();
  }

  public static String getCallerNameQLog()
  {
    return getCallerLocation();
  }

  public static String getCallerNameRootBeer()
  {
    return getCallerLocation();
  }

  public static String getClassName(StackTraceElement element)
  {
    return element.getClassName();
  }

  public static int getLineNumber(StackTraceElement element)
  {
    return element.getLineNumber();
  }

  public static String getMethodName(StackTraceElement element)
  {
    return element.getMethodName();
  }
}
