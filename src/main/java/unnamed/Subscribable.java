/*
 * Declares one subscribe method that takes an Event of the type parameter.
 */
package unnamed;

public abstract interface Subscribable<T>
{
  public abstract void subscribe(Event<T> event);
}
