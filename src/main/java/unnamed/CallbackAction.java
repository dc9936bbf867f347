package unnamed;

/**
 * Calls the callback on its first update and finishes at once, so it takes no time.
 */
public final class CallbackAction
    extends Action {

    private Callback callback = null;

    public static final CallbackAction create(Callback callback) {
        return new CallbackAction(callback);
    }

    private CallbackAction(Callback callback) {
        this.callback = callback;
    }

    public final void update(Node actor, long deltaTime) {
        this.callback.call();
        super.done = true;
    }
}
