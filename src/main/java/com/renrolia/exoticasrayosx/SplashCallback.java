package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.CallbackAction;
import unnamed.DelayAction;
import unnamed.Device;
import unnamed.ImageNode;
import unnamed.SequenceAction;
import unnamed.SpriteCache;
import unnamed.Task;
import unnamed.TextureCache;

/**
 * Second splash stage: swaps the logo for the title image and queues StartupAction.
 */
final class SplashCallback implements Task
{
	private final SplashScreen splash;

	SplashCallback(SplashScreen splash)
	{
		this.splash = splash;
	}

	public final void run() {
		SplashScreen splash = this.splash;
		splash.clear();

		// Logo is never shown again, so it is dropped from both caches to free memory.
		TextureCache.getInstance().removeTexture("renrolia_logo.png");
		SpriteCache.getInstance().removeSprite("renrolia_logo.png");

		ImageNode m = ImageNode.create("exoticas.png");
		m.setPosition(Device.width/2, Device.height/2);
		splash.addChild(m);
		// Title image stays one second before startup picks the next screen.
		splash.runAction(SequenceAction.create(new Action[]{ DelayAction.create(1000), CallbackAction.create(new StartupAction())}));
	}
}
