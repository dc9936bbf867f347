/*
 * Starts the real game with nothing saved and a French device locale, for which it opens the
 * language picker. NAME_ASCENDING fixes the order: a_ must meet the first-start picker and saves
 * Spanish, and b_ starts from that Spanish menu. c_ calls the Arabic shaper and the tree
 * translator directly instead of going through screens. Arabic and Bengali buttons are expected
 * only when MainCanvas reports that the device can draw those scripts.
 */
package com.renrolia.exoticasrayosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.button;
import static unnamed.GameDriver.centre;
import static unnamed.GameDriver.key;
import static unnamed.GameDriver.onGameThread;
import static unnamed.GameDriver.scene;
import static unnamed.GameDriver.show;
import static unnamed.GameDriver.tap;
import static unnamed.GameDriver.texts;
import static unnamed.GameDriver.waitForScene;
import static unnamed.GameDriver.waitUntil;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ArabicShaper;
import unnamed.BitmapLabel;
import unnamed.GameDriver;
import unnamed.KeyInput;
import unnamed.MainCanvas;
import unnamed.Node;
import unnamed.Scene;
import unnamed.ShapeEntry;

/**
 * The real game, started for the first time on a French phone: the language picker, then the
 * language menu. The picker test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LanguageTest {
	/**
	 * Passing null writes no ERX_lang record, so the game sees a first start.
	 */
	@BeforeClass
	public static void startGame() throws Exception {
		GameDriver.start(null, "fr-FR");
	}

	@Test
	public void a_firstStartPickerSavesTheChoiceAndOpensTheTranslatedMenu() {
		Scene picker = waitForScene(LanguageScreen.class, 8000);
		Vector names = texts(picker);
		assertTrue(names.contains("ENGLISH") && names.contains("SPANISH") && names.contains("BRASILEIRO"));
		// Arabic appears in the picker exactly when its text is not reported broken, and likewise
		// for the Bengali label.
		assertEquals(!MainCanvas.isArabicTextBroken(), names.contains("ARABIC"));
		assertEquals(!MainCanvas.isBengaliConjunctBroken(), names.contains("\u0987\u0982\u09B0\u09C7\u099C\u09BF"));
		int[] english = centre(button("ENGLISH"));
		int[] spanish = centre(button("SPANISH"));
		// A tap halfway between the English and Spanish centres lands in the gap. The picker stays
		// and the record is still empty.
		tap(english[0], (english[1] + spanish[1]) / 2);
		assertTrue(scene() == picker);
		assertEquals("", ShapeEntry.readString("ERX_lang"));

		tap(button("SPANISH"));
		Scene menu = waitForScene(MainMenuScreen.class, 3000);
		Vector labels = texts(menu);
		String[] spanishLabels = { "ESCANEA!", "IDIOMA", "AYUDA", "ACERCA DE", "SALIR" };
		for (int i = 0; i < spanishLabels.length; i++) {
			assertTrue(spanishLabels[i], labels.contains(spanishLabels[i]));
		}
		assertEquals("es", ShapeEntry.readString("ERX_lang"));
	}

	@Test
	public void b_languageMenuSwitchesTheLanguageAndTheSoftKeyLeavesItUnchanged() {
		show(new MainMenuScreen());
		// LANGUAGE is translated into Spanish, the language a_ saved.
		tap(button(StringTranslator.translate("LANGUAGE", false)));
		waitUntil("the language menu", 3000, () -> scene() instanceof LanguageMenu);
		Scene languages = scene();
		Node brazilian = button("BRASILEIRO");
		// A choice made while the buttons still slide in is ignored.
		onGameThread(() -> languages.onButtonPressed(brazilian));
		assertEquals("es", ShapeEntry.readString("ERX_lang"));
		// Waits out the slide-in, after which the same menu must still be current.
		waitForScene(LanguageMenu.class, 3000);
		assertTrue(scene() == languages);
		// Bengali stands one step below the button before it, with no gap for a missing Arabic.
		int step = centre(brazilian)[1] - centre(button("SPANISH"))[1];
		if (!MainCanvas.isBengaliConjunctBroken()) {
			// The button just above Bengali is Arabic when Arabic is listed and Brazilian
			// otherwise.
			Node before = button(MainCanvas.isArabicTextBroken() ? "BRASILEIRO" : "ARABIC");
			assertEquals(step, centre(button("\u0987\u0982\u09B0\u09C7\u099C\u09BF"))[1] - centre(before)[1]);
		}

		tap(brazilian);
		Scene menu = waitForScene(MainMenuScreen.class, 3000);
		assertTrue(texts(menu).contains("AJUDA") && texts(menu).contains("SAIR"));
		// Choosing Brazilian saves br and rebuilds the main menu in Portuguese.
		assertEquals("br", ShapeEntry.readString("ERX_lang"));

		tap(button("IDIOMA"));
		waitForScene(LanguageMenu.class, 3000);
		// Leaving by the soft key keeps Portuguese and the saved br.
		key(KeyInput.rightSoftKey);
		menu = waitForScene(MainMenuScreen.class, 3000);
		assertTrue(texts(menu).contains("SOBRE"));
		assertEquals("br", ShapeEntry.readString("ERX_lang"));
	}

	@Test
	public void c_arabicIsShapedAndPutsBitmapLabelsInTheSystemFontRightAligned() {
		// Each shaped result is compared after trim, so only the shaped characters count.
		assertEquals("\uFE90\uFE91", ArabicShaper.shapeArabic("\u0628\u0628").trim());
		assertEquals("\uFEE2\uFECC\uFEE7", ArabicShaper.shapeArabic("\u0646\u0639\u0645").trim());
		assertEquals("\uFEFB", ArabicShaper.shapeArabic("\u0644\u0627").trim());

		Node tree = new Node();
		BitmapLabel yes = BitmapLabel.create("YES", "font3.fnt");
		tree.addChild(yes);
		// Loading the Arabic strings and translating the tree run on the game thread, inside a
		// frame.
		onGameThread(() -> {
			StringTranslator.loadArabicStrings();
			StringTranslator.translateTree(tree, false);
		});
		assertEquals("\u0646\u0639\u0645", yes.getText());
		// Besides its text, the translated label's alignment becomes 2.
		assertEquals(2, yes.alignment);
	}
}
