/*
 * Callback interface that receives a TransportContext and an attempt number.
 */
package unnamed;

public interface ContextCallback {
  void handle(TransportContext context, int attemptNumber);
}
