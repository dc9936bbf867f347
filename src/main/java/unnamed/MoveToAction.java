/*
 * Moves the actor to a fixed end point over a given duration, starting from wherever the actor is
 * when the step starts or restarts.
 */
package unnamed;

public final class MoveToAction
    extends Action {

    private Point2 endPoint = null;
    private Point2 startPoint = new Point2();

    private Scalar easing = new Scalar();
    private Scalar scratch = new Scalar();

    public static final MoveToAction create(Point2 endPoint, long duration) {
        return new MoveToAction(endPoint, duration);
    }

    /**
     * The end point object is kept by reference, so later changes to it move the target.
     */
    private MoveToAction(Point2 endPoint, long duration) {
        this.endPoint = endPoint;
        super.duration = duration;

        this.easing.set(duration);
        this.easing.multiply(Scalar.ONE);

        this.easing.invert();
    }

    public final void update(Node actor, long deltaTime) {
        if (super.done || !super.started) {
            super.done = false;
            super.started = true;
            this.startPoint.copyFrom(actor.position);
            super.elapsed = 0L;
        } else
            super.elapsed += deltaTime;
        // Each update sets start plus the span scaled by elapsed times easing, using the one
        // scratch value for both axes.
        if (super.elapsed < super.duration) {
            this.scratch.set(super.elapsed);
            this.scratch.multiply(this.easing);
            this.scratch.multiply(this.endPoint.x - this.startPoint.x);
            this.scratch.multiply(Scalar.ONE);
            actor.position.x = this.startPoint.x + this.scratch.toInt();
            this.scratch.set(super.elapsed);
            this.scratch.multiply(this.easing);
            this.scratch.multiply(this.endPoint.y - this.startPoint.y);
            this.scratch.multiply(Scalar.ONE);
            actor.position.y = this.startPoint.y + this.scratch.toInt();
        } else
            actor.setPosition(this.endPoint);
        // Unlike MoveByAction, done is set only here by the base update, once elapsed reaches
        // duration.
        super.update(actor, deltaTime);
    }
}
