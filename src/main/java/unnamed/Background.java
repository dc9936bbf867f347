package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Background extends Node {
	private int color;

	public static Background create(final int n, final int n2, final int n3) {
		return new Background(n, n2, n3);
	}

	private Background(final int contentWidth, final int contentHeight, final int color) {
		new Frame();
		this.color = 0;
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
			final int n = (int) (contentWidth * scale.scaleX);
			final int n2 = (int) (contentHeight * scale.scaleY);
			if (visible) {
				worldPosition.x = worldPosition.x
						- ((anchor.x == 0) ? 0 : n * anchor.x / 100);
				worldPosition.y = worldPosition.y
						- ((anchor.y == 0) ? 0 : n2 * anchor.y / 100);
			}
			g.setColor(color | tint);
			// The rectangle's top is -y - n2, so y marks its bottom edge.
			MainCanvas.setClipRect(g, worldPosition.x, -worldPosition.y - n2, n, n2);
			g.fillRect(worldPosition.x, -worldPosition.y - n2, n, n2);
		}
	}
}
