/*
 * Pairs a Texture with the Frame rectangle to draw from it; bounds copies the frame size at
 * construction, and offset starts at (0, 0).
 */
package unnamed;

public final class SpriteFrame  {
	//成员属性
	public String name = "";
	public final Frame frame;
	public final Point2 offset = new Point2();
	public final Size bounds = new Size();
	public Texture texture;

	public static final SpriteFrame of(Texture texture, Frame frame) {
		return new SpriteFrame(texture, frame);
	}
	private SpriteFrame(Texture texture, Frame frame) {
		this.texture = texture;
		this.frame = frame;
		bounds.width = frame.size.width;
		bounds.height = frame.size.height;
	}

}
