/*
 * Lays text out into lines and draws each character by clipping a region of a bitmap font page.
 * setText, setMaxWidth and clearLineSpacing re-run layoutLines only when the value changes.
 * layoutLines fills lines and sets contentWidth and contentHeight, and paintSelf reads them. If
 * the font fails to load, or no font name is given, the node switches for good to a shadowed
 * TextLabel. That label is kept in step with this node on every paint.
 */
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
	 * In paintSelf, 1 centres each line, 2 right-aligns it, and any other value leaves it flush
	 * left.
	 */
	public int alignment = -1;
	private String text = "";
	private final Vector lines = new Vector(10, 5);
	private BitmapFont font = null;
	/**
	 * contentHeight is lines*(lineHeight+lineSpacing)-lineSpacing, so 3 lines of 10 px with
	 * spacing 4 give 38.
	 */
	private int lineSpacing = 4;
	private int lineHeight = 0;
	/**
	 * Reused for every glyph lookup by overwriting its value, so no key is created per character.
	 */
	private final CharKey lookupKey = new CharKey('\0');
	private int maxWidth = Integer.MAX_VALUE;
	/**
	 * Once true, layout is skipped and size and drawing come from systemLabel.
	 */
	private boolean usesSystemFont = false;

	public static final BitmapLabel create(final String text, final String fontName) {
		return new BitmapLabel(text, fontName);
	}

	/**
	 * maxWidth is set before setText, so the first layout wraps to the screen width. An empty text
	 * equals the initial "" and triggers no layout at all.
	 */
	public BitmapLabel(final String text, final String fontName) {
		if (fontName != null) {
			try {
				font = BitmapFont.load(fontName);
				lineHeight = font.measureHeight("AOIZX|1aoijx");
			} catch (final Exception ex) {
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

	/**
	 * Wraps at maxWidth - 4, at the last space before the overflowing character, at each newline
	 * and at the end. With 10 px glyphs, maxWidth 50 and "ab cd ef", index 4 reaches 50 > 46, so
	 * "ab" is emitted and layout resumes at "cd". The same happens at index 7, and the leftover
	 * "ef" becomes the third line.
	 */
	private void layoutLines() {
		if (!usesSystemFont) {
			lines.removeAllElements();
			if (text != null && font != null) {
				if (text.indexOf('\n') == -1 && font.measureWidth(text) < maxWidth) {
					lines.addElement(text);
				} else {
					int lineWidth = 0;
					int lineStart = 0;
					final char[] chars = text.toCharArray();
					final int length = chars.length;
					for (int i = 0; i < length; ++i) {
						// After a break, lineWidth is 0, so the carried-over text is measured once
						// before the current advance is added.
						if (lineWidth == 0 && lineStart < i) {
							lineWidth = font.measureWidth(
									new String(chars, lineStart, i - lineStart));
						}
						if ((lineWidth += font.getAdvance(chars[i])) > maxWidth - 4
								|| chars[i] == '\n' || i == length - 1) {
							boolean breakAtSpace = chars[i] != '\n';
							// The final character stays in this line when it still fits.
							if (i == length - 1 && lineWidth <= maxWidth - 4) {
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
									// With no space to break at, the overflowing character starts
									// the next line.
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
			// With no lines, as for null text, width stays Integer.MIN_VALUE and height comes out
			// as -lineSpacing.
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
	 * Runs once. The TextLabel starts from the current text, and this node takes over its size.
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
			int lineX = 0;
			int lineY = 0;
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
				worldPosition.y = -worldPosition.y;
			}
			for (int size = lines.size(), i = 0; i < size; ++i) {
				final String line = (String) lines.elementAt(i);
				if (alignment == 1) {
					// Halves the spare width, so a 50 px line in an 80 px label starts at 15.
					lineX = contentWidth - font.measureWidth(line) >> 1;
				} else if (alignment == 2) {
					lineX = contentWidth - font.measureWidth(line);
				}
				for (int length = line.length(), j = 0; j < length; ++j) {
					lookupKey.value = line.charAt(j);
					final CharMetrics charMetrics;
					// Characters missing from the font are skipped and add no advance.
					if ((charMetrics = (CharMetrics) glyphs.get(lookupKey)) != null) {
						final int glyphX = worldPosition.x + lineX + charMetrics.xOffset;
						final int glyphY = worldPosition.y + lineY + charMetrics.yOffset;
						MainCanvas.setClipRect(g, glyphX, glyphY,
								charMetrics.width, charMetrics.height);
						// The whole page is drawn shifted so that the glyph's cell lands at
						// glyphX, glyphY, and the clip set just before limits output to that cell.
						g.drawImage(font.page, glyphX - charMetrics.x, glyphY - charMetrics.y,
								Graphics.LEFT | Graphics.TOP);
						lineX += charMetrics.xAdvance;
					}
				}
				lineX = 0;
				lineY += lineHeight + lineSpacing;
			}
			return;
		}
		// System-font mode copies this node's state into systemLabel on every paint. position and
		// anchor are shared by reference, and the size is copied back afterwards.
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
