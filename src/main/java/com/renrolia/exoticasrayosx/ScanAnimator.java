package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.MainCanvas;
import unnamed.ListenerAction;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.ActionCallback;
import unnamed.Point2;
import unnamed.SequenceAction;

/**
 * Keeps rescheduling itself, so the node wanders for as long as it exists.
 */
final class ScanAnimator implements ActionCallback {
	private final ScanScreen screen;

	ScanAnimator(ScanScreen screen) {
		this.screen = screen;
	}

	public void onComplete(Node node) {
		// Width by which the body exceeds the screen; a negative value would give randomInt an
		// inverted range.
		int dif = this.screen.body.contentWidth - MainCanvas.screenWidth;
		int time = MainCanvas.randomInt(300, 1000);
		
		// The x lies between -dif/2 and +dif/2, e.g. dif 40 gives -20 to 20.
		int dx = -(dif >> 1) + MainCanvas.randomInt(0, dif);
		
		// Moves to a random horizontal offset, then schedules itself again
		node.addAction(SequenceAction.create(new Action[] {
				MoveToAction.create(Point2.of(dx, 0), time), 
				ListenerAction.create(this.screen.spawnAction)
		}));
	}
}
