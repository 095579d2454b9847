/*
 * Maps a name to one of four scopes, each carrying a fixed integer from 0 for NONE to 3.
 */
package unnamed;

public interface ScopeProvider {
    ScopeProvider.Scope resolveScope(String name);

    public static enum Scope {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        public final int value;

        private Scope(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
