package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.BitmapLabel;
import unnamed.Button;
import unnamed.ButtonGroup;
import unnamed.ColorRect;
import unnamed.Device;
import unnamed.ImageNode;
import unnamed.KeyInput;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.ObjectHandler;
import unnamed.Point;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.Selectable;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.TouchDispatcher;
import unnamed.TouchEvent;

/**
 * Main menu; button ids map to ScreenFactory indexes in handleCommand.
 */
public final class MainMenuScreen extends Screen
{
	/**
	 * Shared by other screens to switch screens after their slide-out action.
	 */
	public static ObjectHandler screenFactory = new ScreenFactory();

	public MainMenuScreen()
	{
		
		int w = Device.width;
		int h = Device.height;
		setBackground(ColorRect.create(Device.width, Device.height, 0x000000));
		Node root = new Node();
		addTaggedChild(root, 1);

		ImageNode m = ImageNode.create("mmenu.png");
		m.setAnchor(0, 0);
		m.setPosition(0, 0);
		root.addChild(m);

		ImageNode logo = ImageNode.create("mtitle.png");
		logo.setPosition(Device.width>>1, Device.height - (logo.height>>1)-2);
		root.addChild(logo);

		// vertical distance between two menu buttons
		int diff = (ImageNode.create("mbar2.png").height+((Device.height<<1)/100));

		Button scan = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);

		scan.setPosition(logo.position.x,Device.height - logo.height - ((scan.height / 3) << 1));		

		BitmapLabel title = BitmapLabel.create("SCAN!!", Assets.prefix+"font3.fnt");
		title.setPosition(scan.width>>1, scan.height >> 1 );
		title.centered = true;			
		scan.addChild(title);
		scan.id = 0;

		Button bt_help = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_help.setPosition(scan.position.x,scan.position.y - diff);

		BitmapLabel title_help = BitmapLabel.create("LANGUAGE",Assets.prefix+"font3.fnt");
		title_help.setPosition(bt_help.width>>1, bt_help.height >> 1 );
		title_help.centered = true;			
		bt_help.addChild(title_help);
		bt_help.id = 1;

		Button bt_hint = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_hint.setPosition(bt_help.position.x,bt_help.position.y-diff);

		BitmapLabel title_hint = BitmapLabel.create("HELP",Assets.prefix+"font3.fnt");
		title_hint.setPosition(bt_hint.width>>1, bt_hint.height >> 1 );
		title_hint.centered = true;			
		bt_hint.addChild(title_hint);
		bt_hint.id = 2;


		Button bt_credits = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_credits.setPosition(bt_hint.position.x,bt_hint.position.y-diff);

		BitmapLabel title_credits = BitmapLabel.create("ABOUT",Assets.prefix+"font3.fnt");
		title_credits.setPosition(bt_credits.width>>1, bt_credits.height >> 1 );
		title_credits.centered = true;			
		bt_credits.addChild(title_credits);
		bt_credits.id = 3;

		Button bt_exit = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_exit.setPosition(bt_credits.position.x,bt_credits.position.y-diff);

		BitmapLabel title_exit = BitmapLabel.create("EXIT",Assets.prefix+"font3.fnt");
		title_exit.setPosition(bt_exit.width>>1, bt_exit.height >> 1 );
		title_exit.centered = true;			
		bt_exit.addChild(title_exit);
		// Id 10 is kept apart from the 0-3 range; handleCommand maps it to factory index 5.
		bt_exit.id = 10;
		
		ButtonGroup group = ButtonGroup.create(new Selectable[]{
				scan,bt_help,bt_hint,bt_credits,bt_exit,});
		root.addTaggedChild(group, 30);
		
		Button backmenu = Button.create(ImageNode.create("icon_ok.png"),ImageNode.create("icon_ok.png"),ImageNode.create("icon_ok.png"), this);
		backmenu.setAnchor(0, 0);
		backmenu.setPosition(0, 0);
		backmenu.id = 50;
		
		ButtonGroup bmg = ButtonGroup.create(new Selectable[]{backmenu});
		// Never reachable by key focus; it is only a corner icon.
		bmg.focusEnabled = false;
		
		root.addTaggedChild(bmg, 31);
		
		// Includes the corner icon height, unlike the language menu, so the lift is a little
		// smaller.
		int menuheight = logo.height-((scan.height / 3) << 1) + backmenu.height + group.items.size()*diff;

		// Quarter of the free space, as in LanguageScreen; no lift when the menu already fills the
		// screen.
		int offset =  (Device.height - menuheight) >> 2;

		if (offset > 0)
		{
			for (int i = 0; i < group.items.size(); i++)
			{	
				((Button) group.items.elementAt(i)).setPosition(((Button) group.items.elementAt(i)).position.x, ((Button) group.items.elementAt(i)).position.y-offset);		
			}
		}
		
		ImageNode m3 = ImageNode.create("sound1.png");
		m3.setAnchor(100, 100);
		m3.setPosition(Device.width, Device.height);
		// Tags 21 and 22 are the playing and muted icons; exactly one is visible at a time.
		root.addTaggedChild(m3, 21);

		ImageNode m4 = ImageNode.create("sound2.png");
		m4.setAnchor(100, 100);
		m4.setPosition(Device.width	, Device.height);
		root.addTaggedChild(m4, 22);

		((ImageNode)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
		((ImageNode)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();

		((ButtonGroup)getChild(1).getChild(30)).focusEnabled = !Device.touchScreen;

		((Button)getChild(1).getChild(31).getChild(50)).visible = !Device.touchScreen;

		// Without touch the icons move to the top-right corner; touch devices keep them
		// bottom-right, where handleTouch hit-tests them.
		if (Device.touchScreen)
		{

		} else
		{
			((ImageNode)getChild(1).getChild(21)).setPosition(Device.width, 0);
			((ImageNode)getChild(1).getChild(22)).setPosition(Device.width, 0);

			((ImageNode)getChild(1).getChild(21)).setAnchor(100, 0);
			((ImageNode)getChild(1).getChild(22)).setAnchor(100, 0);
		}


		// Playback is started even when paused; SoundManager is left to decide whether it is
		// heard.
		SoundManager.getInstance().play("menu.mid");
		StringTranslator.translateTree(this, false);
	}

	public final void handleCommand(Node item)
	{
		switch(item.id)
		{

		

		case 0:
			// Menu music is stopped only before the scan flow, not for the other entries.
			SoundManager.getInstance().stopCurrent();
			item.parent.runAction(SequenceAction.create(new Action[]{
					MoveToAction.create(Point.create(-Device.width,0)),
					ObjectAction.create(screenFactory, new Integer(1))}));
			break;
		case 1:
			item.parent.runAction(SequenceAction.create(new Action[]{MoveToAction.create(Point.create(-Device.width,0)),ObjectAction.create(screenFactory, new Integer(2))}));
			break;
		case 2:
			item.parent.runAction(SequenceAction.create(new Action[]{MoveToAction.create(Point.create(-Device.width,0)),ObjectAction.create(screenFactory, new Integer(3))}));
			break;
		case 3:
			item.parent.runAction(SequenceAction.create(new Action[]{MoveToAction.create(Point.create(-Device.width,0)),ObjectAction.create(screenFactory, new Integer(4))}));
			break;

		case 10:
			item.parent.runAction(SequenceAction.create(new Action[]{MoveToAction.create(Point.create(-Device.width,0)),ObjectAction.create(screenFactory, new Integer(5))}));
			break;

		}
	}

	/**
	 * Every pointer event is accepted so handleTouch sees taps outside the buttons too.
	 */
	public final boolean acceptPointer(TouchEvent ti)
	{
		return true;	
	}

	public final void handleTouch(TouchEvent ti)
	{    
		// touch on the sound icon toggles the music
		if ((Device.width - ((ImageNode) getChild(1).getChild(21)).width < ti.point.x &&
				Device.width > ti.point.x) &&
				(Device.height - ((ImageNode) getChild(1).getChild(21)).height < ti.point.y) &&
				(Device.height > ti.point.y)) {
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((ImageNode)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((ImageNode)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();

			SoundManager.getInstance().play("menu.mid");
		}
	}

	public final boolean handleKey(int i)
	{
		// Right soft key toggles sound the same way a tap on the icon does; the key is still
		// passed on afterwards.
		if (i==KeyInput.rightSoftKey)
		{

			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((ImageNode)getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((ImageNode)getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();

			SoundManager.getInstance().play("menu.mid");
		}

		return super.handleKey(i);
	}


	public final void onShow()
	{
		TouchDispatcher.getInstance().addHandler(this);
		super.onShow();
		getChild(1).getChild(30).setLocation(Point.create(Device.width, 0));
		getChild(1).getChild(30).runAction(MoveToAction.create(Point.create(-Device.width,0)));
	}

	public final void recreate() {
		ScreenManager.getInstance().setScreen(new MainMenuScreen());
	}


}
