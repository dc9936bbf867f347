/*
 * Moves the actor by a relative offset over a duration of 500: each start takes the actor's
 * current position as origin, so repeated runs keep moving it further, and each update sets the
 * position along the straight line to the target.
 */
package unnamed;

public final class MoveByAction
    extends Action {

    private Point2 targetPoint = null;
    private Point2 offset = null;

    private Point2 currentStart = new Point2();

    private Scalar easing = new Scalar();
    private Scalar scratch = new Scalar();

    public static final MoveByAction create(Point2 offset) {
        return new MoveByAction(offset);
    }

    private MoveByAction(Point2 offset) {
        super.duration = 500L;

        this.offset = offset;

        // easing is built once from the duration and inverted, so each update can scale the span
        // by elapsed times easing without a division.
        this.easing.set(super.duration);

        this.easing.multiply(Scalar.ONE);
        this.easing.invert();
    }

    public final void update(Node actor, long deltaTime) {
        if (super.done || !super.started) {
            super.started = true;
            super.done = false;
            this.currentStart.copyFrom(actor.position);
            this.targetPoint = Point2.of(this.currentStart.x + this.offset.x, this.currentStart.y + this.offset.y);
            super.elapsed = 0L;
        } else
            super.elapsed += deltaTime;

        // At or past the duration the actor snaps to the exact target and the step is marked done,
        // so rounding never leaves it short.
        if (super.elapsed < super.duration) {
            this.scratch.set(super.elapsed);
            this.scratch.multiply(this.easing);
            this.scratch.multiply(this.targetPoint.x - this.currentStart.x);
            this.scratch.multiply(Scalar.ONE);
            actor.position.x = this.currentStart.x + this.scratch.toInt();
            this.scratch.set(super.elapsed);
            this.scratch.multiply(this.easing);
            this.scratch.multiply(this.targetPoint.y - this.currentStart.y);
            this.scratch.multiply(Scalar.ONE);
            actor.position.y = this.currentStart.y + this.scratch.toInt();
        } else {
            super.done = true;
            actor.setPosition(this.targetPoint);
        }
        super.update(actor, deltaTime);
    }
}
