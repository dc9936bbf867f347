/*
 * Stops the current sound and replaces the scene with a new SearchingScreen; ScanScreen runs it as
 * the last step of the body's movement sequence.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Node;
import unnamed.ActionCallback;
import unnamed.Director;
import unnamed.SoundManager;

final class ScanDoneAction implements ActionCallback
{
	
	public void onComplete(Node node)
	{
		SoundManager.getInstance().stopCurrent();
		Director.getInstance().replaceScene(new SearchingScreen());
	}
}
