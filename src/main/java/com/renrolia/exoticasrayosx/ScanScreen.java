package com.renrolia.exoticasrayosx;

import java.util.Random;

import unnamed.Action;
import unnamed.Background;
import unnamed.ButtonGroup;
import unnamed.Button;
import unnamed.GameView;
import unnamed.KeyInput;
import unnamed.ListenerAction;
import unnamed.MoveByAction;
import unnamed.Node;
import unnamed.BaseScreen;
import unnamed.ScreenManager;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.ActionCallback;
import unnamed.Point;
import unnamed.PointerEvent;
import unnamed.Selectable;

/**
 * Moves a body image down and back up over random durations, wanders sideways meanwhile, then goes
 * on to SearchingScreen.
 */
public final class ScanScreen extends BaseScreen {

	Sprite body;
	private Sprite soundOnIcon;
	private Sprite soundOffIcon;
	private ActionCallback doneAction = new ExitToMenuAction();
	ActionCallback spawnAction = new ScanAnimator(this);

	static {
		// The instance is thrown away and has no effect on randomInt.
		new Random();
	}
	
	public ScanScreen() {
		final int xOffset = 50;
		final int centerX = GameView.screenWidth >> 1;
		final int centerY = GameView.screenHeight;

		
		Background bg = Background.create(GameView.screenWidth, GameView.screenHeight, 0);
		addChild(bg);

		this.body = Sprite.load("xbodyw.png");
		this.body.setOffset(xOffset, 0);
		// Starts with the body's height above the top edge, so it begins off-screen.
		this.body.setPosition(centerX, -this.body.height);

		int y = -this.body.height;
		Node root = new Node();
		
		soundOnIcon = Sprite.load("sound1.png");
		soundOnIcon.setOffset(100, 100);
		soundOnIcon.setPosition(GameView.screenWidth, GameView.screenHeight);
		addToLayer(soundOnIcon, 50);

		soundOffIcon = Sprite.load("sound2.png");
		soundOffIcon.setOffset(100, 100);
		soundOffIcon.setPosition(GameView.screenWidth, GameView.screenHeight);
		addToLayer(soundOffIcon, 50);	

		if (GameView.soundEnabled == false) {
			this.soundOnIcon.visible = false;
			this.soundOffIcon.visible = false;
		} else {
			this.soundOnIcon.visible = !SoundManager.getInstance().isPaused();
			this.soundOffIcon.visible = SoundManager.getInstance().isPaused();
		}
		
		Button back = Button.create(Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), this);
		back.setOffset(100, 0);
		back.setPosition(GameView.screenWidth, 0);
		back.hitId = 50;
		back.id = 50;
		
		ButtonGroup group = ButtonGroup.create(new Selectable[]{back});
		// Back button works only when sound is disabled.
		group.enabled = !GameView.soundEnabled;		
		addToLayer(group, 1);

		// The body slides down in 15 steps, then back up in 30 steps
		Action[] commands = new Action[46];
		int i;
		for (i = 0; i < 15; ++i) {
			// Integer division: a height of 100 gives 6 per step, 90 in total, so the climb back
			// up (30*3=90) returns to the start exactly only when the height divides evenly.
			y += this.body.height / 15;
			commands[i] = MoveByAction.create(Point.of(centerX, y), GameView.randomInt(500, 1500));
		}

		for (; i < 45; ++i) {
			y -= this.body.height / 30;
			commands[i] = MoveByAction.create(Point.of(centerX, y), GameView.randomInt(500, 1500));
		}

		// Runs last, after every move has finished.
		commands[45] = ListenerAction.create(doneAction);
		root.addChild(this.body);
		
		SequenceAction sequence = SequenceAction.create(commands);
		
		this.body.addAction(sequence);
		
		// Starts the endless sideways wander on the root node.
		root.addAction(ListenerAction.create(spawnAction));

		addChild(root);
	}

	public void onShow() {
		SoundManager.getInstance().play("scan.mid");
		super.onShow();
	}

	/**
	 * The right soft key returns to the menu on release but still passes the key on to the base
	 * class.
	 */
	public boolean handleKeyRelease(int key) {
		if (key == KeyInput.rightSoftKey) {
			SoundManager.getInstance().stopCurrent();
			ScreenManager.getInstance().replace(new MainMenuScreen());
		}
		return super.handleKeyRelease(key);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				SoundManager.getInstance().stopCurrent();
				ScreenManager.getInstance().replace(new MainMenuScreen());
				break;
		}
	}	
	
	public boolean acceptPointer(PointerEvent event) {
		return true;
	}

	public void handlePointer(PointerEvent event) {
		
		if ((GameView.screenWidth - this.soundOnIcon.width) < event.point.x && 
				GameView.screenWidth > event.point.x && 
				((GameView.screenHeight - this.soundOnIcon.height) < event.point.y) && 
				GameView.screenHeight > event.point.y) {
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			this.soundOnIcon.visible = !SoundManager.getInstance().isPaused();
			this.soundOffIcon.visible = SoundManager.getInstance().isPaused();
			SoundManager.getInstance().play("scan.mid");
		}
	}
}
