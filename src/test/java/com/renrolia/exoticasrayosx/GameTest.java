/*
 * Starts the real game once for the whole class, with Spanish saved and an English device locale.
 * While the splash runs, it samples the first sprite's image name every 20 ms until the sound menu
 * shows or 8 s pass. The tests then jump straight into screens with show() and press buttons by
 * their translated labels. They share the running game's state, so each test that depends on the
 * sound setting resets it first, and tests that change static or app state restore it in finally
 * blocks.
 */
package com.renrolia.exoticasrayosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.button;
import static unnamed.GameDriver.find;
import static unnamed.GameDriver.key;
import static unnamed.GameDriver.onGameThread;
import static unnamed.GameDriver.pause;
import static unnamed.GameDriver.scene;
import static unnamed.GameDriver.scenesSeen;
import static unnamed.GameDriver.show;
import static unnamed.GameDriver.tap;
import static unnamed.GameDriver.waitForScene;
import static unnamed.GameDriver.waitUntil;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Background;
import unnamed.Director;
import unnamed.GameDriver;
import unnamed.KeyInput;
import unnamed.MainCanvas;
import unnamed.Node;
import unnamed.Scene;
import unnamed.ScrollPanel;
import unnamed.ShapeEntry;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TextLabel;

/**
 * The real game, started with Spanish saved, played through its menus. None of these tests
 * changes the language.
 */
public class GameTest {
	/**
	 * Distinct splash image names, in the order they were first sampled.
	 */
	private static final Vector splashImages = new Vector();
	private static long startMillis;
	private static long soundMenuMillis;
	/**
	 * Captured once in startGame, so the first test can check the sound menu as the game first
	 * showed it.
	 */
	private static Vector soundMenuTexts;

	@BeforeClass
	public static void startGame() throws Exception {
		startMillis = System.currentTimeMillis();
		GameDriver.start("es", "en-US");
		// Stops at the first SoundMenu or after 8000 ms. An image shown between two 20 ms samples
		// would not be recorded.
		while (!(scene() instanceof SoundMenu) && System.currentTimeMillis() - startMillis < 8000) {
			Node image = find(scene(), Sprite.class, null);
			// find returns null while no sprite is in the tree, which leaves name null so nothing
			// is added.
			String name = image == null ? null : ((Sprite) image).frame.name;
			if (name != null && !splashImages.contains(name)) {
				splashImages.addElement(name);
			}
			pause(20);
		}
		soundMenuMillis = System.currentTimeMillis();
		// The scene is usually already current, so this mostly waits for its buttons to stop
		// sliding and for the recorder to have seen it.
		soundMenuTexts = GameDriver.texts(waitForScene(SoundMenu.class, 3000));
	}

	/**
	 * Turns an English key into the current language's text, which is Spanish here, so buttons can
	 * be found by what they show.
	 */
	private static String tr(String key) {
		return StringTranslator.translate(key, false);
	}

	@Test
	public void startShowsLogoThenTitleThenTheSavedLanguagesSoundMenu() {
		// The recorder adds a scene only when it differs from the last one, so index 0 is the
		// first screen shown and index 1 the next.
		assertEquals(SplashScreen.class, scenesSeen.elementAt(0).getClass());
		assertEquals(SoundMenu.class, scenesSeen.elementAt(1).getClass());
		assertEquals("renrolia_logo.png", splashImages.elementAt(0));
		assertEquals("exoticas.png", splashImages.elementAt(1));
		// The splash must last about two seconds. 1900 leaves 100 ms of slack for timer
		// resolution.
		assertTrue(soundMenuMillis - startMillis >= 1900);
		// The saved code wins over the English device locale.
		assertEquals("es", ShapeEntry.readString("ERX_lang"));
		assertTrue(soundMenuTexts.contains("\u00bfACTIVAR SONIDO?"));
		assertTrue(soundMenuTexts.contains("SI"));
		assertTrue(soundMenuTexts.contains("NO"));
	}

	@Test
	public void soundMenuYesKeepsTheSoundAndNoPausesIt() {
		// Resets the shared sound state, since an earlier test may have left it paused.
		SoundManager.getInstance().setPaused(false);
		show(new SoundMenu());
		// (88, 10) is the top middle of the 176x220 screen. Touching no button there must leave
		// the sound menu in place.
		tap(88, 10);
		assertTrue(scene() instanceof SoundMenu);
		tap(button(tr("YES")));
		Scene menu = waitForScene(MainMenuScreen.class, 3000);
		assertFalse(SoundManager.getInstance().isPaused());
		// Child 21 of the menu's second child is the icon the next test calls playing. Child 22 is
		// the one shown once the sound is paused.
		assertTrue(menu.getChild(1).getChild(21).visible);

		show(new SoundMenu());
		tap(button(tr("NO")));
		menu = waitForScene(MainMenuScreen.class, 3000);
		assertTrue(SoundManager.getInstance().isPaused());
		assertTrue(menu.getChild(1).getChild(22).visible);
		assertFalse(menu.getChild(1).getChild(21).visible);
	}

	@Test
	public void mainMenuTogglesTheSoundByItsIconAndTheRightSoftKeyAndOpensHelp() {
		SoundManager.getInstance().setPaused(false);
		Scene menu = show(new MainMenuScreen());
		Node playing = menu.getChild(1).getChild(21);
		tap(playing);
		assertTrue(SoundManager.getInstance().isPaused());
		assertFalse(playing.visible);
		assertTrue(menu.getChild(1).getChild(22).visible);
		// The right soft key toggles the sound back, which makes the playing icon visible again.
		key(KeyInput.rightSoftKey);
		assertFalse(SoundManager.getInstance().isPaused());
		assertTrue(playing.visible);
		// The up key must neither toggle the sound nor leave the menu.
		key(KeyInput.keyUp);
		assertFalse(SoundManager.getInstance().isPaused());
		assertSame(menu, scene());

		tap(button(tr("HELP")));
		waitForScene(HelpScreen.class, 3000);
	}

	@Test
	public void withoutATouchScreenTheArrowKeysAndFirePressTheButtons() {
		SoundManager.getInstance().setPaused(false);
		// Off only while the sound menu is built, so it sets itself up for keys. The finally block
		// turns touch back on even if show fails.
		MainCanvas.pointerEventsSupported = false;
		try {
			show(new SoundMenu());
		} finally {
			MainCanvas.pointerEventsSupported = true;
		}
		// Down then fire presses the second button, NO, which the paused sound afterwards
		// confirms.
		key(KeyInput.keyDown);
		key(KeyInput.keyFire);
		waitForScene(MainMenuScreen.class, 3000);
		assertTrue(SoundManager.getInstance().isPaused());
		// Leaves the sound playing for the tests that follow.
		SoundManager.getInstance().setPaused(false);
	}

	@Test
	public void scanGoesThroughLoadingScanAndSearchingToAGirlAndBack() {
		Scene menu = show(new MainMenuScreen());
		tap(button(tr("SCAN!!")));
		Scene loading = waitForScene(LoadingScreen.class, 3000);
		Vector lines = new Vector();
		// Child 2 of the loading screen is the status line. Its distinct texts are collected every
		// 50 ms until the scene changes.
		while (scene() == loading) {
			Node line = loading.getChild(2);
			String text = ((TextLabel) line).getText();
			if (!lines.contains(text)) {
				lines.addElement(text);
			}
			pause(50);
		}
		assertTrue(lines.size() >= 6);
		// Either the first searching message or the translated camera step must have shown,
		// whichever the run happened to reach.
		assertTrue(lines.contains(SearchingScreen.messages[0]) || lines.contains(tr("Getting camera id")));
		// Up to 120 s, since the scan and search screens run on their own timers before a girl
		// appears.
		Scene girl = waitForScene(GirlScreen.class, 120000);
		Class[] expected = { MainMenuScreen.class, LoadingScreen.class, ScanScreen.class,
				SearchingScreen.class, GirlScreen.class };
		// From the menu's position in scenesSeen, the next four scenes must follow in exactly this
		// order with nothing between them.
		int first = scenesSeen.indexOf(menu);
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], scenesSeen.elementAt(first + i).getClass());
		}
		String image = ((Sprite) find(girl, Sprite.class, null)).frame.name;
		assertTrue(image, image.matches("girl[1-6]\\.png"));
		// (5, 215) is the bottom-left corner of the 176x220 screen, which leaves the girl screen.
		tap(5, 215);
		waitForScene(MainMenuScreen.class, 3000);
	}

	@Test
	public void theRightSoftKeyLeavesTheScan() {
		show(new MainMenuScreen());
		tap(button(tr("SCAN!!")));
		// Waits up to 10 s because the loading screen comes first.
		waitForScene(ScanScreen.class, 10000);
		key(KeyInput.rightSoftKey);
		waitForScene(MainMenuScreen.class, 3000);
	}

	@Test
	public void helpShowsTheHelpTextScrollsWithinItsEndsAndLeavesByTheLeftSoftKey() {
		show(new MainMenuScreen());
		tap(button(tr("HELP")));
		Scene help = waitForScene(HelpScreen.class, 3000);
		TextLabel text = (TextLabel) find(help, TextLabel.class, null);
		assertEquals(tr("helpTxt"), text.getText());
		ScrollPanel panel = (ScrollPanel) find(help, ScrollPanel.class, null);
		// The text is taller than the panel, so there is room to scroll.
		assertTrue(text.contentHeight > panel.contentHeight);
		// Two upward drags of 160 px each push past the end. The panel must clamp at text height
		// minus panel height, not overshoot.
		GameDriver.drag(88, 210, 50);
		GameDriver.drag(88, 210, 50);
		waitUntil("the scroll to settle", 1000, () -> panel.position.y == text.contentHeight - panel.contentHeight);
		// Dragging down the same distance twice must stop at 0, not above the top.
		GameDriver.drag(88, 50, 210);
		GameDriver.drag(88, 50, 210);
		waitUntil("the scroll back to the top", 1000, () -> panel.position.y == 0);
		key(KeyInput.leftSoftKey);
		waitForScene(MainMenuScreen.class, 3000);
	}

	@Test
	public void aboutShowsTheAboutTextScrollsByTheDownKeyAndLeavesByACornerTap() {
		show(new MainMenuScreen());
		tap(button(tr("ABOUT")));
		Scene about = waitForScene(AboutScreen.class, 3000);
		TextLabel text = (TextLabel) find(about, TextLabel.class, null);
		assertEquals(tr("aboutTxt"), text.getText());
		ScrollPanel panel = (ScrollPanel) find(about, ScrollPanel.class, null);
		// Pressed directly rather than through key(), so the key stays held for 600 ms and the
		// panel keeps scrolling meanwhile.
		MainCanvas.getInstance(null).keyPressed(KeyInput.keyDown);
		pause(600);
		MainCanvas.getInstance(null).keyReleased(KeyInput.keyDown);
		assertTrue(panel.position.y > 0);
		tap(5, 215);
		waitForScene(MainMenuScreen.class, 3000);
	}

	@Test
	public void pauseFreezesASlideAndResumeFinishesIt() {
		// Replaced on the game thread without show(), because show waits for the buttons to finish
		// sliding and this test needs them mid-slide.
		onGameThread(() -> Director.getInstance().replaceScene(new MainMenuScreen()));
		GameMidlet midlet = (GameMidlet) GameDriver.midlet();
		midlet.pauseApp();
		pause(300);
		// Child 30 of the menu's second child is the sliding button group. A positive x means the
		// slide has not finished.
		Node buttons = scene().getChild(1).getChild(30);
		int x = buttons.position.x;
		assertTrue(x > 0);
		pause(800);
		// 800 ms later the x is unchanged, so nothing advanced while paused.
		assertEquals(x, buttons.position.x);
		midlet.startApp();
		// After startApp the slide must reach x == 0 within 2 s.
		waitUntil("the slide to finish", 2000, () -> buttons.position.x == 0);
	}

	@Test
	public void turningTheScreenReopensTheCurrentScreenAtTheNewSize() {
		show(new MainMenuScreen());
		GameMidlet midlet = (GameMidlet) GameDriver.midlet();
		midlet.pauseApp();
		pause(300);
		try {
			Scene portrait = scene();
			// 220x176 is wider than tall, so the menu is rebuilt as a new scene whose background
			// is 220 wide.
			GameDriver.turn(220, 176);
			Scene landscape = scene();
			assertNotSame(portrait, landscape);
			assertTrue(landscape instanceof MainMenuScreen);
			assertEquals(220, find(landscape, Background.class, null).contentWidth);
			// 230x170 is still wider than tall, so the same scene stays current.
			GameDriver.turn(230, 170);
			assertSame(landscape, scene());
		} finally {
			// Restores the default size and resumes the game even when an assertion fails, so
			// later tests see the normal screen.
			GameDriver.turn(GameDriver.WIDTH, GameDriver.HEIGHT);
			midlet.startApp();
		}
		waitForScene(MainMenuScreen.class, 3000);
	}
}
