package unnamed;

public interface ScopeProvider {
    ScopeProvider.Scope2 resolveScope(String name);

    /**
     * Each constant carries a fixed int code, which equals its ordinal here. Reordering the
     * constants does not change the codes.
     */
    public static enum Scope2 {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        public final int value;

        private Scope2(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
