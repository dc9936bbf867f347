/*
 * Waits a fixed time without touching the actor.
 */
package unnamed;

public final class DelayAction
    extends Action {

    public static final DelayAction create(long duration) {
        return new DelayAction(duration);
    }

    private DelayAction(long duration) {
        super.duration = duration;
    }

    public final void update(Node actor, long deltaTime) {
        // Example: duration 300 with delta 100 restarts at elapsed 0, then reaches 100, 200 and
        // 300, and finishes on the fourth call.
        if (super.done || !super.started) {
            super.started = true;
            super.done = false;
            super.elapsed = 0L;
        } else
            super.elapsed += deltaTime;
        super.update(actor, deltaTime);
    }
}
