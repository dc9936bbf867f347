package unnamed;

//点类
public final class Point2 {
	public int x;
	public int y;
	
	public Point2() {
		super();
	}
	
	/**
	 * Point2 is mutable, so holders of the same instance see changes.
	 */
	public final void set(int a, int b) {
		this.x = a;
		this.y = b;
	}

	public final void copyFrom(Point2 arg2) {
		this.x = arg2.x;
		this.y = arg2.y;
	}
	
	public Point2(int x2, int y2) {
		super();
		this.x = x2;
		this.y = y2;
	}
	
	public final String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("(").append(x).append(", ").append(y).append(")");
		return stringBuffer.toString();
	}
	
	/**
	 * Each call creates a new instance.
	 */
	public static final Point2 of(int a, int b) {
		return new Point2(a, b);
	}
	
}
