package unnamed;

import java.util.Set;

/**
 * Provides a way to obtain Components or their Providers at runtime.
 */
public interface ComponentContainer {

  /**
   * Returns the component matching the specified interface.
   */
  <T> T get(Class<T> anInterface);

  <T> Provider<Set<T>> getSetProvider(Class<T> clazz);

  /**
   * Returns the component {@link Provider} matching the specified interface.
   */
  <T> Provider<T> getProvider(Class<T> anInterface);

  <T> Set<T> getSet(Class<T> clazz);
}
