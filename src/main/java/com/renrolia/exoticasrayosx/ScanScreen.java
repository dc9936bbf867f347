/*
 * Plays a scan animation: an image sprite moves in 45 steps along y, each with a random duration,
 * and then ScanDoneAction stops the sound and opens the searching screen. Alongside this, the root
 * node that holds the sprite is given to ScanAnimator, which keeps moving it to random horizontal
 * offsets and reschedules itself. The scan track starts in enter. The right soft key or the back
 * button stops it and returns to the main menu, and a tap in the bottom-right corner toggles
 * SoundManager's pause state.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.Background;
import unnamed.FocusGroup;
import unnamed.Button;
import unnamed.MainCanvas;
import unnamed.KeyInput;
import unnamed.ListenerAction;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.Scene;
import unnamed.Director;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.ActionCallback;
import unnamed.Point2;
import unnamed.PointerEvent;
import unnamed.ImageButton;

public final class ScanScreen extends Scene {

	/**
	 * Package-private because ScanAnimator reads its width to bound the sideways movement.
	 */
	Sprite body;
	private Sprite soundOnIcon;
	private Sprite soundOffIcon;
	private ActionCallback doneAction = new ScanDoneAction();
	/**
	 * Created in a field initializer with this, which works because ScanAnimator only stores the
	 * screen and reads body later, in onComplete; ScanAnimator also reads this field to reschedule
	 * itself.
	 */
	ActionCallback spawnAction = new ScanAnimator(this);

	public ScanScreen() {
		final int anchorX = 50;
		final int centerX = MainCanvas.screenWidth >> 1;

		
		Background bg = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0);
		addChild(bg);

		this.body = Sprite.load("xbodyw.png");
		this.body.setAnchor(anchorX, 0);
		// Starts a full height into negative y, so the 15-step run below brings it back to about
		// 0.
		this.body.setPosition(centerX, -this.body.contentHeight);

		int y = -this.body.contentHeight;
		Node root = new Node();
		
		soundOnIcon = Sprite.load("sound1.png");
		soundOnIcon.setAnchor(100, 100);
		soundOnIcon.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		addChildWithZOrder(soundOnIcon, 50);

		soundOffIcon = Sprite.load("sound2.png");
		soundOffIcon.setAnchor(100, 100);
		soundOffIcon.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		addChildWithZOrder(soundOffIcon, 50);	

		if (MainCanvas.pointerEventsSupported == false) {
			this.soundOnIcon.visible = false;
			this.soundOffIcon.visible = false;
		} else {
			this.soundOnIcon.visible = !SoundManager.getInstance().isPaused();
			this.soundOffIcon.visible = SoundManager.getInstance().isPaused();
		}
		
		Button back = ImageButton.create(Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), this);
		back.setAnchor(100, 0);
		back.setPosition(MainCanvas.screenWidth, 0);
		back.id = 50;
		
		FocusGroup group = FocusGroup.createGroup(new Button[]{back});
		// Keys reach the back button only on devices without touch.
		group.keyNavEnabled = !MainCanvas.pointerEventsSupported;		
		addChildWithZOrder(group, 1);

		// The body slides down in 15 steps, then back up in 30 steps
		Action[] commands = new Action[46];
		int i;
		// Each step adds contentHeight / 15. A height of 300 gives steps of 20 and reaches y 0; a
		// height of 310 also gives 20, so the run stops at -10 because of integer division.
		for (i = 0; i < 15; ++i) {
			y += this.body.contentHeight / 15;
			commands[i] = MoveToAction.create(Point2.of(centerX, y), MainCanvas.randomInt(500, 1500));
		}

		// i carries on from 15, so these 30 steps fill slots 15 to 44; each takes off
		// contentHeight / 30, e.g. 10 for 300, ending back at -300.
		for (; i < 45; ++i) {
			y -= this.body.contentHeight / 30;
			commands[i] = MoveToAction.create(Point2.of(centerX, y), MainCanvas.randomInt(500, 1500));
		}

		// Slot 45 runs ScanDoneAction once every move in the sequence has finished.
		commands[45] = ListenerAction.create(doneAction);
		root.addChild(this.body);
		
		SequenceAction sequence = SequenceAction.create(commands);
		
		this.body.addAction(sequence);
		
		// ScanAnimator starts from the root's own action list, separate from the body's sequence.
		root.addAction(ListenerAction.create(spawnAction));

		addChild(root);
	}

	public void enter() {
		// The track starts before the base enter runs; the back button, the right soft key and
		// ScanDoneAction each stop it.
		SoundManager.getInstance().play("scan.mid");
		super.enter();
	}

	public boolean handleKeyRelease(int key) {
		// Leaves on release of the right soft key, stopping the track first; the key is still
		// passed on to the base scene.
		if (key == KeyInput.rightSoftKey) {
			SoundManager.getInstance().stopCurrent();
			Director.getInstance().replaceScene(new MainMenuScreen());
		}
		return super.handleKeyRelease(key);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				SoundManager.getInstance().stopCurrent();
				Director.getInstance().replaceScene(new MainMenuScreen());
				break;
		}
	}	
	
	public boolean acceptPointer(PointerEvent event) {
		return true;
	}

	public void handlePointer(PointerEvent event) {
		
		if ((MainCanvas.screenWidth - this.soundOnIcon.contentWidth) < event.point.x && 
				MainCanvas.screenWidth > event.point.x && 
				((MainCanvas.screenHeight - this.soundOnIcon.contentHeight) < event.point.y) && 
				MainCanvas.screenHeight > event.point.y) {
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			this.soundOnIcon.visible = !SoundManager.getInstance().isPaused();
			this.soundOffIcon.visible = SoundManager.getInstance().isPaused();
			// Restarts the scan track, not the menu track, after each toggle; the hit box is open
			// on all sides.
			SoundManager.getInstance().play("scan.mid");
		}
	}
}
