/*
 * Captures a printer, a content string, JSON options and a Cordova callback context, so that one
 * call to the printer's g method with them can run later as a Runnable.
 */
package unnamed;

import de.appplant.cordova.plugin.printer.Printer;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public final class PrintTask
  implements Runnable
{
  public final Printer mPrinter;
  public final CallbackContext mCallbackContext;
  public final String mContent;
  public final JSONObject mOptions;

  public PrintTask(Printer printer, String content, JSONObject options, CallbackContext callbackContext)
  {
    mPrinter = printer;
    mContent = content;
    mOptions = options;
    mCallbackContext = callbackContext;
  }

  @Override
  public final void run()
  {
    // The arguments are passed in content, options, callback order, which differs from the
    // constructor's parameter order.
    mPrinter.g(mContent, mOptions, mCallbackContext);
  }
}
