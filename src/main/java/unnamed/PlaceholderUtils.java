package unnamed;

import java.util.regex.Pattern;

public class PlaceholderUtils {
  static {
    compilePattern("\\$\\{(.*?)\\}");
  }

  /**
   * @return true if specified string is null or contains whitespace only characters.
   */
  public static boolean isBlank(String str) {
    // Checking null first keeps trim from running on null. For example, "" and " \t" are both
    // blank.
    return str == null || isEmptyString(trimString(str));
  }

  public static Pattern compilePattern(String regex) {
    return Pattern.compile(regex);
  }

  public static boolean isEmptyString(String str) {
    return str.isEmpty();
  }

  public static String trimString(String str) {
    return str.trim();
  }
}
