/*
 * Reads a task's result as an Integer; any other result type throws ClassCastException.
 */
package unnamed;

public final class TaskResultReader {
    private TaskResultReader() {
    }

    public static Integer readInteger(Task task) {
        return (Integer) task.getResult();
    }
}
