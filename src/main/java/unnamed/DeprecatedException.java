/*
 * Checked exception carrying no state; its sole constructor is deprecated.
 */
package unnamed;

public class DeprecatedException extends Exception {
    @Deprecated
    public DeprecatedException() {
    }
}
