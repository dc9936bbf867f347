/*
 * Turns the Integer index carried by an ObjectAction into a new scene and hands it to
 * Director.replaceScene. The indexes are 0 main menu, 1 loading, 2 language menu, 3 help, 4 about,
 * 5 exit confirm, 6 scan and 7 the girl screen.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Node;
import unnamed.ValueCallback;
import unnamed.Scene;
import unnamed.Director;

final class ScreenFactory implements ValueCallback
{
	public final void invoke(Node item, Object data)
	{
		Scene newScreen = null;
		// data must be an Integer, or this cast throws.
		switch(((Integer) data).intValue())
		{
		case 0:
			newScreen = new MainMenuScreen();
			break;			
		case 1:
			newScreen = new LoadingScreen();
			break;
		case 2:
			newScreen = new LanguageMenu();
			break;
		case 3:
			newScreen = new HelpScreen();
			break;
		case 4:
			newScreen = new AboutScreen();
			break;
		case 5:
			newScreen = new ExitConfirmScreen();
			break;
		case 6:
			newScreen = new ScanScreen();
			break;
		case 7:
			newScreen = new GirlScreen();
			break;			
	
		}
		// An index outside 0-7 passes null to replaceScene.
		Director.getInstance().replaceScene(newScreen);
	}
}
