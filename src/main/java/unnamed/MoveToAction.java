package unnamed;

/**
 * Moves the actor by an offset from where it stands at start over a fixed 500 ms.
 */
public final class MoveToAction
    extends Action {

    private Point targetPoint = null;
    private Point startPoint = null;

    private Point currentStart = new Point();

    private Fixed easing = new Fixed();
    private Fixed scratch = new Fixed();

    public static final MoveToAction create(Point startPoint) {
        return new MoveToAction(startPoint);
    }

    private MoveToAction(Point startPoint) {
        super.duration = 500L;

        this.startPoint = startPoint;

        // easing holds 1/duration in fixed point, so elapsed times easing runs from 0 to 1.
        this.easing.set(super.duration);

        this.easing.mul(Fixed.ONE);
        this.easing.invert();
    }

    public final void update(Node actor, long deltaTime) {
        if (super.done || !super.started) {
            super.started = true;
            super.done = false;
            this.currentStart.set(actor.position);
            // The target is the start position plus the offset, worked out again on each restart.
            this.targetPoint = Point.make(this.currentStart.x + this.startPoint.x, this.currentStart.y + this.startPoint.y);
            super.elapsed = 0L;
        } else
            super.elapsed += deltaTime;

        if (super.elapsed < super.duration) {
            this.scratch.set(super.elapsed);
            this.scratch.mul(this.easing);
            // Example: 250 ms into a move of 100 gives 0.5 times 100, so 50.
            this.scratch.mulInt(this.targetPoint.x - this.currentStart.x);
            this.scratch.mul(Fixed.ONE);
            actor.position.x = this.currentStart.x + this.scratch.toInt();
            this.scratch.set(super.elapsed);
            this.scratch.mul(this.easing);
            this.scratch.mulInt(this.targetPoint.y - this.currentStart.y);
            this.scratch.mul(Fixed.ONE);
            actor.position.y = this.currentStart.y + this.scratch.toInt();
        } else {
            super.done = true;
            // Snaps to the target so rounding cannot leave the actor short.
            actor.setPosition(this.targetPoint);
        }
        super.update(actor, deltaTime);
    }
}
