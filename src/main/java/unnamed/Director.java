/*
 * Single owner of the running scene and of each frame's drawing. setViewport records the canvas
 * size and orientation, and it decides whether frames go straight to the screen or through a back
 * buffer. When rotation is needed, the back buffer is sized for the rotated screen. drawFrame runs
 * scheduled tasks and feeds key and touch input, then renders the scene, or a debug log while no
 * scene runs. It then copies the buffer to the screen, turning it a quarter when needed.
 * runWithScene starts the game thread once, replaceScene swaps scenes, and end releases scenes,
 * caches, sounds and listeners. Both graphics contexts are translated so that y 0 is the bottom
 * edge and drawing uses negative y.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Director {
	/**
	 * Created when the class loads, so the constructor, and its debug font load, run at that
	 * point.
	 */
	private static final Director instance = new Director();
	/**
	 * True means frames are drawn straight on screenGraphics; false means they go to backBuffer
	 * first.
	 */
	private static boolean directDraw = true;
	/**
	 * -1 until runWithScene starts the loop; pause sets 1 and resume sets 0.
	 */
	public int runState = -1;
	private static final Stack sceneStack = new Stack();
	public Scene currentScene = null;
	public final String platform = detectPlatform();
	private Graphics screenGraphics = null; // Graficos de la pantalla.
	public static long lastTime = 0;
	private Image backBuffer = null;
	private Graphics backGraphics = null;
	/**
	 * Starts at 1x1, so the first viewport of another size allocates the back buffer.
	 */
	private final Point2 bufferSize = Point2.of(1, 1);
	private final BitmapLabel debugLabel;

	public static final Director getInstance() {
		return instance;
	}

	/**
	 * The placeholder scene is not running, so drawFrame shows the debug log until a real scene is
	 * set.
	 */
	private Director() {
		currentScene = new Scene();
		currentScene.running = false;
		debugLabel = BitmapLabel.create("", "debugFont.fnt");
		debugLabel.clearLineSpacing();
		debugLabel.setPosition(0, 0);
		debugLabel.setAnchor(0, 0);
	}

	/**
	 * Rotation forces the back buffer. Otherwise drawing is direct, unless a MainCanvas instance
	 * exists that is not yet initialized.
	 */
	private static void updateDrawMode(final boolean rotated) {
		directDraw = rotated ? false : MainCanvas.instance != null ? MainCanvas.initialized : true;
	}

	/**
	 * Landscape (w > h) selects orientation 1 and rotate flag 128, portrait selects 0 and flag
	 * 256; orientationChanged marks an orientation change so the scene is refreshed once.
	 */
	final void setViewport(final Graphics gfx, final int w, final int h) {
		boolean orientationChanged = false;
		screenGraphics = gfx;
		// Width and height start as the raw canvas values and are swapped below if the output is
		// rotated.
		MainCanvas.canvasHeight = h;
		viewHeight = h;
		MainCanvas.screenWidth = w;
		MainCanvas.screenHeight = h;
		if (MainCanvas.screenWidth > MainCanvas.screenHeight) {
			if (MainCanvas.orientation != 1) {
				orientationChanged = true;
				MainCanvas.orientation = 1;
			}
			updateDrawMode((MainCanvas.stateFlags & 128L) != 0L);
		} else {
			if (MainCanvas.orientation != 0) {
				orientationChanged = true;
				MainCanvas.orientation = 0;
			}
			updateDrawMode((MainCanvas.stateFlags & 256L) != 0L);
		}
		if (!directDraw) {
			final boolean rotated = (((MainCanvas.stateFlags & 128L) != 0L && MainCanvas.orientation == 1)
							|| ((MainCanvas.stateFlags & 256L) != 0L && MainCanvas.orientation == 0));
			// Swapping sizes the buffer in the rotated frame, so a 320x240 canvas with flag 128
			// gets a 240x320 buffer.
			if (rotated) {
				final int screenHeight = MainCanvas.screenHeight;
				MainCanvas.screenHeight = MainCanvas.screenWidth;
				MainCanvas.screenWidth = screenHeight;
			}
			// The image is recreated only when the size changes, and System.gc frees the old one.
			if (
							bufferSize.x != MainCanvas.screenWidth
											||
											bufferSize.y != MainCanvas.screenHeight) {
				backBuffer = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
				bufferSize.x = MainCanvas.screenWidth;
				bufferSize.y = MainCanvas.screenHeight;
				backGraphics = backBuffer.getGraphics();
				System.gc();
			}
			// Sets the total y translation to screenHeight, so y from -screenHeight to 0 covers
			// the buffer.
			backGraphics.translate(0, MainCanvas.screenHeight
							- backGraphics.getTranslateY());
			// A new orientation reopens the scene so it lays out again for the new size.
			if (orientationChanged) {
				getInstance().currentScene.reopen();
			}
		} else {
			if (orientationChanged) {
				getInstance().currentScene.reopen();
			}
		}
		if (gfx != null) {
			gfx.translate(0, h - gfx.getTranslateY());
		}
	}

	public final void pause() {
		runState = 1;
	}

	public final void resume() {
		runState = 0;
	}

	/**
	 * Only the first call starts anything; later calls just log. Input queues are flushed before
	 * the scene enters, so no earlier events reach it.
	 */
	public final void runWithScene(final Scene scene) {
		if (runState == -1) {
			runState = 0;
			TouchDispatcher.getInstance().flushEvents();
			KeyInput.getInstance().flushEvents();
			currentScene = scene;
			currentScene.enter();
			MainCanvas.gameThread = new Thread(MainCanvas.instance);
			MainCanvas.gameThread.start();
		} else {
			MainCanvas.log();
		}
	}

	/**
	 * Passing the current scene does nothing. The old scene exits and is emptied before the new
	 * one enters. lastTime is reset so the next frame's elapsed time leaves out the switch.
	 */
	public final void replaceScene(final Scene scene) {
		if (scene != currentScene) {
			TouchDispatcher.getInstance().flushEvents();
			KeyInput.getInstance().flushEvents();
			if (currentScene != null) {
				currentScene.exit();
				currentScene.removeAllChildren();
				currentScene.removeAllActions();
				currentScene = null;
				System.gc();
			}
			currentScene = scene;
			currentScene.enter();
			lastTime = System.currentTimeMillis();
			System.gc();
		}
	}

	/**
	 * Leaves an empty Scene as current, then exits and empties every stacked scene before
	 * releasing shared resources.
	 */
	public final void end() {
		if (currentScene != null) {
			currentScene.exit();
			currentScene.removeAllChildren();
			currentScene = null;
			System.gc();
		}
		currentScene = new Scene(); // Escena base.
		while (!sceneStack.isEmpty()) {
			final Scene scene = (Scene) sceneStack.pop();
			scene.exit();
			scene.removeAllChildren();
		}
		TextureCache.clearTextures();
		SpriteCache.clearCache();
		SoundManager.releaseAll();
		KeyInput.removeAllListeners();
		TouchDispatcher.removeAllHandlers();
		TouchDispatcher.getInstance().flushEvents();
		KeyInput.getInstance().flushEvents();
		BitmapFont.clearCache();
		System.gc();
	}

	/**
	 * Returns the elapsed milliseconds plus 1, so two frames in the same millisecond report 1,
	 * never 0.
	 */
	final long drawFrame() {
		final boolean rotated = (((MainCanvas.stateFlags & 128L) != 0L && MainCanvas.orientation == 1)
						|| ((MainCanvas.stateFlags & 256L) != 0L && MainCanvas.orientation == 0));
		Graphics g;
		if (directDraw) {
			g = screenGraphics;
		} else {
			g = backGraphics;
		}
		long timeElapsed;
		final long now = System.currentTimeMillis();
		timeElapsed = now - lastTime + 1;
		lastTime = now;
		int i = scheduledTasks.size();
		// Walks backwards so that removing an entry does not shift the ones not yet visited.
		while (i-- != 0) {
			final Holder holder = (Holder) scheduledTasks.elementAt(i);
			if (lastTime >= 0) {
				holder.target.run();
				scheduledTasks.removeElementAt(i);
			}
		}
		if (currentScene != null && currentScene.running) {
			// When bit 8 of stateFlags is set, the frame is cleared to white before rendering.
			if ((MainCanvas.stateFlags & 8L) != 0L) {
				g.setColor(0xFFFFFF);
				g.setClip(0, -MainCanvas.screenHeight,
								MainCanvas.screenWidth, MainCanvas.screenHeight);
				g.fillRect(0, -MainCanvas.screenHeight, MainCanvas.screenWidth,
								MainCanvas.screenHeight);
			}
			// Input is handled before render, with the rotated flag, so handlers act within the
			// same frame.
			KeyInput.getInstance().processEvents(rotated);
			TouchDispatcher.getInstance().processTouches(rotated);
			// Exceptions from the scene are logged and the frame still ends normally, so the loop
			// keeps running.
			try {
				currentScene.render(g, timeElapsed, true, false);
				g.setClip(
								0, -MainCanvas.screenHeight, MainCanvas.screenWidth,
								MainCanvas.screenHeight);
				currentScene.paintSelf(g);
			} catch (final Exception e) {
				System.gc();
				new StringBuffer("CCDirector: update(): ").append(e.toString());
				MainCanvas.log();
			}
		} else {
			g.setColor(0);
			g.setClip(0, -MainCanvas.screenHeight, MainCanvas.screenWidth, MainCanvas.screenHeight);
			g.fillRect(0, -MainCanvas.screenHeight, MainCanvas.screenWidth,
							MainCanvas.screenHeight);
			debugLabel.setMaxWidth(MainCanvas.screenWidth);
			debugLabel.setText(getDebugText());
			debugLabel.paintSelf(g);
		}
		if (!directDraw) {
			if (rotated) {
				// Turned a quarter by TRANS_ROT270, so the clip is screenHeight wide and screenWidth
				// tall.
				final int clipY = MainCanvas.canvasHeight - viewHeight;
				// The translation is reset to 0 so the rotated copy uses plain screen coordinates.
				screenGraphics.translate(0, -screenGraphics.getTranslateY());
				screenGraphics.setClip(0, clipY, MainCanvas.screenHeight,
								MainCanvas.screenWidth);
				screenGraphics.drawRegion(backBuffer,0,0,MainCanvas.screenWidth, MainCanvas.screenHeight,
								Sprite.TRANS_ROT270,0,clipY,Graphics.TOP | Graphics.LEFT);
			} else {
				// Anchored at the bottom left, matching the bottom-edge screen origin.
				screenGraphics.drawImage(backBuffer,0,0,Graphics.BOTTOM | Graphics.LEFT);
			}
		}
		return timeElapsed;
	}

	private static final Vector scheduledTasks = new Vector(2);
	/**
	 * The offset is clamped to 0..5, and entries are listed newest first from the last index down
	 * to the offset. With 8 entries and offset 2, indices 7 to 2 give six lines, each starting
	 * with "> ".
	 */
	private static String getDebugText() {
		debugText.setLength(0);
		if (debugLogOffset < 0) {
			debugLogOffset = 0;
		} else if (debugLogOffset >= 6) {
			debugLogOffset = 5;
		}
		int i = debugLog.size();
		while (i-- > debugLogOffset) {
			debugText.append("> ").append(debugLog.elementAt(i)).append("\n");
		}
		return debugText.toString();
	}
	private static int debugLogOffset = 0;
	private static final StringBuffer debugText = new StringBuffer();
	private static Vector debugLog = new Vector(6, 6);
	private static int viewHeight = 0;

	/**
	 * Starts from microedition.platform and appends a vendor property if one is present. It then
	 * probes vendor-specific classes with Class.forName, and each later match overwrites the name
	 * found earlier. An emulator model, and the hostname case, return at once. A null platform
	 * gets a default name before the prefix checks.
	 */
	private static final String detectPlatform() {
		String platform = System.getProperty("microedition.platform");
		final String sonyEricssonPlatform;
		if ((sonyEricssonPlatform = System
						.getProperty("com.sonyericsson.java.platform")) != null) {
			platform = new StringBuffer().append(platform).append("/")
							.append(sonyEricssonPlatform).toString();
		}
		final String model = System.getProperty("device.model");
		final String softwareVersion = System
						.getProperty("device.software.version");
		try {
			Class.forName("com.samsung.util.AudioClip");
			platform = "Samsung-generic";
		} catch (final ClassNotFoundException ex) {
			try {
				Class.forName("com.samsung.util.Vibration");
				platform = "Samsung-generic";
			} catch (final ClassNotFoundException ex2) {
			}
		}
		try {
			Class.forName("com.mot.iden.customercare.CustomerCare");
			platform = "iden";
		} catch (final ClassNotFoundException ex) {
			try {
				Class.forName("com.mot.iden.util.Base64");
				platform = "iden";
			} catch (final ClassNotFoundException ex2) {
			}
		}
		if (platform == null) {
			platform = "Motorola";
		}
		if (platform.startsWith("j2me")) {
			if (model != null && model.startsWith("wtk-emulator")) {
				return model;
			}
			if (model != null && softwareVersion != null) {
				platform = "Motorola";
			} else {
				final String hostname;
				if ((hostname = System
								.getProperty("microedition.hostname")) != null) {
					platform = "Motorola-EZX"
									+ (((model != null) ? model
										: hostname).indexOf(
										"(none)") >= 0 ? "" : ("/"
										+ ((model != null) ? model
														: hostname)));
					return platform;
				}
			}
		}
		if (platform.startsWith("Moto")) {
			String product;
			if (model != null) {
				product = model;
			} else {
				product = System.getProperty("funlights.product");
			}
			if (product != null) {
				platform = "Motorola-" + product;
			}
			final String version;
			if ((version = System
							.getProperty("device.software.version")) != null) {
				platform = platform + "//" + version;
			}
		}
		try {
			Class.forName("mmpp.media.MediaPlayer");
			platform = "LG";
		} catch (final ClassNotFoundException ex) {
			try {
				Class.forName("mmpp.phone.Phone");
				platform = "LG";
			} catch (final ClassNotFoundException ex2) {
				try {
					Class.forName("mmpp.lang.MathFP");
					platform = "LG";
				} catch (final ClassNotFoundException ex3) {
					try {
						Class.forName("mmpp.media.BackLight");
						platform = "LG";
					} catch (final ClassNotFoundException ex4) {
					}
				}
			}
		}
		if (platform.indexOf("BlackBerry") != -1
						|| platform.indexOf("RIM Wireless") != -1) {
			platform = "BlackBerry";
		}
		return platform;
	}
}
