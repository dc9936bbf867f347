package unnamed;

/**
 * Moves the actor from its position at start to endPoint over duration with linear interpolation.
 */
public final class MoveByAction
    extends Action {

    private Point endPoint = null;
    private Point startPoint = new Point();

    private Fixed easing = new Fixed();
    private Fixed scratch = new Fixed();

    public static final MoveByAction create(Point endPoint, long duration) {
        return new MoveByAction(endPoint, duration);
    }

    private MoveByAction(Point endPoint, long duration) {
        this.endPoint = endPoint;
        super.duration = duration;

        // A duration of 0 makes this inverse undefined; update then snaps straight to the end.
        this.easing.set(duration);
        this.easing.mul(Fixed.ONE);

        this.easing.invert();
    }

    public final void update(Node actor, long deltaTime) {
        if (super.done || !super.started) {
            super.done = false;
            super.started = true;
            this.startPoint.set(actor.position);
            super.elapsed = 0L;
        } else
            super.elapsed += deltaTime;
        if (super.elapsed < super.duration) {
            this.scratch.set(super.elapsed);
            this.scratch.mul(this.easing);
            this.scratch.mulInt(this.endPoint.x - this.startPoint.x);
            this.scratch.mul(Fixed.ONE);
            actor.position.x = this.startPoint.x + this.scratch.toInt();
            this.scratch.set(super.elapsed);
            this.scratch.mul(this.easing);
            this.scratch.mulInt(this.endPoint.y - this.startPoint.y);
            this.scratch.mul(Fixed.ONE);
            actor.position.y = this.startPoint.y + this.scratch.toInt();
        } else
            actor.setPosition(this.endPoint);
        super.update(actor, deltaTime);
    }
}
