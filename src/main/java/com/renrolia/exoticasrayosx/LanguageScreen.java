/*
 * Builds a first-start menu of language buttons over the menu artwork, slides them in when the
 * scene is entered, and on a press loads the matching string table, saves its code under ERX_lang
 * and hands index 0 to MainMenuScreen.screenFactory. The buttons are stacked one fixed step apart,
 * starting from the English button. Only the buttons whose script the device can render go into a
 * FocusGroup. That group is child 30 of the root node, which is child 1 of the scene, and enter
 * and the layout code reach it through those ids.
 */
package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.Action;
import unnamed.Button;
import unnamed.FocusGroup;
import unnamed.Background;
import unnamed.MainCanvas;
import unnamed.Sprite;
import unnamed.MoveByAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.Point2;
import unnamed.Scene;
import unnamed.Director;
import unnamed.ImageButton;
import unnamed.SequenceAction;
import unnamed.ShapeEntry;
import unnamed.TextLabel;
import unnamed.TouchDispatcher;

/**
 * Language picker shown at first start when no saved choice exists; each button id selects a
 * string table in onButtonPressed.
 */
public final class LanguageScreen extends Scene
{
	public LanguageScreen()
	{
		addChild(Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0x000000));
		Node root = new Node();
		addChild(root, 1);

		Sprite background = Sprite.load("mmenu.png");
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		root.addChild(background);

		Sprite logo = Sprite.load("mtitle.png");
		// The logo is centred horizontally and offset from screenHeight by half its height plus 2,
		// so its edge sits two pixels from that border.
		logo.setPosition(MainCanvas.screenWidth>>1, MainCanvas.screenHeight - (logo.contentHeight>>1)-2);
		root.addChild(logo);

		Button bt_english = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		// The first button sits a logo height plus two thirds of a button height from
		// screenHeight; with a 60 px logo and 30 px buttons on a 320 px screen, y = 320 - 60 - 20
		// = 240.
		bt_english.setPosition(logo.position.x,MainCanvas.screenHeight - logo.contentHeight - ((bt_english.contentHeight / 3) << 1));		

		TextLabel title_english = TextLabel.create("ENGLISH",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_english.color = 0xFFFFFF;
		title_english.setPosition(bt_english.contentWidth>>1, bt_english.contentHeight >> 1 );
		title_english.centered = true;			
		bt_english.addChild(title_english);
		// The id is what onButtonPressed switches on, so each id must stay matched to its case
		// there.
		bt_english.id = 0;

		// vertical distance between two menu buttons
		int diff = (Sprite.load("mbar2.png").contentHeight+((MainCanvas.screenHeight<<1)/100));
		// diff is the button height plus 2% of the screen height, for example 30 + 640/100 = 36 on
		// a 320 px screen. Each following button is placed diff lower in y than the one before it.
		Button bt_spanish = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_spanish.setPosition(bt_english.position.x,bt_english.position.y - diff);

		TextLabel title_spanish = TextLabel.create("SPANISH",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_spanish.color = 0xFFFFFF;
		title_spanish.setPosition(bt_spanish.contentWidth>>1, bt_spanish.contentHeight >> 1 );
		title_spanish.centered = true;			
		bt_spanish.addChild(title_spanish);
		bt_spanish.id = 1;

		Button bt_portuguese = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_portuguese.setPosition(bt_spanish.position.x,bt_spanish.position.y - diff);

		TextLabel title_portuguese = TextLabel.create("BRASILEIRO",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_portuguese.setPosition(bt_portuguese.contentWidth>>1, bt_portuguese.contentHeight >> 1 );
		title_portuguese.color = 0xFFFFFF;
		title_portuguese.centered = true;			
		bt_portuguese.addChild(title_portuguese);
		bt_portuguese.id = 2;

		Button bt_arabic = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_arabic.setPosition(bt_portuguese.position.x,bt_portuguese.position.y - diff);

		TextLabel title_arabic = TextLabel.create("ARABIC",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_arabic.color = 0xFFFFFF;
		title_arabic.setPosition(bt_arabic.contentWidth>>1, bt_arabic.contentHeight >> 1 );
		title_arabic.centered = true;			
		bt_arabic.addChild(title_arabic);
		bt_arabic.id = 3;

		Button bt_bengali = ImageButton.create(Sprite.load("mbar2.png"),Sprite.load("mbar1.png"),Sprite.load("mbar1.png"), this);
		bt_bengali.setPosition(bt_arabic.position.x,bt_arabic.position.y - diff);

		TextLabel title_bengali = TextLabel.create("ইংরেজি",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_bengali.color = 0xFFFFFF;
		title_bengali.setPosition(bt_bengali.contentWidth>>1, bt_bengali.contentHeight >> 1 );
		title_bengali.centered = true;			
		bt_bengali.addChild(title_bengali);
		bt_bengali.id = 4;

		FocusGroup group;

		// only offer the languages whose script the device can show
		if(!MainCanvas.isBengaliConjunctBroken() && !MainCanvas.isArabicTextBroken()) 

		{
			// With both scripts usable, all five buttons join the group in stacking order, which
			// is also their focus order.
			group = FocusGroup.createGroup(new Button[]{
					bt_english,bt_spanish,bt_portuguese,bt_arabic,bt_bengali,});
		}	else if(MainCanvas.isBengaliConjunctBroken() && MainCanvas.isArabicTextBroken())
			{

			// With both scripts broken, only the three Latin-script buttons join; the Arabic and
			// Bengali buttons are left out of the group.
			group = FocusGroup.createGroup(new Button[]{
					bt_english,bt_spanish,bt_portuguese,});
			}	else if(MainCanvas.isArabicTextBroken()) {

				// With only Arabic broken, Bengali takes the Arabic slot so the column keeps no
				// gap.
				bt_bengali.setPosition(bt_arabic.position.x,bt_arabic.position.y);
				group = FocusGroup.createGroup(new Button[]{
                		bt_english,bt_spanish,bt_portuguese,bt_bengali,});
				} else {
					// With only Bengali broken, the column ends at Arabic, which already sits in
					// the fourth slot.
					group = FocusGroup.createGroup(new Button[]{
							bt_english,bt_spanish,bt_portuguese,bt_arabic,});	
				}

		// The id 30 given here is how the key-navigation line below and enter find the group
		// again.
		root.addChild(group, 30);
		// menuheight estimates the column height from the logo and the number of buttons that
		// actually joined; with the numbers above and five buttons, 60 - 20 + 5*36 = 220.
		int menuheight = logo.contentHeight-((bt_english.contentHeight / 3) << 1) + group.children.size()*diff;

		// A quarter of the leftover height shifts the buttons: (320 - 220) >> 2 = 25, so each
		// button moves 25 in y. When the menu fills the screen, offset is zero or negative and
		// nothing moves.
		int offset =  (MainCanvas.screenHeight - menuheight) >> 2;

		if (offset > 0)
		{
			for (int i = 0; i < group.children.size(); i++)
			{	
				((Button) group.children.elementAt(i)).setPosition(((Button) group.children.elementAt(i)).position.x, ((Button) group.children.elementAt(i)).position.y-offset);		
			}
		}

		((FocusGroup)getChild(1).getChild(30)).keyNavEnabled = !MainCanvas.pointerEventsSupported;
		// Translation runs after the tree is complete so every label created above is in the tree
		// passed in.
		StringTranslator.translateTree(this, false);
	}

	public final void onButtonPressed(Node item) {
		// A press while the buttons still slide is ignored, so one choice leaves the screen once.
		if (item.parent.actionCount() != 0)
			return;
		// Each case loads one string table and saves the code StartupAction reads on the next
		// start: en, es, br, ar or be. An id outside 0-4 saves nothing but still leaves the
		// screen.
		switch (item.id)
		{
		case 0:
			StringTranslator.loadEnglishStrings();
			ShapeEntry.writeString("ERX_lang", "en");
			break;
		case 1:
			StringTranslator.loadSpanishStrings();
			ShapeEntry.writeString("ERX_lang", "es");
			break;
		case 2:
			StringTranslator.loadPortugueseStrings();		
			ShapeEntry.writeString("ERX_lang", "br");
			break;
		case 3:
			StringTranslator.loadArabicStrings();			
			ShapeEntry.writeString("ERX_lang", "ar");
			break;
		case 4:
			StringTranslator.loadBengaliStrings();			
			ShapeEntry.writeString("ERX_lang", "be");
			break;
		}
		// The group slides one screen width left, and only when that move ends does screenFactory
		// get 0 and replace this scene with MainMenuScreen.
		item.parent.addAction(SequenceAction.create(new Action[] 
		      {
				MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),
				ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
		      }));
	}

	public final boolean handleKey(int i)
	{
		return super.handleKey(i);
	}


	public final void enter()
	{
		TouchDispatcher.getInstance().addHandler(this);
		super.enter();
		// The group is pushed one screen width along x and then moved back by the same amount, so
		// it slides in to its built position; onButtonPressed ignores presses while this move
		// runs.
		getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth, 0));
		getChild(1).getChild(30).addAction(MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)));
	}

	public final void reopen() {
		// Reopening builds a fresh scene, which repeats the script checks and the slide-in.
		Director.getInstance().replaceScene(new LanguageScreen());
	}
}
