package unnamed;

/**
 * Passes the acting node to the listener on its first update and finishes at once.
 */
public final class ListenerAction
    extends Action {

    private NodeCallback listener = null;

    public static final ListenerAction create(NodeCallback listener) {
        return new ListenerAction(listener);
    }

    private ListenerAction(NodeCallback listener) {
        this.listener = listener;
    }

    public final void update(Node actor, long deltaTime) {
        this.listener.call(actor);
        super.done = true;
    }
}
