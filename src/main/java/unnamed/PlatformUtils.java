package unnamed;

/** The API-level tests of Platform, under the name some callers use. */
public final class PlatformUtils extends Platform {
}
