/*
 * First scene: a white background with the logo centred. After 1000 ms, SplashCallback replaces
 * the logo with the title image.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.CallbackAction;
import unnamed.Background;
import unnamed.DelayAction;
import unnamed.MainCanvas;
import unnamed.Sprite;
import unnamed.Scene;
import unnamed.SequenceAction;

public final class SplashScreen extends Scene
{
	public SplashScreen()
	{

		Background bg = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0xFFFFFF);
		addChild(bg);

		Sprite logo = Sprite.load("renrolia_logo.png");
		logo.setPosition(MainCanvas.screenWidth/2, MainCanvas.screenHeight/2);				
		
		
		// The callback is given this scene so it can clear and refill it.
		addAction(SequenceAction.create(new Action[]
		                                    { 
												DelayAction.create(1000),
												CallbackAction.create(new SplashCallback(this))
		                                    }));

		addChild(logo);
	}
}
