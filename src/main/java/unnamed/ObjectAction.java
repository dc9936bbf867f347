/*
 * One-shot step that hands the actor and a fixed data object to a ValueCallback on each update,
 * then finishes at once.
 */
package unnamed;

public final class ObjectAction
    extends Action {

    private ValueCallback target = null;
    private Object data = null;

    public static final ObjectAction create(ValueCallback target, Object data) {
        return new ObjectAction(target, data);
    }

    private ObjectAction(ValueCallback target, Object data) {
        this.target = target;
        this.data = data;
    }

    public final void update(Node actor, long deltaTime) {
        this.target.invoke(actor, this.data);
        super.done = true;
    }
}
