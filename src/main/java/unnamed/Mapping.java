/*
 * Generic over key and value types; put takes both and returns a value.
 */
package unnamed;

public class Mapping<K, V>
{
  public final V put(K key, V value)
  {
    throw null;
  }

  public final void clear()
  {
    throw null;
  }
}
