/*
 * Exercises engine classes inside the running game, started once with English saved. Remote
 * sprites are fetched from a local HTTP server and cached in the record store. Failed downloads
 * are checked against a port with nothing listening. Timed move actions are stepped by hand with
 * explicit milliseconds. The last tests check rendering rules, anchors, the bounds of a rotated
 * sprite and label wrapping, with no screen involved.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.waitUntil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The engine's own calls, inside the running game: remote sprites and timed moves.
 */
public class EngineTest {
	@BeforeClass
	public static void startGame() throws Exception {
		GameDriver.start("en", "en-US");
		GameDriver.waitForScene(com.renrolia.exoticasrayosx.SoundMenu.class, 8000);
	}

	@Test
	public void aRemoteSpriteIsFetchedOnceKeptInTheRecordStoreAndServedFromItLater() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An all-black 7x5 PNG encoded in memory, served as the remote image.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		final Vector requests = new Vector();
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/x.png", exchange -> {
			// Each request is recorded so the test can count how often the server was hit.
			requests.addElement(exchange.getRequestURI());
			exchange.sendResponseHeaders(200, png.size());
			OutputStream body = exchange.getResponseBody();
			body.write(png.toByteArray());
			body.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.png";
		Sprite sprite;
		try {
			sprite = Sprite.load(url);
			// load returns at once with an empty sprite, and the width becomes 7 only when the
			// download lands.
			assertEquals(0, sprite.contentWidth);
			waitUntil("the download", 5000, () -> sprite.contentWidth == 7);
		} finally {
			server.stop(0);
		}
		assertEquals(5, sprite.contentHeight);
		assertEquals(1, requests.size());
		// The downloaded bytes are stored unchanged under cached_ plus the URL's hashCode.
		assertArrayEquals(png.toByteArray(), ShapeEntry.readBytes("cached_" + url.hashCode()));

		Sprite again = Sprite.load(url);
		waitUntil("the copy in the record store", 5000, () -> again.contentWidth == 7);
		// Still one request, so the second sprite came from the record store.
		assertEquals(1, requests.size());
		assertNull(Sprite.load("missing.png"));
	}

	@Test
	public void failedDownloadsCallOnFailureOneAfterAnotherAndLeaveTheSpriteAsItWas() throws Exception {
		// The port is bound and then closed, so connections to it are refused and the downloads
		// fail fast.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		String base = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		closed.close();
		final Vector calls = new Vector();
		Sprite sprite = Sprite.load(base + "sprite.png");
		new AsyncDownloader(base + "a.png", listener("a", calls)).start();
		new AsyncDownloader(base + "b.png", listener("b", calls)).start();
		// a is started before b, and the failures must be reported in that same order.
		waitUntil("both failures", 10000, () -> calls.size() == 2);
		assertEquals("a failed", calls.elementAt(0));
		assertEquals("b failed", calls.elementAt(1));
		// A failed sprite keeps its frame but has no image and zero width.
		assertEquals(0, sprite.contentWidth);
		assertNotNull(sprite.frame);
		assertNull(sprite.frame.texture.image);
	}

	private static DownloadListener listener(final String name, final Vector calls) {
		return new DownloadListener() {
			public void onData(byte[] data) {
				calls.addElement(name + " got data");
			}

			public void onFailure() {
				calls.addElement(name + " failed");
			}
		};
	}

	@Test
	public void movesFollowTheirDurationAndSequencesRunInOrder() {
		Node node = new Node();
		node.setPosition(10, 20);
		SequenceAction moves = SequenceAction.create(new Action[] {
				MoveByAction.create(Point2.of(100, -40)), MoveToAction.create(Point2.of(0, 0), 1000) });
		// Starting at (10, 20), after 250 ms the node is at (60, 0), half of the (100, -40) move.
		// So MoveBy without a duration takes 500 ms.
		moves.update(node, 0);
		moves.update(node, 250);
		assertEquals(60, node.position.x);
		assertEquals(0, node.position.y);
		// At 500 ms the move is complete at (110, -20).
		moves.update(node, 250);
		assertEquals(110, node.position.x);
		assertEquals(-20, node.position.y);
		// Half of the 1000 ms MoveTo from (110, -20) to (0, 0) gives (55, -10).
		moves.update(node, 500);
		assertEquals(55, node.position.x);
		assertEquals(-10, node.position.y);
		moves.update(node, 500);
		assertEquals(0, node.position.x);
		assertTrue(moves.done);
	}

	@Test
	public void onlyVisibleNodesAndTheirChildrenAreDrawnAndAnchorsArePercentages() {
		final boolean[] painted = new boolean[2];
		Node parent = new Node() {
			public void paintSelf(Graphics g) {
				painted[0] = true;
			}
		};
		Node child = new Node() {
			public void paintSelf(Graphics g) {
				painted[1] = true;
			}
		};
		parent.addChild(child);
		parent.visible = false;
		// An invisible parent paints neither itself nor its child.
		parent.render(null, 0, true, true);
		assertFalse(painted[0] || painted[1]);
		parent.visible = true;
		parent.selectable = false;
		parent.render(null, 0, true, true);
		assertTrue(painted[0] && painted[1]);

		// The corner sits at 100 minus 75% of 80, which is 40, and 100 minus 30% of 40, which is
		// 88. The child has no size, so centering moves it nowhere.
		parent.contentWidth = 80;
		parent.contentHeight = 40;
		parent.setAnchor(75, 30);
		parent.setPosition(100, 100);
		child.centered = true;
		Point2 world = new Point2();
		child.getAbsolutePosition(world);
		assertEquals(40, world.x);
		assertEquals(88, world.y);
	}

	@Test
	public void aRotatedSpriteWithNothingToKeepStaysWholeAndIsDrawn() {
		// The image is filled entirely with the reference colour before it is turned into a
		// texture.
		Image clear = Image.createImage(12, 8);
		Graphics g = clear.getGraphics();
		g.setColor(MainCanvas.referenceColor);
		g.fillRect(0, 0, 12, 8);
		TextureCache.addTexture(new Texture("clear.png", clear));
		Sprite sprite = Sprite.load("clear.png");
		// The 12x8 diagonal is the square root of 208, about 14.42, which rounds up to 15.
		sprite.setRotation(90);
		sprite.paintSelf(Image.createImage(40, 40).getGraphics());
		// The square that any angle fits in: the diagonal of 12x8, rounded up.
		assertEquals(15, sprite.contentWidth);
		assertEquals(15, sprite.contentHeight);
	}

	@Test
	public void labelsWrapBeforeAnOverflowingLastCharacterAndFallBackWithoutAFontName() {
		TextLabel label = TextLabel.create("ab cd");
		Font font = label.font;
		// The width fits "ab c" plus 4, so d overflows and "cd" moves to a second line.
		label.setMaxWidth(font.charWidth('a') + font.charWidth('b') + font.charWidth(' ') + font.charWidth('c') + 4);
		assertEquals(Math.max(font.stringWidth("ab"), font.stringWidth("cd")), label.contentWidth);
		// Two font lines plus 4 px.
		assertEquals(2 * font.getHeight() + 4, label.contentHeight);

		// With a null font name the label measures with the system font, so its width equals that
		// font's width of "ab".
		BitmapLabel plain = BitmapLabel.create("ab", null);
		plain.paintSelf(Image.createImage(40, 40).getGraphics());
		assertEquals(font.stringWidth("ab"), plain.contentWidth);
	}
}
