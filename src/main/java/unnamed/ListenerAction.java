/*
 * One-shot step that reports the actor to an ActionCallback through onComplete on each update and
 * finishes immediately.
 */
package unnamed;

public final class ListenerAction
    extends Action {

    private ActionCallback listener = null;

    public static final ListenerAction create(ActionCallback listener) {
        return new ListenerAction(listener);
    }

    private ListenerAction(ActionCallback listener) {
        this.listener = listener;
    }

    public final void update(Node actor, long deltaTime) {
        this.listener.onComplete(actor);
        super.done = true;
    }
}
