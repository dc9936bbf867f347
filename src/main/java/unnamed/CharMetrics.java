package unnamed;

/**
 * One glyph of a bitmap font: its cell on the font page, its drawing offset and its advance.
 */
public final class CharMetrics {
	/**
	 * All fields are final, so a glyph's metrics cannot change after construction.
	 */
	public final int x, y, width, height, xOffset, yOffset, xAdvance;

	public CharMetrics(int x, int y, int width, int height, int xOffset, int yOffset, int xAdvance) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.xAdvance = xAdvance;
	}
}
