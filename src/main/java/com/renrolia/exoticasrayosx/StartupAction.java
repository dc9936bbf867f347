/*
 * Chooses the string table at start-up and the first real scene. A saved ERX_lang value wins. With
 * none saved, the device locale is tried. If that yields no supported language, LanguageScreen
 * opens so the user picks one; otherwise SoundMenu opens.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Director;
import unnamed.ShapeEntry;
import unnamed.SpriteCache;
import unnamed.Task;
import unnamed.TextureCache;

final class StartupAction implements Task
{
	/**
	 * Starts the game loading the first scene after the splash screen is
	 * completed.
	 */
	public final void run()
	{
		boolean mustChooseLanguage = false;
		String lang =  ShapeEntry.readString("ERX_lang");
		// An empty stored value means no choice has been saved yet.
		if ("".equals(lang))
		{
			lang = System.getProperty("microedition.locale");
			// The locale checks run in order: "en-US" gives en, "es-ES" gives es, and "pt-BR" ends
			// in br and gives br. A null locale, a one-letter locale or any other locale leads to
			// LanguageScreen.
			if (lang != null && lang.length() >= 2) {
				if ("en".equals(lang.substring(0, 2)))
				{
					StringTranslator.loadEnglishStrings();
					ShapeEntry.writeString("ERX_lang", "en");
				} else if ("es".equals(lang.substring(0, 2)))
				{
					StringTranslator.loadSpanishStrings();
					ShapeEntry.writeString("ERX_lang", "es");
				} else if (lang.toLowerCase().endsWith("br"))
				{
					StringTranslator.loadPortugueseStrings();
					ShapeEntry.writeString("ERX_lang", "br");
				} else {
					mustChooseLanguage = true;
				}
				
				
			} else
			{
				mustChooseLanguage = true;
			}
		} else {
			// A saved code matching none of these loads no table but still leads to SoundMenu.
			if ("es".equals(lang))
			{
				StringTranslator.loadSpanishStrings();
			} else if ("br".equals(lang))
			{
				StringTranslator.loadPortugueseStrings();
			} else if ("ar".equals(lang))
			{
				StringTranslator.loadArabicStrings();
			} else if ("be".equals(lang))
			{
				StringTranslator.loadBengaliStrings();
			} else if ("en".equals(lang))
			{
				StringTranslator.loadEnglishStrings();
			}
		}
		
		// Frees the title image that SplashCallback loaded, before the scene changes.
		TextureCache.getInstance().removeTexture("exoticas.png");
		SpriteCache.getInstance().removeFrame("exoticas.png");
		if (mustChooseLanguage)
			Director.getInstance().replaceScene(new LanguageScreen());
		else 
			Director.getInstance().replaceScene(new SoundMenu());
	}
}
