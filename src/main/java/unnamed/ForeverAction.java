/*
 * Repeats an inner step endlessly: update only forwards to it, so this step is never marked done,
 * while pause and resume set the flag here and pass it on.
 */
package unnamed;

public final class ForeverAction
    extends Action {

    private Action inner = null;

    public static final ForeverAction create(Action action) {
        return new ForeverAction(action);
    }

    public final void pause() {
        super.paused = true;
        this.inner.pause();
    }

    public final void resume() {
        super.paused = false;
        this.inner.resume();
    }

    private ForeverAction(Action action) {
        this.inner = action;
        // The longest duration, so a sequence holding this never ends.
        super.duration = Integer.MAX_VALUE;
    }

    public final void update(Node actor, long deltaTime) {
        this.inner.update(actor, deltaTime);
    }
}
