/*
 * A stateless ValueEncoder shared through INSTANCE that writes a String with
 * EncoderSupport.writeString. write casts both arguments, so any non-String value or
 * non-EncoderContext context raises ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {
  public static final StringEncoder INSTANCE = new StringEncoder();

  public static ValueEncoder getInstance() {
    return INSTANCE;
  }

  @Override
  public void write(Object obj, Object encoderContext) throws IOException {
    writeStringEntry((String) obj, (EncoderContext) encoderContext);
  }

  public static void writeStringEntry(String value, EncoderContext encoderContext) throws IOException {
    EncoderSupport.writeString(value, encoderContext);
  }
}
