/*
 * Holder class for the nested no-argument, no-result Callback interface.
 */
package unnamed;

public final class Callbacks {
    public interface Callback {
        void execute();
    }
}
