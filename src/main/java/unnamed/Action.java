/*
 * An abstract unit of work with a single no-argument execute step.
 */
package unnamed;

/**
 * Work to run when the user picks a dialog's action.
 */
public abstract class Action {
    public abstract void execute();
}
