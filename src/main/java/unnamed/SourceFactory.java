/*
 * Declares one operation that produces a ChannelHandle from a ChannelSpec.
 */
package unnamed;

public interface SourceFactory {
    ChannelHandle create(ChannelSpec channel);
}
