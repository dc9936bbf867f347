package unnamed;

/**
 * Calls the target with the actor and the stored data on its first update and finishes at once.
 */
public final class ObjectAction
    extends Action {

    private DataCallback target = null;
    private Object data = null;

    public static final ObjectAction create(DataCallback target, Object data) {
        return new ObjectAction(target, data);
    }

    private ObjectAction(DataCallback target, Object data) {
        this.target = target;
        this.data = data;
    }

    public final void update(Node actor, long deltaTime) {
        this.target.call(actor, this.data);
        super.done = true;
    }
}
