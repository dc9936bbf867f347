/*
 * Shows a confirmation prompt with YES and NO buttons under a title. YES calls MainCanvas.exitApp.
 * NO slides the button group one screen width along negative x, then runs
 * MainMenuScreen.screenFactory through an ObjectAction. The constructor places the buttons in
 * steps from the prompt and shifts them when the screen has spare height; on each enter, the group
 * (id 30) is set one screen width aside and slid back. Later lookups use the ids 1, 21, 22, 30, 31
 * and 50 given when children are added, and a tap in the bottom-right corner toggles
 * SoundManager's pause state.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.Background;
import unnamed.BitmapLabel;
import unnamed.FocusGroup;
import unnamed.Button;
import unnamed.MainCanvas;
import unnamed.MoveByAction;
import unnamed.Node;
import unnamed.Scene;
import unnamed.ObjectAction;
import unnamed.Point2;
import unnamed.Director;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.PointerEvent;
import unnamed.ImageButton;
import unnamed.TouchDispatcher;

public final class ExitConfirmScreen extends Scene {

	public ExitConfirmScreen() {
		
		final Background bg = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0);
		addChild(bg);

		Node root = new Node();
		addChild(root, 1);

		Sprite menu = Sprite.load("mmenu.png");
		menu.setAnchor(0, 0);
		menu.setPosition(0, 0);

		root.addChild(menu);

		Sprite mtitle = Sprite.load("mtitle.png");
		mtitle.setPosition(MainCanvas.screenWidth >> 1, MainCanvas.screenHeight - (mtitle.contentHeight >> 1) - 2);

		root.addChild(mtitle);
		
		BitmapLabel sub = BitmapLabel.create("ARE YOU SURE?", Assets.prefix + "font3.fnt");
		// The prompt sits off from the title by the title's height plus two thirds of its own
		// height, with the division done first: screen 320, title 40 and text 15 give y 270.
		sub.setPosition(mtitle.position.x, MainCanvas.screenHeight - mtitle.contentHeight - ((sub.contentHeight / 3) * 2));

		root.addChild(sub);
		
		// The gap between buttons is 2% of the screen height; for example, 320 gives 6.
		int increment = (MainCanvas.screenHeight * 2) / 100;
		// One step between buttons is a bar image's height plus that gap; a 30-pixel bar gives 36.
		int buttonSpace = Sprite.load("mbar2.png").contentHeight + increment;
		
		Button yesButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		// YES is one step from the prompt's y and NO one step further; with the numbers above they
		// land at 234 and 198.
		yesButton.setPosition(mtitle.position.x, (sub.position.y - buttonSpace));

		BitmapLabel yesLabel = BitmapLabel.create("YES", Assets.prefix + "font3.fnt");
		// The label is placed at half the button's width and height, measured within the button it
		// is added to.
		yesLabel.setPosition(yesButton.contentWidth >> 1, yesButton.contentHeight >> 1);
		
		yesLabel.centered = true;

		yesButton.addChild(yesLabel);		
		yesButton.id = 1;

		Button noButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		noButton.setPosition(yesButton.position.x, yesButton.position.y - buttonSpace);

		BitmapLabel noLabel = BitmapLabel.create("NO", Assets.prefix + "font3.fnt");
		noLabel.setPosition(noButton.contentWidth >> 1, noButton.contentHeight >> 1);

		noLabel.centered = true;

		noButton.addChild(noLabel);
		noButton.id = 2;

		FocusGroup buttons = FocusGroup.createGroup(new Button[]{ yesButton, noButton });

		// Ids 30 and 31 are looked up again after setup and in enter.
		root.addChild(buttons, 30);	
		
		Button back = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setAnchor(0, 0);
		back.setPosition(0, 0);
		back.id = 50;
		
		FocusGroup group = FocusGroup.createGroup(new Button[]{back});
		
		root.addChild(group, 31);
		

		// Keys never reach the corner button.
		group.keyNavEnabled = false;
		
		//SOUND
		Sprite sound = Sprite.load("sound1.png");
		sound.setAnchor(100, 100);
		sound.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(sound, 21);
		
		Sprite soundOFF = Sprite.load("sound2.png");
		soundOFF.setAnchor(100, 100);
		soundOFF.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(soundOFF, 22);
		
		int deltaY;
		// Estimated height of the whole layout: the title, less two thirds of a button, plus the
		// back button and one step per button. Title 40, button 30, back 24, step 36 and two
		// buttons give 116.
		int groupHeight = mtitle.contentHeight - ((yesButton.contentHeight / 3) * 2) + back.contentHeight + (buttonSpace * buttons.children.size());

		// Moves the buttons up by a quarter of the free vertical space
		if ((deltaY = (MainCanvas.screenHeight - groupHeight) >> 2) > 0) {
			// deltaY is a quarter of the spare height, e.g. (320 - 116) >> 2 = 51; when the layout
			// needs the full height or more, nothing moves. Each button keeps its x and has deltaY
			// taken off its y.
			for (int iCont = 0; iCont < buttons.children.size(); iCont++) {
				((Button)buttons.children.elementAt(iCont)).setPosition(((Button)buttons.children.elementAt(iCont)).position.x, ((Button)buttons.children.elementAt(iCont)).position.y - deltaY);
			}
		}
		

		// Without touch, both sound icons are hidden; otherwise only the icon matching the current
		// pause state shows.
		if (MainCanvas.pointerEventsSupported == false) {
			((Sprite)getChild(1).getChild(21)).visible = false;
			((Sprite)getChild(1).getChild(22)).visible = false;
		} else {
			((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}
		
		((FocusGroup)getChild(1).getChild(30)).keyNavEnabled = !MainCanvas.pointerEventsSupported;		
		((Button)getChild(1).getChild(31).getChild(50)).visible = !MainCanvas.pointerEventsSupported;
		
		// Called with the finished scene as root, once every child is in place.
		StringTranslator.translateTree(this, false);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 1:
                // YES leaves the application through MainCanvas.exitApp without changing scene.
                MainCanvas.exitApp();
				break;			
			case 2:
				// node.parent is the container of the pressed button. It moves by -screenWidth,
				// and the factory action comes after it in the sequence, so the menu follows the
				// slide.
				node.parent.addAction(
					// Return menu
					SequenceAction.create(new Action[] {
						MoveByAction.create(Point2.of(-MainCanvas.screenWidth, 0)),
						ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
					}));				
				break;
		}
	}

	public boolean acceptPointer(PointerEvent event) {
		return true;
	}
	public void handlePointer(PointerEvent event) {
		
		if ((MainCanvas.screenWidth - ((Sprite)getChild(1).getChild(21)).contentWidth) < event.point.x && 
				MainCanvas.screenWidth > event.point.x && 
				((MainCanvas.screenHeight - ((Sprite)getChild(1).getChild(21)).contentHeight) < event.point.y) && 
				MainCanvas.screenHeight > event.point.y) {
			// Same open-bounds corner test as the other screens: a 24x24 icon on a 240x320 screen
			// takes x from 217 to 239 and y from 297 to 319. The menu track restarts after each
			// toggle.
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
			SoundManager.getInstance().play("menu.mid");
		}
	}

	public void enter() {
		// The scene is added to TouchDispatcher's handlers before the base enter runs.
		TouchDispatcher.getInstance().addHandler(this);
		super.enter();
		
		// Resetting the group to x = screenWidth on every entry and then moving it by -screenWidth
		// brings it to x 0 each time, so a re-entered scene animates in the same way.
		getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth, 0));
		
		getChild(1).getChild(30).addAction(
			// Animate change
			MoveByAction.create(Point2.of(-MainCanvas.screenWidth, 0))
			);
	}

	public void reopen() {
		// A new scene is built, so the layout, the icon visibility and the slide-in start from
		// scratch.
		Director.getInstance().replaceScene(new ExitConfirmScreen());
	}
}
