/*
 * Supplies a held set as a value: each get call passes that set to SetSupport.immutableCopy and
 * returns the result.
 */
package unnamed;

import java.util.Set;

public final class ImmutableSetSupplier
  implements ValueProvider
{
  public final Set set;

  public ImmutableSetSupplier(Set set)
  {
    this.set = set;
  }

  public static ValueProvider create(Set set)
  {
    return new ImmutableSetSupplier(set);
  }

  @Override
  public Object get()
  {
    return SetSupport.immutableCopy(set);
  }
}
