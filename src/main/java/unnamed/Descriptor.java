/*
 * Holds a Requests.Request together with a label string, both fixed at construction.
 */
package unnamed;

public final class Descriptor {

    public final String label;

    public final Requests.Request source;

    public Descriptor(Requests.Request request, String name, int unused) {
        this.source = request;
        this.label = name;
    }
}
