package unnamed;

public final class StringPair implements InstanceIdResult {
    public final String first;
    public final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public final String getId() {
        return this.first;
    }

    public final String getToken() {
        return this.second;
    }
}
