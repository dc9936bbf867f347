/*
 * Builds the main menu: five buttons stacked over the menu artwork in a FocusGroup, a confirm icon
 * in a second group that is hidden on touch devices, and two sound icons that show whether music
 * is paused. A press slides the button group off screen and then passes an index to the shared
 * screenFactory, which replaces this scene. Nodes are found again through fixed ids: root is 1,
 * the button group 30, the icon group 31, and the sound-on and sound-off sprites 21 and 22. The
 * right soft key and a touch on the icon corner both toggle sound, and both set exactly one icon
 * visible.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.BitmapLabel;
import unnamed.Button;
import unnamed.FocusGroup;
import unnamed.Background;
import unnamed.MainCanvas;
import unnamed.Sprite;
import unnamed.KeyInput;
import unnamed.MoveByAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.ValueCallback;
import unnamed.Point2;
import unnamed.Scene;
import unnamed.Director;
import unnamed.ImageButton;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.TouchDispatcher;
import unnamed.PointerEvent;

/**
 * Main menu; button ids map to ScreenFactory indexes in onButtonPressed.
 */
public final class MainMenuScreen extends Scene
{
	/**
	 * A single factory shared by every screen that changes scenes through ObjectAction,
	 * LanguageScreen included; the Integer passed in picks the next scene.
	 */
	public static ValueCallback screenFactory = new ScreenFactory();

	public MainMenuScreen()
	{
		addChild(Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0x000000));
		Node root = new Node();
		addChild(root, 1);

		Sprite background = Sprite.load("mmenu.png");
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		root.addChild(background);

		Sprite logo = Sprite.load("mtitle.png");
		logo.setPosition(MainCanvas.screenWidth>>1, MainCanvas.screenHeight - (logo.contentHeight>>1)-2);
		root.addChild(logo);

		// vertical distance between two menu buttons
		int diff = (Sprite.load("mbar2.png").contentHeight+((MainCanvas.screenHeight<<1)/100));

		Button scan = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);

		// The first button is placed a logo height plus two thirds of a button height from
		// screenHeight; each following button goes diff lower.
		scan.setPosition(logo.position.x,MainCanvas.screenHeight - logo.contentHeight - ((scan.contentHeight / 3) << 1));		

		BitmapLabel title = BitmapLabel.create("SCAN!!", Assets.prefix+"font3.fnt");
		title.setPosition(scan.contentWidth>>1, scan.contentHeight >> 1 );
		title.centered = true;			
		scan.addChild(title);
		scan.id = 0;

		Button bt_language = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_language.setPosition(scan.position.x,scan.position.y - diff);

		BitmapLabel title_language = BitmapLabel.create("LANGUAGE",Assets.prefix+"font3.fnt");
		title_language.setPosition(bt_language.contentWidth>>1, bt_language.contentHeight >> 1 );
		title_language.centered = true;			
		bt_language.addChild(title_language);
		bt_language.id = 1;

		Button bt_help = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_help.setPosition(bt_language.position.x,bt_language.position.y-diff);

		BitmapLabel title_help = BitmapLabel.create("HELP",Assets.prefix+"font3.fnt");
		title_help.setPosition(bt_help.contentWidth>>1, bt_help.contentHeight >> 1 );
		title_help.centered = true;			
		bt_help.addChild(title_help);
		bt_help.id = 2;


		Button bt_about = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_about.setPosition(bt_help.position.x,bt_help.position.y-diff);

		BitmapLabel title_about = BitmapLabel.create("ABOUT",Assets.prefix+"font3.fnt");
		title_about.setPosition(bt_about.contentWidth>>1, bt_about.contentHeight >> 1 );
		title_about.centered = true;			
		bt_about.addChild(title_about);
		bt_about.id = 3;

		Button bt_exit = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_exit.setPosition(bt_about.position.x,bt_about.position.y-diff);

		BitmapLabel title_exit = BitmapLabel.create("EXIT",Assets.prefix+"font3.fnt");
		title_exit.setPosition(bt_exit.contentWidth>>1, bt_exit.contentHeight >> 1 );
		title_exit.centered = true;			
		bt_exit.addChild(title_exit);
		// Id 10 is kept apart from the 0-3 range; onButtonPressed maps it to factory index 5.
		bt_exit.id = 10;
		
		// The array order sets both the stacking order and the focus order.
		FocusGroup group = FocusGroup.createGroup(new Button[]{
				scan,bt_language,bt_help,bt_about,bt_exit,});
		root.addChild(group, 30);
		
		// The confirm icon is anchored at the origin. Id 50 inside group 31 lets the code below
		// find it and hide it on touch devices.
		Button backmenu = ImageButton.create(Sprite.load("icon_ok.png"),Sprite.load("icon_ok.png"),Sprite.load("icon_ok.png"), this);
		backmenu.setAnchor(0, 0);
		backmenu.setPosition(0, 0);
		backmenu.id = 50;
		
		FocusGroup backGroup = FocusGroup.createGroup(new Button[]{backmenu});
		// Key navigation is off for this one-button group; only group 30 gets it, and only without
		// touch.
		backGroup.keyNavEnabled = false;
		
		root.addChild(backGroup, 31);
		
		// The estimate includes the confirm icon height. With a 60 px logo, 30 px buttons and
		// icon, and diff 36, it is 60 - 20 + 30 + 5*36 = 250, so on a 320 px screen offset is 70
		// >> 2 = 17.
		int menuheight = logo.contentHeight-((scan.contentHeight / 3) << 1) + backmenu.contentHeight + group.children.size()*diff;

		int offset =  (MainCanvas.screenHeight - menuheight) >> 2;

		// Only the five menu buttons move; the confirm icon and the sound sprites keep their
		// positions.
		if (offset > 0)
		{
			for (int i = 0; i < group.children.size(); i++)
			{	
				((Button) group.children.elementAt(i)).setPosition(((Button) group.children.elementAt(i)).position.x, ((Button) group.children.elementAt(i)).position.y-offset);		
			}
		}
		
		// Both sound sprites share one corner and are anchored at their own far corner, so they
		// end at the screen edge; visibility decides which one shows.
		Sprite soundOn = Sprite.load("sound1.png");
		soundOn.setAnchor(100, 100);
		soundOn.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(soundOn, 21);

		Sprite soundOff = Sprite.load("sound2.png");
		soundOff.setAnchor(100, 100);
		soundOff.setPosition(MainCanvas.screenWidth	, MainCanvas.screenHeight);
		root.addChild(soundOff, 22);

		((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
		((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();

		((FocusGroup)getChild(1).getChild(30)).keyNavEnabled = !MainCanvas.pointerEventsSupported;

		((Button)getChild(1).getChild(31).getChild(50)).visible = !MainCanvas.pointerEventsSupported;

		// Without touch the icons move to the top-right corner; touch devices keep them
		// bottom-right, where handlePointer hit-tests them.
		if (MainCanvas.pointerEventsSupported)
		{

		} else
		{
			((Sprite)getChild(1).getChild(21)).setPosition(MainCanvas.screenWidth, 0);
			((Sprite)getChild(1).getChild(22)).setPosition(MainCanvas.screenWidth, 0);

			((Sprite)getChild(1).getChild(21)).setAnchor(100, 0);
			((Sprite)getChild(1).getChild(22)).setAnchor(100, 0);
		}


		// Music starts when the scene is built, not in enter.
		SoundManager.getInstance().play("menu.mid");
		StringTranslator.translateTree(this, false);
	}

	public final void onButtonPressed(Node item)
	{
		// Any other id, such as the confirm icon's 50, matches no case, so the press does nothing
		// here.
		switch(item.id)
		{

		

		// Scan stops the music before the slide; index 1 then opens LoadingScreen.
		case 0:
			SoundManager.getInstance().stopCurrent();
			item.parent.addAction(SequenceAction.create(new Action[]{
					MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),
					ObjectAction.create(screenFactory, new Integer(1))}));
			break;
		// Ids 1 to 3 map to factory indexes 2 to 4: language menu, help and about.
		case 1:
			item.parent.addAction(SequenceAction.create(new Action[]{MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),ObjectAction.create(screenFactory, new Integer(2))}));
			break;
		case 2:
			item.parent.addAction(SequenceAction.create(new Action[]{MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),ObjectAction.create(screenFactory, new Integer(3))}));
			break;
		case 3:
			item.parent.addAction(SequenceAction.create(new Action[]{MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),ObjectAction.create(screenFactory, new Integer(4))}));
			break;

		// Index 5 opens ExitConfirmScreen.
		case 10:
			item.parent.addAction(SequenceAction.create(new Action[]{MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),ObjectAction.create(screenFactory, new Integer(5))}));
			break;

		}
	}

	/**
	 * Every pointer event is accepted so handlePointer sees taps outside the buttons too.
	 */
	public final boolean acceptPointer(PointerEvent ti)
	{
		return true;	
	}

	/**
	 * The hit test uses the size of the sound-on sprite for both icons and is strict on every
	 * edge. For example, a 32 px icon on a 240 px wide screen accepts x from 209 to 239.
	 */
	public final void handlePointer(PointerEvent ti)
	{    
		// touch on the sound icon toggles the music
		if ((MainCanvas.screenWidth - ((Sprite) getChild(1).getChild(21)).contentWidth < ti.point.x &&
				MainCanvas.screenWidth > ti.point.x) &&
				(MainCanvas.screenHeight - ((Sprite) getChild(1).getChild(21)).contentHeight < ti.point.y) &&
				(MainCanvas.screenHeight > ti.point.y)) {
			// After flipping the pause state, both sprites are refreshed from the new state so
			// only one shows.
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();

			SoundManager.getInstance().play("menu.mid");
		}
	}

	public final boolean handleKey(int i)
	{
		// The right soft key toggles sound the same way as the touch path, and the key is still
		// passed to super afterwards.
		if (i==KeyInput.rightSoftKey)
		{

			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();

			SoundManager.getInstance().play("menu.mid");
		}

		return super.handleKey(i);
	}


	public final void enter()
	{
		TouchDispatcher.getInstance().addHandler(this);
		super.enter();
		// The group is pushed one screen width along x and moved back, so it slides in to where
		// the constructor placed it.
		getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth, 0));
		getChild(1).getChild(30).addAction(MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)));
	}

	public final void reopen() {
		// A fresh instance rereads the pause state for the icons and plays menu.mid again.
		Director.getInstance().replaceScene(new MainMenuScreen());
	}


}
