/*
 * Runs the game on a single full-screen canvas. getInstance stores the MIDlet and builds the one
 * instance, which reads host properties. Its run loop then draws frames through Director until
 * runState becomes 2, and after that it ends the MIDlet. On Android J2ME hosts each frame is drawn
 * inside paint after repaint. On other hosts frames go to the off-screen buffer and flushGraphics,
 * spaced to about 66 ms. Key and pointer callbacks only queue events, and the static helpers keep
 * a shared clip, probe how the device renders colours and scripts (caching each answer), and
 * handle strings and random numbers.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class MainCanvas extends GameCanvas implements Runnable {
	static MainCanvas instance = null;
	private static MIDlet midlet = null;
	private static Graphics screenGraphics = null;
	static Thread gameThread;
	static int canvasHeight = -1;
	private static final Random random = new Random(System.currentTimeMillis());
	public static boolean isAndroidJ2me = false;
	public static String locale = "";
	private static String appVersion = "";
	public static int orientation = -1;
	/**
	 * The colour the probe paints into a test image; referenceColor receives what the device
	 * actually stored for it, which may differ on low colour depths.
	 */
	public static int clearColor = 0xFFFF00FF;
	public static int referenceColor = 0xFFFF00FF;
	/**
	 * These three caches use -1 for not yet probed, then hold 0 or 1 as the answer the matching
	 * is...Broken method returns.
	 */
	private static int arabicLigatureSupport = -1;
	private static int arabicTextSupport = -1;
	private static int bengaliConjunctSupport = -1;
	/**
	 * Bit value 1 forces every script probe to report broken without drawing, and bit value 16 is
	 * set by probeGraphics when mirrored drawing is slow.
	 */
	public static long stateFlags = 0L;
	public static boolean pointerEventsSupported = false;
	public static boolean asyncSound = false;
	public static String resourceDir = "";
	public static int screenWidth = -1;
	public static int screenHeight = -1;
	static boolean initialized;
	private static boolean clipSaved = false;
	/**
	 * Both frames are built from -1, -1, because screenWidth and screenHeight still hold their
	 * initial values when these initializers run.
	 */
	private static Frame savedClip = Frame.of(screenWidth, screenHeight);
	private static Frame currentClip = Frame.of(screenWidth, screenHeight);

	private MainCanvas() {
		super(false);
		setFullScreenMode(true);
		// Reading app properties needs midlet, so getInstance must assign it before calling this
		// constructor.
		appVersion = midlet.getAppProperty("MIDlet-Version");
		if (appVersion == null || appVersion.length() == 0) {
			appVersion = "1.0";
		}
		isAndroidJ2me = midlet.getAppProperty("AndroidJ2ME-Version") != null
				&& midlet.getAppProperty("AndroidJ2ME-Version").length() > 0;
		if (isAndroidJ2me) {
			locale = midlet.getAppProperty("AndroidJ2ME-Language");
		} else {
			locale = System.getProperty("microedition.locale");
		}
		pointerEventsSupported = hasPointerEvents();
		initialized = true;
		// No Graphics exists yet, so only the size is passed here; run and paint supply the
		// Graphics later.
		Director.getInstance().setViewport(null, getWidth(), getHeight());
	}

	public final void run() {
		// runState 0 means drawing, 1 means paused and 2 means finished; the outer loop re-enters
		// drawing after each pause.
		while (Director.getInstance().runState != 2) {
			Director.lastTime = System.currentTimeMillis();
			if (isAndroidJ2me) {
				// On this host no buffer Graphics is kept, so the probe re-runs on each pass and
				// skips its mirrored-drawing timing; drawing happens in paint, which repaint
				// triggers.
				probeGraphics();
				while (Director.getInstance().runState == 0) {
					repaint();
					Thread.yield();
				}
			} else {
				// The buffer Graphics and the probe are set up once here; sizeChanged replaces the
				// Graphics if the screen changes.
				if (screenGraphics == null) {
					screenGraphics = getGraphics();
					probeGraphics();
				}
				while (Director.getInstance().runState == 0) {
					Director.getInstance().setViewport(screenGraphics, getWidth(),
							getHeight());
					long frameTimeMs = Director.getInstance().drawFrame();
					flushGraphics();
					// Frames aim at 66 ms and never sleep below 20 ms: a 30 ms frame sleeps 36 ms,
					// while a 60 ms frame would leave 6 and sleeps 20.
					int sleepMs = 66 - (int) frameTimeMs;
					try {
						Thread.sleep(sleepMs < 20 ? 20L : sleepMs);
					} catch (InterruptedException e) {
					}
				}
			}
			// A pause is handled here instead of in hideNotify, so sound and scene are paused on
			// the game thread between frames.
			if (Director.getInstance().runState == 1) {
				SoundManager.getInstance().pauseForInterrupt();
				Director.getInstance().currentScene.pause(true);
				while (Director.getInstance().runState == 1) {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {
					}
				}
				// The timestamp is taken again after the wait, so Director.lastTime does not keep
				// the value from before the pause.
				Director.lastTime = System.currentTimeMillis();
				SoundManager.getInstance().resumeAfterInterrupt();
				Director.getInstance().currentScene.resume(true);
			}
		}
		// Reached only after runState becomes 2, for example through shutdown.
		midlet.notifyDestroyed();

	}

	public final void paint(Graphics g) {
		if (isAndroidJ2me) {
			Director.getInstance().setViewport(g, getWidth(), getHeight());
			Director.getInstance().drawFrame();
		} else {
			// Other hosts show the off-screen buffer that flushGraphics filled.
			super.paint(g);
		}
	}

	public static final MainCanvas getInstance(MIDlet midletInstance) {
		if (instance == null) {
			midlet = midletInstance;
			// Sets the start flags before construction; bits 1 and 16 are both clear in this
			// value, so the probes really draw and the speed test can still flag slowness.
			stateFlags = 36L;
			instance = new MainCanvas();
		}
		return instance;
	}

	/**
	 * When a clip is saved, the new rectangle is intersected with it, so nested regions cannot
	 * draw outside the saved area. currentClip records the requested rectangle, not the
	 * intersection, and saveClip copies that value.
	 */
	public static void setClipRect(Graphics g, int x, int y, int width, int height) {
		if (clipSaved) {
			g.setClip(savedClip.position.x, savedClip.position.y, savedClip.size.width,
					savedClip.size.height);
			g.clipRect(x, y, width, height);
		} else {
			g.setClip(x, y, width, height);
		}
		currentClip.position.x = x;
		currentClip.position.y = y;
		currentClip.size.width = width;
		currentClip.size.height = height;
	}

	/**
	 * Later setClipRect calls are limited to this rectangle until discardSavedClip clears the
	 * flag.
	 */
	public static void saveClip() {
		savedClip.position.x = currentClip.position.x;
		savedClip.position.y = currentClip.position.y;
		savedClip.size.width = currentClip.size.width;
		savedClip.size.height = currentClip.size.height;
		clipSaved = true;
	}

	public static void discardSavedClip() {
		clipSaved = false;
	}

	// Flags slow drawRegion transforms and reads back how the device renders clearColor.
	private static final void probeGraphics() {
		// This block draws to screenGraphics, which run sets just before calling here on this
		// path.
		if (!isAndroidJ2me) {
			Image testImage = Image.createImage(64, 64);
			Graphics brokenCheckGraphics = testImage.getGraphics();
			brokenCheckGraphics.setColor(0xFFFFFFFF);
			brokenCheckGraphics.fillRect(0, 0, 64, 64);
			brokenCheckGraphics.setColor(0xFF000000);
			brokenCheckGraphics.drawString("........", 0, 0, Graphics.TOP | Graphics.LEFT);
			long checkStartTime = System.currentTimeMillis();
			// If 100 mirrored drawRegion calls run past 800 ms, bit 16 of stateFlags is
			// set and probing stops early.
			for (int i = 0; i < 100; i++) {
				screenGraphics.drawRegion(testImage, 0, 0, 64, 64, Sprite.TRANS_MIRROR, 0, 0, 0);
				if (System.currentTimeMillis() - checkStartTime > 800L
						&& (stateFlags & 16L) == 0L) {
					stateFlags |= 16L;
					break;
				}
			}
			// Covers the mirrored test drawing left on the screen buffer.
			screenGraphics.setColor(0xFFFFFFFF);
			screenGraphics.fillRect(0, 0, 64, 64);
		}

		int[] rgbValues = new int[4];
		Image colorTestImage = Image.createImage(2, 2);
		Graphics colorTestGraphics = colorTestImage.getGraphics();
		colorTestGraphics.setColor(clearColor);
		colorTestGraphics.fillRect(0, 0, 2, 2);
		// Only the first pixel is kept; all four were filled with the same colour.
		colorTestImage.getRGB(rgbValues, 0, 2, 0, 0, 2, 2);
		referenceColor = rgbValues[0];

	}

	/**
	 * Draws one Bengali letter into one image and a different one into another, each sized to the
	 * second letter, then compares pixels. Identical pixels cache 0 and return false; differing
	 * pixels return true. Any exception during the test caches 0, so the answer is false.
	 */
	public static final boolean isBengaliConjunctBroken() {
		if (bengaliConjunctSupport == -1) {
			if ((stateFlags & 1L) != 0L) {
				bengaliConjunctSupport = 1;
			} else {
				try {
					char[] conjunctTestChars = new char[] { 'ব', 'ল' };
					Font systemFont = Font.getDefaultFont();
					int charWidth = systemFont.charWidth(conjunctTestChars[1]);
					int fontHeight = systemFont.getHeight();
					Image singleCharImage = Image.createImage(charWidth, fontHeight);
					Image combinedCharImage = Image.createImage(charWidth, fontHeight);
					Graphics singleCharGraphics = singleCharImage.getGraphics();
					Graphics combinedCharGraphics = combinedCharImage.getGraphics();
					singleCharGraphics.setColor(0xFFFFFFFF);
					combinedCharGraphics.setColor(0xFFFFFFFF);
					singleCharGraphics.fillRect(0, 0, charWidth, fontHeight);
					combinedCharGraphics.fillRect(0, 0, charWidth, fontHeight);
					singleCharGraphics.setColor(0xFF000000);
					combinedCharGraphics.setColor(0xFF000000);
					singleCharGraphics.setFont(systemFont);
					combinedCharGraphics.setFont(systemFont);
					singleCharGraphics.drawChar(conjunctTestChars[0], 0, 0, 0);
					combinedCharGraphics.drawChar(conjunctTestChars[1], 0, 0, 0);
					int[] singleCharRgb = new int[charWidth * fontHeight];
					int[] combinedCharRgb = new int[charWidth * fontHeight];
					singleCharImage.getRGB(singleCharRgb, 0, charWidth, 0, 0, charWidth,
							fontHeight);
					combinedCharImage.getRGB(combinedCharRgb, 0, charWidth, 0, 0, charWidth,
							fontHeight);
					bengaliConjunctSupport = arraysEqual(singleCharRgb, combinedCharRgb) ? 0 : 1;
				} catch (Exception ex) {
					bengaliConjunctSupport = 0;
				}
			}
		}
		return bengaliConjunctSupport != 0;
	}

	/**
	 * Renders the Arabic test string and the plain "!!!" into images half as wide as "!!!" and
	 * compares them. Matching pixels cache 1, so this returns true; differing pixels or an
	 * exception cache 0.
	 */
	public static final boolean isArabicTextBroken() {
		if (arabicTextSupport == -1) {
			if ((stateFlags & 1L) != 0L) {
				arabicTextSupport = 1;
			} else {
				try {
					String arabicTestString = "المسح الضوئي!!!";
					String latinTestString = "!!!";
					Font systemFont = Font.getDefaultFont();
					int regionWidth = systemFont.stringWidth(latinTestString) / 2;
					int regionHeight = systemFont.getHeight();
					Image arabicImage = Image.createImage(regionWidth, regionHeight);
					Image latinImage = Image.createImage(regionWidth, regionHeight);
					Graphics arabicGraphics = arabicImage.getGraphics();
					Graphics latinGraphics = latinImage.getGraphics();
					arabicGraphics.setColor(0xFFFFFFFF);
					latinGraphics.setColor(0xFFFFFFFF);
					arabicGraphics.fillRect(0, 0, regionWidth, regionHeight);
					latinGraphics.fillRect(0, 0, regionWidth, regionHeight);
					arabicGraphics.setColor(0xFF000000);
					latinGraphics.setColor(0xFF000000);
					arabicGraphics.setFont(systemFont);
					latinGraphics.setFont(systemFont);
					arabicGraphics.drawString(arabicTestString, 0, 0, 0);
					latinGraphics.drawString(latinTestString, 0, 0, 0);
					int[] arabicRgb = new int[regionWidth * regionHeight];
					int[] latinRgb = new int[regionWidth * regionHeight];
					arabicImage.getRGB(arabicRgb, 0, regionWidth, 0, 0, regionWidth, regionHeight);
					latinImage.getRGB(latinRgb, 0, regionWidth, 0, 0, regionWidth, regionHeight);
					arabicTextSupport = arraysEqual(arabicRgb, latinRgb) ? 1 : 0;
				} catch (Exception ex) {
					arabicTextSupport = 0;
				}
			}
		}
		return arabicTextSupport != 0;
	}

	/**
	 * Scans from the last character backwards and stops at the first character inside any of four
	 * Unicode blocks. Empty text returns false, and null throws from toCharArray.
	 */
	public static boolean containsArabic(String text) {
		char testChar;
		char[] textCharacters = text.toCharArray();
		for (int i = textCharacters.length; i-- != 0;) {
			if ((testChar = textCharacters[i]) >= '\u0600' && testChar <= '\u06FF')
				return true;
			if (testChar >= '\u0750' && testChar <= '\u077F')
				return true;
			if (testChar >= '\uFB50' && testChar <= '\uFDFF')
				return true;
			if (testChar >= '\uFE70' && testChar <= '\uFEFF')
				return true;
		}
		return false;
	}

	/**
	 * Compares two Arabic presentation-form characters drawn in a region half the width of the
	 * second one. Equal pixels cache 0 and give false, different pixels give true, and an
	 * exception caches 0.
	 */
	public static final boolean isLamAlefBroken() {
		if (arabicLigatureSupport == -1) {
			if ((stateFlags & 1L) != 0L) {
				arabicLigatureSupport = 1;
			} else {
				try {
					char[] ligatureTestChars = new char[] { '\uFE91', '\uFEEA' };
					Font systemFont = Font.getDefaultFont();
					int halfLigatureWidth = systemFont.charWidth(ligatureTestChars[1]) / 2;
					int fontHeight = systemFont.getHeight();
					Image lamOnlyImage = Image.createImage(halfLigatureWidth, fontHeight);
					Image fullLigatureImage = Image.createImage(halfLigatureWidth, fontHeight);
					Graphics lamOnlyGraphics = lamOnlyImage.getGraphics();
					Graphics fullLigatureGraphics = fullLigatureImage.getGraphics();
					lamOnlyGraphics.setColor(0xFFFFFFFF);
					fullLigatureGraphics.setColor(0xFFFFFFFF);
					lamOnlyGraphics.fillRect(0, 0, halfLigatureWidth, fontHeight);
					fullLigatureGraphics.fillRect(0, 0, halfLigatureWidth, fontHeight);
					lamOnlyGraphics.setColor(0xFF000000);
					fullLigatureGraphics.setColor(0xFF000000);
					lamOnlyGraphics.setFont(systemFont);
					fullLigatureGraphics.setFont(systemFont);
					lamOnlyGraphics.drawChar(ligatureTestChars[0], 0, 0, 0);
					fullLigatureGraphics.drawChar(ligatureTestChars[1], 0, 0, 0);
					int[] lamOnlyRgb = new int[halfLigatureWidth * fontHeight];
					int[] fullLigatureRgb = new int[halfLigatureWidth * fontHeight];
					lamOnlyImage.getRGB(lamOnlyRgb, 0, halfLigatureWidth, 0, 0, halfLigatureWidth,
							fontHeight);
					fullLigatureImage.getRGB(fullLigatureRgb, 0, halfLigatureWidth, 0, 0,
							halfLigatureWidth, fontHeight);
					arabicLigatureSupport = arraysEqual(lamOnlyRgb, fullLigatureRgb) ? 0 : 1;
				} catch (Exception e) {
					arabicLigatureSupport = 0;
				}
			}
		}
		return arabicLigatureSupport != 0;
	}

	private static boolean arraysEqual(int[] arrayA, int[] arrayB) {
		if (arrayA.length != arrayB.length) {
			return false;
		}
		for (int i = arrayA.length; i-- != 0;) {
			if (arrayA[i] != arrayB[i]) {
				return false;
			}
		}
		return true;
	}

	protected final void sizeChanged(int newWidth, int newHeight) {
		if (!isAndroidJ2me) {
			screenGraphics = getGraphics();
		}
	}

	/**
	 * Only a running game is paused, so a repeated hide while paused or finished changes nothing.
	 */
	public final void hideNotify() {
		if (Director.getInstance().runState == 0) {
			Director.getInstance().pause();
		}
	}

	public final void showNotify() {
		if (Director.getInstance().runState == 1) {
			Director.getInstance().resume();
		}
	}

	/**
	 * Press is queued as type 1 and release as type 2; the events are handled later by KeyInput,
	 * not on this callback thread.
	 */
	public final void keyPressed(int keyCode) {
		KeyInput.getInstance().queueKey(keyCode, 1);
	}

	public final void keyReleased(int keyCode) {
		KeyInput.getInstance().queueKey(keyCode, 2);
	}

	/**
	 * Touch types are 1 for press, 2 for drag and 3 for release.
	 */
	public final void pointerPressed(int pointerX, int pointerY) {
		TouchDispatcher.getInstance().queueTouch(Point2.of(pointerX, pointerY), 1);
	}

	public final void pointerReleased(int pointerX, int pointerY) {
		TouchDispatcher.getInstance().queueTouch(Point2.of(pointerX, pointerY), 3);
	}

	public final void pointerDragged(int pointerX, int pointerY) {
		TouchDispatcher.getInstance().queueTouch(Point2.of(pointerX, pointerY), 2);
	}

	/**
	 * Errors and exceptions thrown by Director.end are swallowed, so runState is always set to 2
	 * and the run loop can still reach notifyDestroyed.
	 */
	public static final void shutdown() {
		try {
			Director.getInstance().end();
		} catch (Exception e) {
		} catch (Error e2) {
		}
		Director.getInstance().runState = 2;
	}

	/**
	 * Unlike shutdown, this stops sound and destroys the MIDlet directly, without waiting for the
	 * run loop, and exceptions from Director.end are not caught.
	 */
	public static void exitApp() {
		SoundManager.stopAll();
		SoundManager.stopCurrent();
		Director.getInstance().end();
		Display.getDisplay(midlet).setCurrent(null);
		midlet.notifyDestroyed();
	}

	public static final void log() {
	}

	/**
	 * Each match is cut from the front of the remaining text, so matches never overlap: "a-b-c"
	 * with "-" and "+" gives "a+b+c".
	 */
	public static final String replaceAll(String text, String searchString, String replacement) {
		String remainingText = text;
		int matchIndex;
		StringBuffer resultBuffer = new StringBuffer(text.length());
		int searchLength = searchString.length();
		while ((matchIndex = remainingText.indexOf(searchString)) != -1) {
			resultBuffer.append(remainingText.substring(0, matchIndex)).append(replacement);
			remainingText = remainingText.substring(matchIndex + searchLength);
		}
		resultBuffer.append(remainingText);
		return resultBuffer.toString();
	}

	/**
	 * Clears result first and always adds the last piece, so "a,,b" split on "," gives "a", "",
	 * "b", and text with no delimiter gives one element.
	 */
	public static final void splitInto(String text, String delimiter, Vector result) {
		String remainingText = text;
		result.removeAllElements();
		int delimiterIndex = remainingText.indexOf(delimiter);
		int delimiterLength = delimiter.length();
		while (delimiterIndex >= 0) {
			result.addElement(remainingText.substring(0, delimiterIndex));
			remainingText = remainingText.substring(delimiterIndex + delimiterLength);
			delimiterIndex = remainingText.indexOf(delimiter);
		}
		result.addElement(remainingText);
	}

	/**
	 * Same splitting rule as splitInto, copied into a new array; a trailing delimiter gives a
	 * trailing empty string.
	 */
	public static final String[] split(String text, String delimiter) {
		String remainingText = text;
		Vector splitResult = new Vector();
		int delimiterIndex = remainingText.indexOf(delimiter);
		int delimiterLength = delimiter.length();
		while (delimiterIndex >= 0) {
			splitResult.addElement(remainingText.substring(0, delimiterIndex));
			remainingText = remainingText.substring(delimiterIndex + delimiterLength);
			delimiterIndex = remainingText.indexOf(delimiter);
		}
		splitResult.addElement(remainingText);
		String[] resultArray = new String[splitResult.size()];
		splitResult.copyInto(resultArray);
		return resultArray;
	}

	public static final int randomInt(int minValue, int maxValue) {
		// Both bounds are included: for 3 to 5 the modulus is 3, so the remainder 0, 1 or 2 gives
		// 3, 4 or 5.
		return minValue + Math.abs(random.nextInt() + 1) % (maxValue + 1 - minValue);
	}
}
