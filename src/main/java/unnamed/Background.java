package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A filled rectangle of fixed content size and one color. Anchor starts at 0,0, so by default the
 * position marks the bottom-left corner.
 */
public final class Background extends Node {
	private int color;

	public static Background create(final int width, final int height, final int color) {
		return new Background(width, height, color);
	}

	private Background(final int contentWidth, final int contentHeight, final int color) {
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.color = color;
		setAnchor(0, 0);
	}

	public final void paintSelf(final Graphics g) {
		// A block whose color equals MainCanvas.referenceColor is not drawn.
		if (color != MainCanvas.referenceColor) {
			getAbsolutePosition(worldPosition);
			// Drawn size is the content size scaled by scale and truncated, e.g. width 100 with
			// scale.scaleX 0.5 gives 50.
			final int width = (int) (contentWidth * scale.scaleX);
			final int height = (int) (contentHeight * scale.scaleY);
			if (visible) {
				// Anchor is a percentage of the drawn size. For example, anchor.x 50 on a drawn
				// width of 50 moves the left edge 25 to the left.
				worldPosition.x = worldPosition.x
						- ((anchor.x == 0) ? 0 : width * anchor.x / 100);
				worldPosition.y = worldPosition.y
						- ((anchor.y == 0) ? 0 : height * anchor.y / 100);
			}
			// tint is ORed into the color bits, not blended.
			g.setColor(color | tint);
			// The rectangle's top is -y - height, so y marks its bottom edge.
			MainCanvas.setClipRect(g, worldPosition.x, -worldPosition.y - height, width, height);
			g.fillRect(worldPosition.x, -worldPosition.y - height, width, height);
		}
	}
}
