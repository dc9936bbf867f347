package unnamed;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real GameMidlet in headless MicroEmulator inside the test's JVM (one
 * start a JVM) and plays it the way a player would, through MainCanvas's pointer and key methods.
 */
public final class GameDriver {
	/** MicroEmulator's default screen. */
	public static final int WIDTH = 176, HEIGHT = 220;

	/** The scenes seen since the start, in order, as a player sees them. */
	public static final Vector scenesSeen = new Vector();

	/**
	 * Starts the game with savedLanguage (or nothing) in the record store ERX_lang and locale as
	 * the device locale. The splash lasts two seconds, so the record is written before it is read.
	 */
	public static void start(String savedLanguage, String locale) throws Exception {
		System.setProperty("microedition.locale", locale);
		Headless.main(new String[] { "--usesystemclassloader", "com.renrolia.exoticasrayosx.GameMidlet" });
		if (savedLanguage != null) {
			ShapeEntry.writeString("ERX_lang", savedLanguage);
		}
		Thread recorder = new Thread() {
			public void run() {
				while (true) {
					Scene scene = scene();
					// Scenes are compared by identity and only changes are recorded. Polling every
					// 10 ms can miss a scene that lasts less than that.
					if (scene != null && (scenesSeen.isEmpty() || scenesSeen.lastElement() != scene)) {
						scenesSeen.addElement(scene);
					}
					pause(10);
				}
			}
		};
		// A daemon thread does not keep the JVM alive once the tests end.
		recorder.setDaemon(true);
		recorder.start();
	}

	public static MIDlet midlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	public static Scene scene() {
		return Director.getInstance().currentScene;
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void waitUntil(String what, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; scene is " + scene());
			}
			pause(20);
		}
	}

	/** Waits for a scene of that type, for its button groups to stop sliding and for scenesSeen to hold it. */
	public static Scene waitForScene(Class type, long ms) {
		waitUntil(type.getName(), ms, () -> type.isInstance(scene()));
		Scene scene = scene();
		// The recorder must have logged the scene too, so callers can check scenesSeen right away.
		waitUntil("the slide on " + type.getName(), 3000, () -> !sliding(scene) && scenesSeen.contains(scene));
		return scene;
	}

	private static boolean sliding(Node node) {
		Object[] children = snapshot(node);
		for (int i = 0; i < children.length; i++) {
			Node child = (Node) children[i];
			// A FocusGroup with pending actions is still sliding, at any depth.
			if ((child instanceof FocusGroup && child.actionCount() != 0) || sliding(child)) {
				return true;
			}
		}
		return false;
	}

	private static Object[] snapshot(Node node) {
		Vector children = node.children;
		// The game thread edits children, so the copy is taken under the Vector's lock and the
		// walk uses the copy.
		synchronized (children) {
			Object[] copy = new Object[children.size()];
			children.copyInto(copy);
			return copy;
		}
	}

	/** Runs task on the game thread, inside the current scene's next frame, and waits for it. */
	public static void onGameThread(Task task) {
		final boolean[] done = new boolean[1];
		scene().addAction(CallbackAction.create(() -> {
			task.run();
			done[0] = true;
		}));
		waitUntil("a task on the game thread", 3000, () -> done[0]);
	}

	public static Scene show(Scene scene) {
		onGameThread(() -> Director.getInstance().replaceScene(scene));
		return waitForScene(scene.getClass(), 3000);
	}

	/** A tap at screen coordinates, measured from the top-left corner. */
	public static void tap(int x, int y) {
		MainCanvas canvas = MainCanvas.getInstance(null);
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
		pause(200);
	}

	/** A tap on the middle of node as it is drawn. */
	public static void tap(Node node) {
		int[] centre = centre(node);
		tap(centre[0], centre[1]);
	}

	/** Screen coordinates of the middle of node. */
	public static int[] centre(Node node) {
		Point2 world = new Point2();
		node.getAbsolutePosition(world);
		// The anchor is a percentage of the content size. Subtracting it gives the left edge, then
		// half the width gives the middle. Width 40, anchor 100, world x 120 gives 120 - 40 + 20 =
		// 100.
		int x = world.x - node.contentWidth * node.anchor.x / 100 + node.contentWidth / 2;
		int y = world.y - node.contentHeight * node.anchor.y / 100 + node.contentHeight / 2;
		// World y grows upward from the bottom edge, screen y downward from the top, so y is
		// flipped: a centre at world y 20 is tapped at screen y 200.
		return new int[] { x, HEIGHT - y };
	}

	/** A finger moved from (x, y1) to (x, y2) in steps, then lifted. */
	public static void drag(int x, int y1, int y2) {
		MainCanvas canvas = MainCanvas.getInstance(null);
		canvas.pointerPressed(x, y1);
		int step = y2 > y1 ? 10 : -10;
		// Moves go in 10-pixel steps after the start point, so the last move may fall short of y2;
		// the release still lands on y2. From 100 to 125 it moves to 110 and 120. If y1 equals y2,
		// there are no moves.
		for (int y = y1 + step; step > 0 ? y <= y2 : y >= y2; y += step) {
			canvas.pointerDragged(x, y);
			pause(30);
		}
		canvas.pointerReleased(x, y2);
		pause(200);
	}

	/** A key pressed and released, as on the phone's keypad. */
	public static void key(int keyCode) {
		MainCanvas canvas = MainCanvas.getInstance(null);
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		pause(200);
	}

	/** Hands the loop a new canvas size, as the game loop does each frame. */
	public static void turn(int width, int height) {
		Director.getInstance().setViewport(null, width, height);
	}

	/** The first node under root, depth first, of that type whose text is text (or any text). */
	public static Node find(Node root, Class type, String text) {
		Object[] children = root == null ? new Object[0] : snapshot(root);
		for (int i = 0; i < children.length; i++) {
			Node child = (Node) children[i];
			if (type.isInstance(child) && (text == null || text.equals(textOf(child)))) {
				return child;
			}
			Node found = find(child, type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The button that carries a label with that text. */
	public static Node button(String text) {
		Node label = find(scene(), BitmapLabel.class, text);
		if (label == null) {
			label = find(scene(), TextLabel.class, text);
		}
		if (label == null) {
			throw new AssertionError("no button " + text + " on " + scene());
		}
		// The button is the label's parent.
		return label.parent;
	}

	/** The texts of all labels under root, depth first. */
	public static Vector texts(Node root) {
		Vector texts = new Vector();
		Object[] children = snapshot(root);
		for (int i = 0; i < children.length; i++) {
			if (textOf((Node) children[i]) != null) {
				texts.addElement(textOf((Node) children[i]));
			}
			texts.addAll(texts((Node) children[i]));
		}
		return texts;
	}

	public static String textOf(Node node) {
		if (node instanceof BitmapLabel) {
			return ((BitmapLabel) node).getText();
		}
		if (node instanceof TextLabel) {
			return ((TextLabel) node).getText();
		}
		return null;
	}
}
