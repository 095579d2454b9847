package unnamed;

/** The null checks of Preconditions, under the name ByteStreams uses. */
public final class NullChecks extends Preconditions {
}
