package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.CallbackAction;
import unnamed.ColorRect;
import unnamed.DelayAction;
import unnamed.Device;
import unnamed.ImageNode;
import unnamed.Screen;
import unnamed.SequenceAction;

/**
 * First screen: shows the logo for one second, then hands over to SplashCallback.
 */
public final class SplashScreen extends Screen
{
	public SplashScreen()
	{

		ColorRect bg = ColorRect.create(Device.width, Device.height, 0xFFFFFF);
		setBackground(bg);

		ImageNode lg = ImageNode.create("renrolia_logo.png");
		lg.setPosition(Device.width/2, Device.height/2);				
		
		
		// Action is queued before the logo is added; it only fires after the delay.
		runAction(SequenceAction.create(new Action[]
		                                    { 
												DelayAction.create(1000),
												CallbackAction.create(new SplashCallback(this))
		                                    }));

		addChild(lg);
	}
}
