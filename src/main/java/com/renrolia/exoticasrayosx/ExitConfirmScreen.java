package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.Background;
import unnamed.BitmapText;
import unnamed.ButtonGroup;
import unnamed.Button;
import unnamed.GameView;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.BaseScreen;
import unnamed.ObjectAction;
import unnamed.Point;
import unnamed.ScreenManager;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.PointerEvent;
import unnamed.Selectable;
import unnamed.TouchDispatcher;

/**
 * Yes/No prompt; Yes exits the app, No slides the buttons away and then returns to the menu.
 */
public final class ExitConfirmScreen extends BaseScreen {

	public ExitConfirmScreen() {
		
		// centerX and centerY are full screen sizes here and are used only for the spacing test.
		final int centerX = GameView.screenWidth;
		final int centerY = GameView.screenHeight;
		
		final Background bg = Background.create(GameView.screenWidth, GameView.screenHeight, 0);
		addChild(bg);

		Node root = new Node();
		addChild(root, 1);

		Sprite menu = Sprite.load("mmenu.png");
		menu.setOffset(0, 0);
		menu.setPosition(0, 0);

		root.addChild(menu);

		Sprite mtitle = Sprite.load("mtitle.png");
		mtitle.setPosition(GameView.screenWidth >> 1, GameView.screenHeight - (mtitle.height >> 1) - 2);

		root.addChild(mtitle);
		
		BitmapText sub = BitmapText.create("ARE YOU SURE?", Assets.prefix + "font3.fnt");
		// Puts the subtitle below the title with an overlap of about a third of its height.
		sub.setPosition(mtitle.position.x, GameView.screenHeight - mtitle.height - ((sub.height / 3) * 2));

		root.addChild(sub);
		
		// Gap is 2% of the height, e.g. 320 gives 6 pixels.
		int increment = (GameView.screenHeight * 2) / 100;
		int buttonSpace = Sprite.load("mbar2.png").height + increment;
		
		Button b1 = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		// Each button sits one spacing step below the previous element, counting y downward from
		// the top edge.
		b1.setPosition(mtitle.position.x, (sub.position.y - buttonSpace));

		BitmapText t1 = BitmapText.create("YES", Assets.prefix + "font3.fnt");
		// Label position is relative to the button, so half width and half height give the centre.
		t1.setPosition(b1.width >> 1, b1.height >> 1);
		
		t1.centered = true;

		b1.setLabel(t1);		
		b1.id = 1;

		Button b2 = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		b2.setPosition(b1.position.x, b1.position.y - buttonSpace);

		BitmapText t2 = BitmapText.create("NO", Assets.prefix + "font3.fnt");
		t2.setPosition(b2.width >> 1, b2.height >> 1);

		t2.centered = true;

		b2.setLabel(t2);
		b2.id = 2;

		ButtonGroup group2 = ButtonGroup.create(new Selectable[] { b1, b2 });

		// Ids 30 and 31 are looked up again after setup and in onShow.
		root.addChild(group2, 30);	
		
		Button back = Button.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setOffset(0, 0);
		back.setPosition(0, 0);
		back.id = 50;
		
		ButtonGroup group = ButtonGroup.create(new Selectable[]{back});
		
		root.addChild(group, 31);
		

		// Overridden again below from the sound flag.
		group.enabled = false;
		
		//SOUND
		Sprite sound = Sprite.load("sound1.png");
		sound.setOffset(100, 100);
		sound.setPosition(GameView.screenWidth, GameView.screenHeight);
		root.addChild(sound, 21);
		
		Sprite soundOFF = Sprite.load("sound2.png");
		soundOFF.setOffset(100, 100);
		soundOFF.setPosition(GameView.screenWidth, GameView.screenHeight);
		root.addChild(soundOFF, 22);
		
		int deltaY;
		// Approximate height of the whole stack: title, subtitle overlap, back button and one
		// spacing step per button.
		int groupHeight = mtitle.height - ((b1.height / 3) * 2) + back.height + (buttonSpace * group2.items.size());

		// Moves the buttons up by a quarter of the free vertical space
		if ((deltaY = (centerY - groupHeight) >> 2) > 0) {
			for (int iCont = 0; iCont < group2.items.size(); iCont++) {
				((Button)group2.items.elementAt(iCont)).setPosition(((Button)group2.items.elementAt(iCont)).position.x, ((Button)group2.items.elementAt(iCont)).position.y - deltaY);
			}
		}
		

		if (GameView.soundEnabled == false) {
			((Sprite)getChild(1).getChild(21)).visible = false;
			((Sprite)getChild(1).getChild(22)).visible = false;
		} else {
			((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}
		
		((ButtonGroup)getChild(1).getChild(30)).enabled = !GameView.soundEnabled;		
		((Button)getChild(1).getChild(31).getChild(50)).visible = !GameView.soundEnabled;
		
		StringTranslator.translateTree(this, false);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 1:
                GameView.exitApp();
				break;			
			case 2:
				// The slide runs on the pressed button's own node; the factory action then opens
				// the menu.
				node.actor.addAction(
					// Return menu
					SequenceAction.create(new Action[] {
						MoveToAction.create(Point.of(-GameView.screenWidth, 0)),
						ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
					}));				
				break;
		}
	}

	public boolean acceptPointer(PointerEvent event) {
		return true;
	}
	public void handlePointer(PointerEvent event) {
		
		if ((GameView.screenWidth - ((Sprite)getChild(1).getChild(21)).width) < event.point.x && 
				GameView.screenWidth > event.point.x && 
				((GameView.screenHeight - ((Sprite)getChild(1).getChild(21)).height) < event.point.y) && 
				GameView.screenHeight > event.point.y) {
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
			SoundManager.getInstance().play("menu.mid");
		}
	}

	/**
	 * Registers for touch before the base show, then starts the group off-screen to the right and
	 * slides it into view.
	 */
	public void onShow() {
		TouchDispatcher.getInstance().addHandler(this);
		super.onShow();
		
		getChild(1).getChild(30).setPosition(Point.of(GameView.screenWidth, 0));
		
		getChild(1).getChild(30).addAction(
			// Animate change
			MoveToAction.create(Point.of(-GameView.screenWidth, 0))
			);
	}

	public void reopen() {
		ScreenManager.getInstance().replace(new ExitConfirmScreen());
	}
}
