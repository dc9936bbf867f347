/*
 * Second splash stage, run after the first delay. It clears the splash scene, drops the logo image
 * from both caches and shows exoticas.png centred. After another 1000 ms it runs StartupAction,
 * which frees that image in turn.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.CallbackAction;
import unnamed.DelayAction;
import unnamed.MainCanvas;
import unnamed.Sprite;
import unnamed.SequenceAction;
import unnamed.SpriteCache;
import unnamed.Task;
import unnamed.TextureCache;

final class SplashCallback implements Task
{
	private final SplashScreen splash;

	SplashCallback(SplashScreen splash)
	{
		this.splash = splash;
	}

	public final void run() {
		// Children are removed before the caches drop the logo, so nothing in the scene still
		// shows it.
		splash.removeAllChildren();

		TextureCache.getInstance().removeTexture("renrolia_logo.png");
		SpriteCache.getInstance().removeFrame("renrolia_logo.png");

		Sprite title = Sprite.load("exoticas.png");
		title.setPosition(MainCanvas.screenWidth/2, MainCanvas.screenHeight/2);
		splash.addChild(title);
		splash.addAction(SequenceAction.create(new Action[]{ DelayAction.create(1000), CallbackAction.create(new StartupAction())}));
	}
}
