package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text node drawn glyph by glyph from a bitmap font page; after useSystemFont it draws through a
 * TextLabel instead.
 */
public final class BitmapLabel extends Node {
	/**
	 * 1 centers each line, 2 right-aligns it, any other value left-aligns.
	 */
	public int alignment = -1;
	private String text = "";
	private final Vector lines = new Vector(10, 5);
	private BitmapFont font = null;
	private int lineSpacing = 4;
	private int lineHeight = 0;
	private final CharKey lookupKey = new CharKey('\0');
	private int maxWidth = Integer.MAX_VALUE;
	/**
	 * Once true, layout is skipped and size and drawing come from systemLabel.
	 */
	private boolean usesSystemFont = false;

	public static final BitmapLabel create(final String s, final String s2) {
		return new BitmapLabel(s, s2);
	}

	public BitmapLabel(final String text, final String s) {
		if (s != null) {
			try {
				font = BitmapFont.load(s);
				lineHeight = font.measureHeight("AOIZX|1aoijx");
			} catch (final Exception ex) {
				// If the font cannot load, the label falls back to a system-font Label.
				useSystemFont();
				new StringBuffer("BMFont creation exception: ")
						.append(ex
								.toString());
				MainCanvas
						.log();
			}
		} else {
			useSystemFont();
		}
		maxWidth = MainCanvas.screenWidth;
		setText(text);
	}

	private void layoutLines() {
		if (!usesSystemFont) {
			final String s = text;
			final BitmapFont font = this.font;
			final int n = maxWidth - 0;
			final Vector lines = this.lines;
			final int n2 = n;
			final BitmapFont bitmapFont = font;
			final String s2 = s;
			lines.removeAllElements();
			if (s2 != null && bitmapFont != null) {
				// Text without newlines narrower than maxWidth stays one line. Otherwise a line
				// ends at a newline, the last character, or when the width passes maxWidth - 4;
				// with 10 px glyphs and maxWidth 100 the tenth character breaks. The break goes
				// after the last space, or before the overflowing character if there is none.
				if (s2.indexOf('\n') == -1 && bitmapFont.measureWidth(s2) < n2) {
					lines.addElement(s2);
				} else {
					int n3 = 0;
					int n4 = 0;
					final char[] array = s2.toCharArray();
					final int length = array.length;
					for (int i = 0; i < length; ++i) {
						// After a break, the carried-over text is measured again.
						if (n3 == 0 && n4 < i) {
							n3 = bitmapFont.measureWidth(
									new String(array, n4, i - n4));
						}
						if ((n3 += bitmapFont.getAdvance((char) array[i])) > n2 - 4
								|| array[i] == '\n' || i == length - 1) {
							boolean b = array[i] != '\n';
							if (i == length - 1 && n3 <= n2 - 4) {
								++i;
								b = false;
							}
							final String s4 = new String(array, n4, i - n4);
							if (b) {
								int lastIndex;
								if ((lastIndex = s4.lastIndexOf(' ')) != -1) {
									lines.addElement(
											new String(array, n4, lastIndex));
									n4 += lastIndex + 1;
								} else {
									lines.addElement(s4);
									n4 = i;
								}
							} else {
								lines.addElement(s4);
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
			// With no lines, contentWidth stays Integer.MIN_VALUE and contentHeight is
			// -lineSpacing; three lines of height 12 with spacing 4 give 44.
			contentWidth = Integer.MIN_VALUE;
			for (int j = 0; j < lines.size(); j++) {
				final int measureWidth;
				if (contentWidth < (measureWidth = font.measureWidth((String) this.lines.elementAt(j)))) {
					contentWidth = measureWidth;
				}
			}
			contentHeight = this.lines.size() * (lineHeight + lineSpacing)
					- lineSpacing;
		}
	}

	public final void clearLineSpacing() {
		if (lineSpacing != 0) {
			lineSpacing = 0;
			layoutLines();
		}
	}

	public final void setMaxWidth(final int maxWidth) {
		if (this.maxWidth != maxWidth) {
			this.maxWidth = maxWidth;
			layoutLines();
		}
	}

	public final void setText(final String text) {
		if ((this.text == null) ? (text != null) : !this.text.equals(text)) {
			this.text = text;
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

	/**
	 * One-way switch to a default-font Label that takes over this label's size.
	 */
	public final void useSystemFont() {
		if (!usesSystemFont) {
			usesSystemFont = true;
			(systemLabel = TextLabel.create(text)).enableShadow();
			contentWidth = systemLabel.contentWidth;
			contentHeight = systemLabel.contentHeight;
		}
	}

	public final void paintSelf(final Graphics g) {
		if (!usesSystemFont) {
			g.setColor(tint);
			int n = 0;
			int n2 = 0;
			final Hashtable glyphs = font.glyphs;
			getAbsolutePosition(worldPosition);
			if (visible) {
				// Anchor is a percentage of the size: 50 gives half, 30 gives 30%. anchor.y 0
				// makes y the text's bottom edge, 100 its top.
				worldPosition.x -=
						(anchor.x == 0) ? 0 : (contentWidth * anchor.x / 100);
				worldPosition.y =
						-(worldPosition.y + ((anchor.y == 0) ? contentHeight
								: (contentHeight
										- contentHeight * anchor.y / 100)));
			} else {
				// When visible is false, only the Y flip is applied.
				worldPosition.y = -worldPosition.y;
			}
			for (int size = lines.size(), i = 0; i < size; ++i) {
				final String str = (String) lines.elementAt(i);
				if (alignment == 1) {
					n = contentWidth - font.measureWidth(str) >> 1;
				} else if (alignment == 2) {
					n = contentWidth - font.measureWidth(str);
				}
				for (int length = str.length(), j = 0; j < length; ++j) {
					final char c;
					final CharKey lookupKey = this.lookupKey;
					final char c2 = (char) (c = str.charAt(j));
					final CharKey key = lookupKey;
					// One key object is reused for every lookup; characters without metrics are
					// skipped and take no space.
					lookupKey.value = c2;
					final CharMetrics charMetrics;
					if ((charMetrics = (CharMetrics) glyphs.get(key)) != null) {
						final int n4 = worldPosition.x + n + charMetrics.xOffset;
						final int n5 = worldPosition.y + n2 + charMetrics.yOffset;
						// Clipping to the glyph cell while drawing the whole page shifted by the
						// cell's position shows only that glyph.
						MainCanvas.setClipRect(g, n4, n5,
								charMetrics.width, charMetrics.height);
						g.drawImage(font.page, n4 - charMetrics.x, n5 - charMetrics.y,
								Graphics.LEFT | Graphics.TOP);
						n += charMetrics.xAdvance;
					}
				}
				n = 0;
				n2 += lineHeight + lineSpacing;
			}
			return;
		}
		systemLabel.setText(
				text);
		systemLabel.parent = parent;
		systemLabel.position = position;
		systemLabel.anchor = anchor;
		systemLabel.centered = centered;
		systemLabel.visible = visible;
		systemLabel.alignment = alignment;
		systemLabel.setMaxWidth(
				maxWidth);
		// -1 makes color | tint all ones, so system-font text is drawn white.
		systemLabel.color = -1;
		contentWidth = systemLabel.contentWidth;
		contentHeight = systemLabel.contentHeight;
		systemLabel.paintSelf(
				g);
	}

	private TextLabel systemLabel;
}
