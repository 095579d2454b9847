package unnamed;

public final class CommonStrings {
  /**
   * A compile-time constant, so callers inline it and must be recompiled if it changes.
   */
  public static final int common_google_play_services_unknown_issue = 2131296267;

}
