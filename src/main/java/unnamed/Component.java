/*
 * Holds its five collaborators in final fields that the constructor sets once; it adds no logic
 * and checks none of them for null.
 */
package unnamed;

/**
 * The transport runtime: its two clocks, settings, event store and network.
 */
public final class Component {
    public final Clock eventClock;
    public final Clock uptimeClock;
    public final Config config;
    public final Database database;
    public final Network network;

    public Component(Clock eventClock, Clock uptimeClock, Config config, Database database, Network network) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.database = database;
        this.network = network;
    }
}
