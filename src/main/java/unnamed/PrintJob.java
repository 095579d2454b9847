/*
 * Holds a printer, text and callback context so a print request can run later as a Runnable, and
 * run hands all three to the static print method.
 */
package unnamed;

import de.appplant.cordova.plugin.printer.Printer;

import org.apache.cordova.CallbackContext;

public final class PrintJob implements Runnable {

    public final CallbackContext callback;
    public final String text;
    public final Printer printer;

    public PrintJob(Printer printer, String text, CallbackContext callback) {
        this.printer = printer;
        this.text = text;
        this.callback = callback;
    }

    public static void print(Printer printer, String text, CallbackContext callback) {
        printer.c(text, callback);
    }

    @Override
    public final void run() {
        print(printer, text, callback);
    }
}
