/*
 * Declares no members; Component keeps an instance next to its clocks.
 */
package unnamed;

public interface Config {
}
