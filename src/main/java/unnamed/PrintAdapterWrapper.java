/*
 * Wraps a PrintDocumentAdapter so that layout and write requests go unchanged to the delegate.
 * Finishing instead runs the base PrintDocumentAdapter.onFinish on this wrapper and then calls
 * PrintSupport.Callback.onPrintFinished, so the callback fires when the framework ends the print
 * job.
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

public class PrintAdapterWrapper extends PrintDocumentAdapter {

    public final PrintSupport.Callback callback;
    public final PrintDocumentAdapter delegate;

    public PrintAdapterWrapper(PrintDocumentAdapter delegate, PrintSupport.Callback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // The base onFinish runs before the callback, and the delegate's own onFinish is not
        // called on this path.
        callSuperFinish(this);
        invokeCallback(callback);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
            CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
        // The callback parameter here is the framework's LayoutResultCallback and shadows the
        // PrintSupport.Callback field; the delegate must report its layout result through it.
        delegateLayout(delegate, oldAttributes, newAttributes, cancellationSignal, callback, extras);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
        PrintDocumentAdapter.WriteResultCallback callback) {
        delegateWrite(delegate, pageRanges, destination, cancellationSignal, callback);
    }

    /**
     * Casts its argument, so passing any adapter other than a PrintAdapterWrapper throws
     * ClassCastException.
     */
    public static void callSuperFinish(PrintDocumentAdapter adapter) {
        ((PrintAdapterWrapper) adapter).superOnFinish();
    }

    public static void invokeCallback(PrintSupport.Callback callback) {
        callback.onPrintFinished();
    }

    public static void delegateWrite(PrintDocumentAdapter delegate, PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback) {
        delegate.onWrite(pageRanges, destination, cancellationSignal, callback);
    }

    public static void delegateLayout(PrintDocumentAdapter delegate, PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
        delegate.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
    }

    /**
     * Lets the static helper reach the superclass onFinish, which can only be called through this
     * instance.
     */
    private void superOnFinish() {
        super.onFinish();
    }
}
