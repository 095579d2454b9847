/*
 * Declares no methods; it is an empty interface type.
 */
package unnamed;

public interface Network {
}
