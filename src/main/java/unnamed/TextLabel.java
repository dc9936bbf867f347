package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text node drawn with a device Font, with word wrapping, Arabic handling and an optional
 * one-pixel outline.
 */
public final class TextLabel extends Node {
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
	public int color = 0;
	public Font font = Font.getDefaultFont();

	public static final TextLabel create(final String s, final Font font) {
		final TextLabel label = new TextLabel();
		label.font = font;
		label.maxWidth = MainCanvas.screenWidth;
		label.setText(s);
		return label;
	}

	public static final TextLabel create(final String s) {
		final TextLabel label = new TextLabel();
		label.maxWidth = MainCanvas.screenWidth;
		label.setText(s);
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
	 * Same wrapping rules as BitmapLabel with device-font widths; lineHeight is re-read from the
	 * font every time.
	 */
	private void layoutLines() {
		lineHeight = font.getHeight();
		final String s2 = text;
		final Font font = this.font;
		final int n = maxWidth - (shadowed ? 2 : 0);
		final Vector lines = this.lines;
		final int n2 = n;
		final Font font2 = font;
		final String s3 = s2;
		lines.removeAllElements();
		if (s3 != null && font2 != null) {
			if (s3.indexOf('\n') == -1 && font2.stringWidth(s3) < n2) {
				lines.addElement(s3);
			} else {
				int n3 = 0;
				int n4 = 0;
				final char[] array = s3.toCharArray();
				final int length = array.length;
				for (int i = 0; i < length; ++i) {
					if (n3 == 0 && n4 < i) {
						n3 = font2.stringWidth(
								new String(array, n4, i - n4));
					}
					if ((n3 += font2.charWidth((char) array[i])) > n2 - 4
							|| array[i] == '\n' || i == length - 1) {
						boolean b = array[i] != '\n';
						if (i == length - 1 && n3 <= n2 - 4) {
							++i;
							b = false;
						}
						final String s5 = new String(array, n4, i - n4);
						if (b) {
							int lastIndex;
							if ((lastIndex = s5.lastIndexOf(' ')) != -1) {
								lines.addElement(
										new String(array, n4, lastIndex));
								n4 += lastIndex + 1;
							} else {
								lines.addElement(s5);
								n4 = i;
							}
						} else {
							lines.addElement(s5);
							if (i < length && array[i] == '\n') {
								n4 = i + 1;
							} else {
								n4 = i;
							}
						}
						n3 = 0;
					}
				}
				if (n4 < length) {
					lines.addElement(new String(array, n4, length - n4));
				}
			}
		}
		// Arabic lines are shaped, unless MainCanvas reports Arabic as broken; then lines starting
		// below U+0621 get a right-to-left mark prefix.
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
					String s6;
					final String str = s6 =
							(String) lines.elementAt(k);
					if (str.length() != 0 && str.charAt(0) < '\u0621') {
						s6 = "\u200f" + str;
					}
					lines.setElementAt(s6, k);
				}
			}
		}
		// Empty text leaves contentWidth at Integer.MIN_VALUE and contentHeight at -lineSpacing.
		contentWidth = Integer.MIN_VALUE;
		int l = lines.size();
		while (l-- != 0) {
			final int stringWidth;
			if (contentWidth < (stringWidth = font
					.stringWidth((String) this.lines.elementAt(l)))) {
				contentWidth = stringWidth;
			}
		}
		contentHeight = (lineHeight + lineSpacing) * this.lines.size()
				- lineSpacing;
	}

	public final void setText(final String text) {
		if (!this.text.equals(text)) {
			this.text = text;
			if (
					MainCanvas
							.containsArabic(this.text)) {
				// Arabic text defaults to right alignment only while no alignment has been chosen.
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
		int n = 0;
		int n2 = worldPosition.x;
		// The text's top sits contentHeight above the flipped y, so anchor.y 0 puts y at the
		// bottom edge and 100 at the top.
		int n3 = -worldPosition.y - contentHeight;
		if (visible) {
			final int n4 = n2;
			int n5;
			if (anchor.x == 0) {
				n5 = 0;
			} else {
				n5 = contentWidth * anchor.x / 100;
			}
			n2 = n4 - n5;
			final int n6 = n3;
			int n7;
			if (anchor.y == 0) {
				n7 = 0;
			} else {
				n7 = contentHeight * anchor.y / 100;
			}
			n3 = n6 + n7;
		}
		// Resets the clip to the whole screen in bottom-origin coordinates.
		MainCanvas.setClipRect(graphics, 0, -MainCanvas.screenHeight,
				MainCanvas.screenWidth, MainCanvas.screenHeight);
		for (int size = lines.size(), i = 0; i < size; ++i) {
			final String s = (String) lines.elementAt(i);
			final int n8 = n2;
			final int n9 = n3 + n;
			int n10;
			// -1 or 0 left-aligns, 1 centers, anything else right-aligns within contentWidth.
			if (alignment == -1 || alignment == 0) {
				n10 = n8;
			} else if (alignment == 1) {
				final int stringWidth = font.stringWidth(s);
				n10 = n8 + (contentWidth - stringWidth >> 1);
			} else {
				final int stringWidth2 = font.stringWidth(s);
				n10 = n8 + (contentWidth - stringWidth2);
			}
			final int n12;
			final int n11 = n12 = n10;
			final int n13 = n9;
			if (shadowed) {
				graphics.setColor(0 | tint);
				graphics.drawString(s, n11 + 1, n13, Graphics.TOP | Graphics.LEFT);
				graphics.drawString(s, n11 - 1, n13, Graphics.TOP | Graphics.LEFT);
				graphics.drawString(s, n11, n13 + 1, Graphics.TOP | Graphics.LEFT);
				graphics.drawString(s, n11, n13 - 1, Graphics.TOP | Graphics.LEFT);
				graphics.setColor(color | tint);
			}
			graphics.drawString(s, n12, n13, Graphics.TOP | Graphics.LEFT);
			n += ((i == size - 1) ? 0 : (lineHeight + lineSpacing));
		}
	}
}
