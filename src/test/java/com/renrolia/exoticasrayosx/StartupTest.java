/*
 * Starts the real game with an unknown saved code, xx, and a Spanish device locale. The first test
 * checks that no strings load, the English keys show as they are, and the record stays xx. The
 * second test empties the record and reruns StartupAction under several locales. For each one it
 * checks which screen opens, what gets saved and how YES translates.
 */
package com.renrolia.exoticasrayosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.onGameThread;
import static unnamed.GameDriver.scene;
import static unnamed.GameDriver.waitForScene;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameDriver;
import unnamed.MainCanvas;
import unnamed.ShapeEntry;

/**
 * The real game, started with a saved language code that it does not know.
 */
public class StartupTest {
	@BeforeClass
	public static void startGame() throws Exception {
		// The record is written before the splash ends, so the startup reads xx.
		GameDriver.start("xx", "es-ES");
		waitForScene(SoundMenu.class, 8000);
	}

	@Test
	public void anUnknownSavedCodeLoadsNoStringsAndStillOpensTheSoundMenu() {
		// With no strings loaded, translate returns its key unchanged.
		assertEquals("ENABLE SOUND?", StringTranslator.translate("ENABLE SOUND?", false));
		assertTrue(GameDriver.texts(scene()).contains("ENABLE SOUND?"));
		assertEquals("xx", ShapeEntry.readString("ERX_lang"));
	}

	@Test
	public void withNothingSavedTheDeviceLocaleChoosesAndSavesTheLanguage() {
		// The locale the emulator was started with is still the one MainCanvas holds.
		assertEquals("es-ES", MainCanvas.locale);
		assertStart("en-GB", SoundMenu.class, "en", "YES");
		assertStart("es-ES", SoundMenu.class, "es", "SI");
		// A bare br counts the same as pt-BR.
		assertStart("br", SoundMenu.class, "br", "SIM");
		assertStart("pt-BR", SoundMenu.class, "br", "SIM");
		// A locale with no matching language opens the picker and saves nothing. The same holds
		// for a one-letter code.
		assertStart("fr-FR", LanguageScreen.class, "", null);
		assertStart("e", LanguageScreen.class, "", null);
	}

	private static void assertStart(String locale, Class screen, String saved, String yes) {
		// The empty string counts as nothing saved, so StartupAction consults the locale.
		ShapeEntry.writeString("ERX_lang", "");
		System.setProperty("microedition.locale", locale);
		// Rerun on the game thread with the new locale set just before.
		onGameThread(() -> new StartupAction().run());
		waitForScene(screen, 3000);
		assertEquals(saved, ShapeEntry.readString("ERX_lang"));
		if (yes != null) {
			assertEquals(yes, StringTranslator.translate("YES", false));
		}
	}
}
