/*
 * Holds timing state for steps run on a Node; subclasses advance elapsed, then call update here to
 * finish.
 */
package unnamed;

public abstract class Action {
    public long duration = 0L;

    public long elapsed = 0L;

    public boolean paused = false;

    public boolean done = false;

    public boolean started = false;

    public void update(Node actor, long deltaTime) {
        if (this.elapsed >= this.duration) {
            this.done = true;
            // Clearing started makes the next subclass update restart the step.
            this.started = false;
        }
    }

    public void pause() {
        if (!this.paused)
            this.paused = true;
    }

    public void resume() {
        if (this.paused)
            this.paused = false;
    }

}
