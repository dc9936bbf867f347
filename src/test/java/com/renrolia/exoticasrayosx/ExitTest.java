/*
 * Plays the exit flow of the real game with English saved. It first answers NO at the exit
 * confirmation and expects the main menu back. It then answers YES and waits until the emulator's
 * current MIDlet is no longer the one that started, then checks that only an empty, stopped base
 * Scene is left.
 */
package com.renrolia.exoticasrayosx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.button;
import static unnamed.GameDriver.scene;
import static unnamed.GameDriver.tap;
import static unnamed.GameDriver.waitForScene;
import static unnamed.GameDriver.waitUntil;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

import unnamed.GameDriver;
import unnamed.Scene;

/**
 * The real game, left through its exit screen.
 */
public class ExitTest {
	@Test
	public void noGoesBackToTheMenuAndYesEndsTheGame() throws Exception {
		GameDriver.start("en", "en-US");
		waitForScene(SoundMenu.class, 8000);
		// Kept so the end of the game can be seen as the emulator reporting a different current
		// MIDlet.
		MIDlet game = GameDriver.midlet();
		tap(button("YES"));
		waitForScene(MainMenuScreen.class, 3000);
		tap(button("EXIT"));
		Scene exit = waitForScene(ExitConfirmScreen.class, 3000);
		assertTrue(GameDriver.texts(exit).contains("ARE YOU SURE?"));
		tap(button("NO"));
		waitForScene(MainMenuScreen.class, 3000);

		tap(button("EXIT"));
		waitForScene(ExitConfirmScreen.class, 3000);
		tap(button("YES"));
		// The exit is not awaited directly; this polls every 20 ms for up to 3 s until the current
		// MIDlet changes.
		waitUntil("the emulator to drop the game", 3000, () -> GameDriver.midlet() != game);
		Scene left = scene();
		// An exact class comparison, not instanceof, so any game screen (all Scene subclasses)
		// left current fails here.
		assertTrue(left.getClass() == Scene.class);
		assertFalse(left.running);
		assertTrue(left.children.isEmpty());
		assertNotSame(game, GameDriver.midlet());
	}
}
