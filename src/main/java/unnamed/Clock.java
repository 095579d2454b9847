/*
 * Source of a time value in long units, read through getTime.
 */
package unnamed;

public interface Clock {
    long getTime();
}
