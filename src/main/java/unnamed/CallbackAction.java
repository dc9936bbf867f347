/*
 * Wraps a Task as a one-shot step: each update runs the task and finishes at once, whatever the
 * elapsed time.
 */
package unnamed;

public final class CallbackAction
    extends Action {

    private Task callback = null;

    public static final CallbackAction create(Task callback) {
        return new CallbackAction(callback);
    }

    private CallbackAction(Task callback) {
        this.callback = callback;
    }

    public final void update(Node actor, long deltaTime) {
        this.callback.run();
        super.done = true;
    }
}
