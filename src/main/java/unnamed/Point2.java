/*
 * Mutable integer point with public x and y; set and copyFrom overwrite both coordinates in place,
 * of wraps the two-argument constructor, and toString prints "(x, y)".
 */
package unnamed;

//点类
public final class Point2 {
	public int x;
	public int y;
	
	public Point2() {
		super();
	}
	
	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void copyFrom(Point2 other) {
		this.x = other.x;
		this.y = other.y;
	}
	
	public Point2(int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}
	
	public final String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("(").append(x).append(", ").append(y).append(")");
		return stringBuffer.toString();
	}
	
	public static final Point2 of(int x, int y) {
		return new Point2(x, y);
	}
	
}
