/*
 * A stateless Continuation that reads a finished Task's Integer result through
 * TaskResultReader.readInteger.
 */
package unnamed;

public final class IntegerMapper implements Continuation {

  public static final Continuation INSTANCE = new IntegerMapper();

  @Override
  public final Object then(Task task) {
    return integerOf(task);
  }

  public static Integer integerOf(Task task) {
    return TaskResultReader.readInteger(task);
  }
}
