package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.Action;
import unnamed.Button;
import unnamed.ButtonGroup;
import unnamed.ColorRect;
import unnamed.Device;
import unnamed.ImageNode;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.Point;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.Selectable;
import unnamed.SequenceAction;
import unnamed.ShapeEntry;
import unnamed.TextLabel;
import unnamed.TouchDispatcher;

/**
 * Language picker shown at first start when no saved choice exists; each button id selects a
 * string table in handleCommand.
 */
public final class LanguageScreen extends Screen
{
	public LanguageScreen()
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

		Button bt_english = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		// Bottom button sits above the title image; the others are stacked upward from it by diff.
		bt_english.setPosition(logo.position.x,Device.height - logo.height - ((bt_english.height / 3) << 1));		

		TextLabel title_english = TextLabel.create("ENGLISH",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_english.color = 0xFFFFFF;
		title_english.setPosition(bt_english.width>>1, bt_english.height >> 1 );
		title_english.centered = true;			
		bt_english.addChild(title_english);
		bt_english.id = 0;

		// vertical distance between two menu buttons
		int diff = (ImageNode.create("mbar2.png").height+((Device.height<<1)/100));
		Button bt_spanish = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_spanish.setPosition(bt_english.position.x,bt_english.position.y - diff);

		TextLabel title_spanish = TextLabel.create("SPANISH",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_spanish.color = 0xFFFFFF;
		title_spanish.setPosition(bt_spanish.width>>1, bt_spanish.height >> 1 );
		title_spanish.centered = true;			
		bt_spanish.addChild(title_spanish);
		bt_spanish.id = 1;

		Button bt_portuguese = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_portuguese.setPosition(bt_spanish.position.x,bt_spanish.position.y - diff);
		bt_portuguese.setPosition(bt_spanish.position.x,bt_spanish.position.y-diff);

		TextLabel title_portuguese = TextLabel.create("BRASILEIRO",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_portuguese.setPosition(bt_portuguese.width>>1, bt_portuguese.height >> 1 );
		title_portuguese.color = 0xFFFFFF;
		title_portuguese.centered = true;			
		bt_portuguese.addChild(title_portuguese);
		bt_portuguese.id = 2;

		Button bt_arabic = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_arabic.setPosition(bt_portuguese.position.x,bt_portuguese.position.y - diff);

		TextLabel title_arabic = TextLabel.create("ARABIC",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_arabic.color = 0xFFFFFF;
		title_arabic.setPosition(bt_arabic.width>>1, bt_arabic.height >> 1 );
		title_arabic.centered = true;			
		bt_arabic.addChild(title_arabic);
		bt_arabic.id = 3;

		Button bt_bengali = Button.create(ImageNode.create("mbar2.png"),ImageNode.create("mbar1.png"),ImageNode.create("mbar1.png"), this);
		bt_bengali.setPosition(bt_arabic.position.x,bt_arabic.position.y - diff);

		TextLabel title_bengali = TextLabel.create("ইংরেজি",Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		title_bengali.color = 0xFFFFFF;
		title_bengali.setPosition(bt_bengali.width>>1, bt_bengali.height >> 1 );
		title_bengali.centered = true;			
		bt_bengali.addChild(title_bengali);
		bt_bengali.id = 4;

		ButtonGroup group;

		// only offer the languages whose script the device can show
		if(Device.supportsBengali() && Device.supportsArabic()) 

		{
			group = ButtonGroup.create(new Selectable[]{
					bt_english,bt_spanish,bt_portuguese,bt_arabic,bt_bengali,});
		}	else if(!Device.supportsBengali() && !Device.supportsArabic())
			{

			group = ButtonGroup.create(new Selectable[]{
					bt_english,bt_spanish,bt_portuguese,});
			}	else if(!Device.supportsArabic()) {

				// Bengali takes the Arabic slot so no gap is left where the Arabic button would
				// have been.
				bt_bengali.setPosition(bt_arabic.position.x,bt_arabic.position.y);
				group = ButtonGroup.create(new Selectable[]{
                		bt_english,bt_spanish,bt_portuguese,bt_bengali,});
				} else {
					group = ButtonGroup.create(new Selectable[]{
							bt_english,bt_spanish,bt_portuguese,bt_arabic,});	
				}

		root.addTaggedChild(group, 30);
		// Approximate stack height used to centre the menu vertically; it grows with the number of
		// buttons kept.
		int menuheight = logo.height-((bt_english.height / 3) << 1) + group.items.size()*diff;

		// Only a quarter of the free space is used, so the menu is lifted a little rather than
		// fully centred.
		int offset =  (Device.height - menuheight) >> 2;

		if (offset > 0)
		{
			// Only buttons inside the group are moved; left-out buttons are not in the tree and
			// stay where they were.
			for (int i = 0; i < group.items.size(); i++)
			{	
				((Button) group.items.elementAt(i)).setPosition(((Button) group.items.elementAt(i)).position.x, ((Button) group.items.elementAt(i)).position.y-offset);		
			}
		}

		((ButtonGroup)getChild(1).getChild(30)).focusEnabled = !Device.touchScreen;
		// Must run after all labels are attached, or labels added later keep their untranslated
		// text.
		StringTranslator.translateTree(this, false);
	}

	public final void handleCommand(Node item) {
		// Ids match those set in the constructor; any other id saves nothing but still leaves the
		// screen.
		switch (item.id)
		{
		case 0:
			StringTranslator.loadEnglishHelp();
			// The saved code is what StartupAction reads on later starts to skip this screen.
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
		// Slide the buttons off to the left, then let the factory open the main menu (index 0).
		item.parent.runAction(SequenceAction.create(new Action[] 
		      {
				MoveToAction.create(Point.create(-Device.width,0)),
				ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
		      }));
	}

	public final boolean handleKey(int i)
	{
		return super.handleKey(i);
	}


	public final void onShow()
	{
		TouchDispatcher.getInstance().addHandler(this);
		super.onShow();
		// Group starts one screen width to the right and slides in; tags 1 and 30 must match the
		// constructor.
		getChild(1).getChild(30).setLocation(Point.create(Device.width, 0));
		getChild(1).getChild(30).runAction(MoveToAction.create(Point.create(-Device.width,0)));
	}

	public final void recreate() {
		ScreenManager.getInstance().setScreen(new LanguageScreen());
	}
}
