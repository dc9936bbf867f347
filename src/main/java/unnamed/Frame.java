/*
 * Rectangle made of a mutable position starting at (0, 0) and a Size; of(w, h) and the no-argument
 * constructor build it, and toString prints "((x, y),(w, h))".
 */
package unnamed;

/**
 * 框图属性类
 */
public final class Frame {
	public Point2 position = Point2.of(0, 0);
	public Size size;

	public Frame(){
		this(0, 0);
	}
	public static Frame of(int w, int h) {
		return new Frame(w, h);
	}
	
	private Frame(int w, int h) {
		this.size = Size.of(w, h);
	}

	public final String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("((")
					.append(position.x).append(", ")
					.append(position.y).append("),(")
					.append(size.width).append(", ")
					.append(size.height).append("))");
		return stringBuffer.toString();
	}
}
