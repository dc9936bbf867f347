/*
 * Node that wraps text and draws it with the MIDP system font. setText, setMaxWidth and
 * enableShadow re-run layoutLines, which splits the text into lines and sets contentWidth and
 * contentHeight. For Arabic text, layoutLines shapes each line, or adds a right-to-left mark where
 * shaping is unavailable. For such text, setText also switches the default alignment to right.
 * paintSelf places the block by anchor and each line by alignment, optionally over a one-pixel
 * black outline.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Node {
	/**
	 * -1 and 0 draw lines flush left, 1 centres them, and any other value right-aligns them.
	 */
	public int alignment = -1;
	private String text = "";
	private final Vector lines = new Vector(10, 5);
	private int maxWidth = Integer.MAX_VALUE;
	private int lineSpacing = 4;
	private int lineHeight = 0;
	/**
	 * Set by enableShadow; wraps 2 px narrower and draws each line over four offset black copies.
	 */
	private boolean shadowed = false;
	/**
	 * ORed with tint when drawing. create leaves it 0, and BitmapLabel sets -1.
	 */
	public int color = 0;
	public Font font = Font.getDefaultFont();

	/**
	 * maxWidth is set before setText so the first layout wraps to the screen. Empty text matches
	 * the initial "" and triggers no layout.
	 */
	public static final TextLabel create(final String text, final Font font) {
		final TextLabel label = new TextLabel();
		label.font = font;
		label.maxWidth = MainCanvas.screenWidth;
		label.setText(text);
		return label;
	}

	public static final TextLabel create(final String text) {
		final TextLabel label = new TextLabel();
		label.maxWidth = MainCanvas.screenWidth;
		label.setText(text);
		return label;
	}

	public final void enableShadow() {
		if (!shadowed) {
			shadowed = true;
			layoutLines();
		}
	}

	public final void setMaxWidth(final int maxWidth) {
		if (this.maxWidth != maxWidth) {
			this.maxWidth = maxWidth;
			layoutLines();
		}
	}

	/**
	 * lineHeight is read from the font again on every layout. The shadow narrows the wrap width by
	 * 2, which leaves room for the one-pixel copies on each side.
	 */
	private void layoutLines() {
		lineHeight = font.getHeight();
		final int wrapWidth = maxWidth - (shadowed ? 2 : 0);
		lines.removeAllElements();
		if (text != null && font != null) {
			if (text.indexOf('\n') == -1 && font.stringWidth(text) < wrapWidth) {
				lines.addElement(text);
			} else {
				int lineWidth = 0;
				int lineStart = 0;
				final char[] chars = text.toCharArray();
				final int length = chars.length;
				// Same wrap as in BitmapLabel: break at maxWidth - 4 on the last space, at
				// newlines and at the end. With 10 px characters and wrapWidth 50, "ab cd ef"
				// becomes "ab", "cd", "ef".
				for (int i = 0; i < length; ++i) {
					if (lineWidth == 0 && lineStart < i) {
						lineWidth = font.stringWidth(
								new String(chars, lineStart, i - lineStart));
					}
					if ((lineWidth += font.charWidth(chars[i])) > wrapWidth - 4
							|| chars[i] == '\n' || i == length - 1) {
						boolean breakAtSpace = chars[i] != '\n';
						// The final character stays in this line when it still fits.
						if (i == length - 1 && lineWidth <= wrapWidth - 4) {
							++i;
							breakAtSpace = false;
						}
						final String line = new String(chars, lineStart, i - lineStart);
						if (breakAtSpace) {
							int lastIndex;
							if ((lastIndex = line.lastIndexOf(' ')) != -1) {
								lines.addElement(
										new String(chars, lineStart, lastIndex));
								lineStart += lastIndex + 1;
							} else {
								lines.addElement(line);
								// With no space to break at, the overflowing character starts the
								// next line.
								lineStart = i;
							}
						} else {
							lines.addElement(line);
							if (i < length && chars[i] == '\n') {
								lineStart = i + 1;
							} else {
								lineStart = i;
							}
						}
						lineWidth = 0;
					}
				}
				if (lineStart < length) {
					lines.addElement(new String(chars, lineStart, length - lineStart));
				}
			}
		}
		// Lines are shaped only when Arabic text is reported as working. Otherwise, lines that
		// start below U+0621, the start of the Arabic letters, get a U+200F right-to-left mark in
		// front.
		if (MainCanvas.containsArabic(
				text)) {
			if (!MainCanvas
					.isArabicTextBroken()) {
				for (int size = lines.size(), j = 0; j < size;
						++j) {
					lines.setElementAt(
							ArabicShaper
									.shapeArabic(
											(String) lines.elementAt(j)),
							j);
				}

			} else {
				for (int size2 = lines.size(), k = 0; k < size2;
						++k) {
					String line = (String) lines.elementAt(k);
					if (line.length() != 0 && line.charAt(0) < '\u0621') {
						line = "\u200f" + line;
					}
					lines.setElementAt(line, k);
				}
			}
		}
		// With no lines, width stays Integer.MIN_VALUE and height becomes -lineSpacing.
		contentWidth = Integer.MIN_VALUE;
		int l = lines.size();
		while (l-- != 0) {
			final int stringWidth;
			if (contentWidth < (stringWidth = font
					.stringWidth((String) this.lines.elementAt(l)))) {
				contentWidth = stringWidth;
			}
		}
		// For example, 2 lines of 12 px with spacing 4 give 28.
		contentHeight = (lineHeight + lineSpacing) * this.lines.size()
				- lineSpacing;
	}

	public final void setText(final String text) {
		if (!this.text.equals(text)) {
			this.text = text;
			if (
					MainCanvas
							.containsArabic(this.text)) {
				// A right alignment is applied only while no alignment has been chosen.
				if (alignment == -1) {
					alignment = 2;
				}
			}
			layoutLines();
		}
	}

	public final String getText() {
		return text;
	}

	public final void setRotation(final int n) {
		MainCanvas
				.log();
	}

	public final void paintSelf(final Graphics graphics) {
		graphics.setFont(font);
		graphics.setColor(color | tint);
		getAbsolutePosition(worldPosition);
		int lineOffset = 0;
		int x = worldPosition.x;
		// The block's top is -y - contentHeight, so y is its bottom edge. Anchor 100 moves the top
		// to -y.
		int y = -worldPosition.y - contentHeight;
		if (visible) {
			int shiftX;
			if (anchor.x == 0) {
				shiftX = 0;
			} else {
				shiftX = contentWidth * anchor.x / 100;
			}
			x -= shiftX;
			int shiftY;
			if (anchor.y == 0) {
				shiftY = 0;
			} else {
				shiftY = contentHeight * anchor.y / 100;
			}
			y += shiftY;
		}
		// The whole screen is clipped, so earlier per-glyph clips do not cut the text.
		MainCanvas.setClipRect(graphics, 0, -MainCanvas.screenHeight,
				MainCanvas.screenWidth, MainCanvas.screenHeight);
		for (int size = lines.size(), i = 0; i < size; ++i) {
			final String line = (String) lines.elementAt(i);
			final int lineTop = y + lineOffset;
			int lineLeft;
			if (alignment == -1 || alignment == 0) {
				lineLeft = x;
			} else if (alignment == 1) {
				// Half the spare width: a 50 px line in an 80 px block starts 15 px in.
				lineLeft = x + (contentWidth - font.stringWidth(line) >> 1);
			} else {
				lineLeft = x + (contentWidth - font.stringWidth(line));
			}
			// Four black copies offset by 1 px in each direction go down first, then the colour is
			// restored for the main line.
			if (shadowed) {
				graphics.setColor(0 | tint);
				graphics.drawString(line, lineLeft + 1, lineTop, Graphics.TOP | Graphics.LEFT);
				graphics.drawString(line, lineLeft - 1, lineTop, Graphics.TOP | Graphics.LEFT);
				graphics.drawString(line, lineLeft, lineTop + 1, Graphics.TOP | Graphics.LEFT);
				graphics.drawString(line, lineLeft, lineTop - 1, Graphics.TOP | Graphics.LEFT);
				graphics.setColor(color | tint);
			}
			graphics.drawString(line, lineLeft, lineTop, Graphics.TOP | Graphics.LEFT);
			// The offset does not grow after the last line.
			lineOffset += ((i == size - 1) ? 0 : (lineHeight + lineSpacing));
		}
	}
}
