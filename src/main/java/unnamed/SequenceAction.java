/*
 * Runs child steps one after another on the same actor, forwarding each update to the current
 * child and moving to the next once that child reports done. Its duration is the sum of the
 * children's, and pause and resume pass to every child.
 */
package unnamed;

import java.util.Vector;

public final class SequenceAction
    extends Action {

    private int index = 0;
    private Vector actions = null;

    public static final SequenceAction create(Action[] actions) {
        return new SequenceAction(actions);
    }

    private SequenceAction(Action[] actions) {
        this.actions = new Vector(actions.length);

        for (int i = 0; i < actions.length; i++){
            this.actions.addElement(actions[i]);
            super.duration += actions[i].duration;
        }
    }

    public final void pause() {
        if (!super.paused) {
            super.paused = true;
            int size = this.actions.size();
            while (size-- != 0)
                ((Action)this.actions.elementAt(size)).pause();
        }
    }

    public final void resume() {
        if (super.paused) {
            super.paused = false;
            int size = this.actions.size();
            while (size-- != 0)
                ((Action)this.actions.elementAt(size)).resume();
        }
    }

    public final void update(Node actor, long deltaTime) {
        // A child that finishes moves on to the next within the same update, and the next child
        // runs with the same delta right away, so zero-length steps such as callbacks chain
        // without waiting a frame.
        do {
            if (super.done || !super.started) {
                super.done = false;
                super.started = true;
                this.index = 0;
            }

            // An empty sequence finishes on its first update.
            if (this.actions.size() <= this.index) {
                super.done = true;
                return;
            }
            Action current;
            (current = (Action)this.actions.elementAt(this.index)).update(actor, deltaTime);
            if (!current.done)
                return;
            this.index++;
            if (this.actions.size() <= this.index)
                break;
            ((Action)this.actions.elementAt(this.index)).elapsed = 0L;
        } while (!super.done);
        super.done = true;
    }
}
