/*
 * Abstract unit of work; process and dispatch are static aliases that both call run on the calling
 * thread.
 */
package unnamed;

/**
 * A unit of work that DispatchRunnable and TaskRunnable run on an executor.
 */
public abstract class Dispatcher {
    public abstract void run();

    public static void process(Dispatcher dispatcher) {
        dispatcher.run();
    }

    public static void dispatch(Dispatcher dispatcher) {
        dispatcher.run();
    }
}
