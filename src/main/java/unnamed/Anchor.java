package unnamed;

public final class Anchor {
    public final Point2 pivot;
    public int index;
    
    public Anchor(Point2 pivot, int index) {
        super();
        // The pivot reference is stored as given, not copied.
        this.pivot = pivot;
        this.index = index;
    }
    
}
