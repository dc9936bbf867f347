/*
 * Mutable width-and-height pair; the no-argument constructor and of(w, h) build it, and toString
 * prints "<w, h>".
 */
package unnamed;

/**
 * 尺寸类
 */
public final class Size {
	public int width, height;

	public Size(){
		this(0, 0);
	}
	
	private Size(int w, int h) {
		this.width = w;
		this.height = h;
	}
	public static Size of(int w, int h) {
		return new Size(w, h);
	}
	
	public final String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<").append(width).append(", ").append(height).append(">");
		return stringBuffer.toString();
	}
	
}
