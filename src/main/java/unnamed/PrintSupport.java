/*
 * Groups the callback type that print code signals once it is done.
 */
package unnamed;

/**
 * Print support types. Callback is told when a print adapter has finished.
 */
public interface PrintSupport {

    interface Callback {
        void onPrintFinished();
    }
}
