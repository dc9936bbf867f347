package unnamed;

/**
 * A pointer position and its phase; phase stays writable after construction.
 */
public final class PointerEvent {
    public final Point2 point;
    public int phase;
    
    public PointerEvent(Point2 point, int phase) {
        super();
        // The point is stored as given, not copied.
        this.point = point;
        this.phase = phase;
    }
    
}
