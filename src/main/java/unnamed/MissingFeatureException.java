/*
 * Unsupported-operation exception carrying the Feature that was missing; its message is "Missing "
 * followed by the feature's string form.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
   public final Feature feature;

   public MissingFeatureException(Feature feature) {
      this.feature = feature;
   }

   @Override
   public final String getMessage() {
      // String.valueOf turns a null feature into "null", so the message becomes "Missing null"
      // instead of throwing.
      String featureText = stringOfFeature(this.feature);
      String featureName = stringOfFeatureName(featureText);
      int nameLength = lengthOf(featureName);
      // 8 is the length of "Missing ", so the builder is sized for the whole message; a feature
      // text of 10 chars gives capacity 18.
      int prefixLength = 8;
      int capacity = prefixLength + nameLength;
      StringBuilder builder = new StringBuilder(capacity);
      StringBuilder result = appendText(builder, "Missing ");
      result = appendFeatureName(result, featureText);
      return buildString(result);
   }

   public static StringBuilder appendText(StringBuilder builder, String text) {
      return builder.append(text);
   }

   public static StringBuilder appendFeatureName(StringBuilder builder, String text) {
      return builder.append(text);
   }

   public static String stringOfFeature(Object value) {
      return String.valueOf(value);
   }

   public static String stringOfFeatureName(Object value) {
      return String.valueOf(value);
   }

   public static int lengthOf(String text) {
      return text.length();
   }

   public static String buildString(StringBuilder builder) {
      return builder.toString();
   }
}
