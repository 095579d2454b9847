package unnamed;

/** The API-level tests of Platform, under the name some callers use. */
public final class SdkVersions extends Platform {
}
