package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.Action;
import unnamed.Backdrop;
import unnamed.BaseScreen;
import unnamed.Button;
import unnamed.Config;
import unnamed.Director;
import unnamed.Item;
import unnamed.ItemGroup;
import unnamed.KeyInput;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.PointerEvent;
import unnamed.SequenceAction;
import unnamed.ShapeEntry;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TextNode;
import unnamed.TouchDispatcher;
import unnamed.Vec2;

public final class LanguageMenu extends BaseScreen {
	

	public LanguageMenu ()
	{
		int sw = Config.screenWidth;
		int sh = Config.screenHeight;
		
		addChild(Backdrop.create(Config.screenWidth, Config.screenHeight, 0));
		
		Node menu = new Node();
		addChildWithId(menu, 1);
		
		Sprite background = Sprite.load("mmenu.png");
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		menu.addChild(background);
		
		Sprite title = Sprite.load("mtitle.png");
		title.setPosition(Config.screenWidth/2, Config.screenHeight - title.height/2 - 2);
		menu.addChild(title);
		
		// begin english button
		Button butt = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		butt.setPosition(title.position.x, Config.screenHeight - title.height - 2*(butt.height/3));
		
		Font btnFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		TextNode buttonLabel = TextNode.create("ENGLISH", btnFont);
		buttonLabel.textColor = 0xffffff;
		buttonLabel.setPosition(butt.width/2, butt.height/2);
		buttonLabel.centered = true;
		
		butt.addChild(buttonLabel);
		
		butt.id = 0;
		
		// vertical step between two language buttons
		int ySpacing = Sprite.load("mbar2.png").height + (2 * Config.screenHeight)/100;
		
		// begin spanish button
		Button butt2 = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		butt2.setPosition(butt.position.x, butt.position.y - ySpacing);
		
		buttonLabel = TextNode.create("SPANISH", btnFont);
		buttonLabel.textColor = 0xffffff;
		buttonLabel.setPosition(butt2.width/2, butt2.height/2);
		buttonLabel.centered = true;
		
		butt2.addChild(buttonLabel);
		butt2.id = 1;
		
		
		// begin brazilian button
		Button butt3 = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		butt3.setPosition(butt2.position.x, butt2.position.y - ySpacing);
		
		butt3.setPosition(butt2.position.x, butt2.position.y - ySpacing);
		
		// begin arabic button
		Button butt4 = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		butt4.setPosition(butt3.position.x, butt3.position.y - ySpacing);
		Button butt5 = Button.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);

				
		buttonLabel = TextNode.create("BRASILEIRO", btnFont);
		buttonLabel.textColor = 0xffffff;
		buttonLabel.setPosition(butt3.width/2, butt3.height/2);
		buttonLabel.centered = true;
		
		butt3.addChild(buttonLabel);
		butt3.id = 2;
		
				
		buttonLabel = TextNode.create("ARABIC", btnFont);
		buttonLabel.textColor = 0xffffff;
		buttonLabel.setPosition(butt4.width/2, butt4.height/2);
		buttonLabel.centered = true;
		
		butt4.addChild(buttonLabel);
		butt4.id = 3;
		
		butt5.setPosition(butt4.position.x, butt4.position.y - ySpacing);
		
		buttonLabel = TextNode.create("\u0987\u0982\u09B0\u09C7\u099C\u09BF", btnFont);
		
		buttonLabel.textColor = 0xffffff;
		buttonLabel.setPosition(butt5.width/2, butt5.height/2);
		buttonLabel.centered = true;
		
		butt5.addChild(buttonLabel);
		butt5.id = 4;
		
		ItemGroup langTabs;
		
		if(Config.hasFullFonts() && Config.hasScripts()){
			langTabs = ItemGroup.create(new Item [] {butt, butt2, butt3, butt4, butt5});
		} else if(!Config.hasFullFonts() && !Config.hasScripts()){
			butt5.setPosition(butt4.position.x, butt4.position.y);
			langTabs = ItemGroup.create(new Item [] {butt, butt2, butt3});
		} else if(!Config.hasScripts()){
			langTabs = ItemGroup.create(new Item [] {butt, butt2, butt3, butt5});
		} else {
			langTabs = ItemGroup.create(new Item [] {butt, butt2, butt3, butt4});
		}
		menu.addChildWithId(langTabs, 30);
		
		
		

		Button back = Button.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setAnchor(0, 0);
		back.setPosition(0, 0);
		back.id = 50;
		
		Button go = Button.create(Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), this);
		go.setAnchor(100, 0);
		go.setPosition(Config.screenWidth, 0);
		go.id = 52;
		
		ItemGroup menuTabs = ItemGroup.create(new Item [] {back, go});
		menu.addChildWithId(menuTabs, 31);
		
		
		Sprite soundSelectedSprite = Sprite.load("sound1.png");
		soundSelectedSprite.setAnchor(100, 100);
		soundSelectedSprite.setPosition(Config.screenWidth, Config.screenHeight);
		menu.addChildWithId(soundSelectedSprite, 21);
		
		
		Sprite soundButton = Sprite.load("sound2.png");
		soundButton.setAnchor(100, 100);
		soundButton.setPosition(Config.screenWidth, Config.screenHeight);
		menu.addChildWithId(soundButton, 22);
		
		
		int buttonsHeight = title.height - 2*(butt.height/3) + back.height;
		
		int duHeight = langTabs.items.size() * ySpacing;
		
		int rest = Config.screenHeight - (buttonsHeight + duHeight);
		int borders = rest >> 2;
		
		if (borders > 0) {
			for (int i = 0; i < langTabs.items.size(); i++) {
				((Button) langTabs.items.elementAt(i)).setPosition(((Button) langTabs.items.elementAt(i)).position.x, ((Button) langTabs.items.elementAt(i)).position.y - borders);
			}
		}
		
		if (!Config.soundEnabled) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else { 
			((Sprite) getChild(1).getChild(21)).visible = SoundManager.getInstance().isPaused() ? false : true;
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused() ? true : false;
		}
		
		((ItemGroup) getChild(1).getChild(30)).locked = !Config.soundEnabled;
		((Button) getChild(1).getChild(31).getChild(50)).visible = !Config.soundEnabled;
		
		StringTranslator.translateTree(this, false);
	}
	
	
	
	public final void handleButton(Node n)
	{
		if (n.parent.actionCount() != 0)
			return;
		
		
		switch(n.id){
		case 0:
			StringTranslator.loadEnglishHelp();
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
			StringTranslator.loadArabicTranslations();
			ShapeEntry.writeString("ERX_lang", "ar");
			break;
		case 4:
			StringTranslator.loadBengaliStrings();
			ShapeEntry.writeString("ERX_lang", "be");
			break;	
		}
		
		((Node)n.parent.parent.getChild(30)).addAction(
				SequenceAction.create(new Action [] {
				MoveToAction.create(Vec2.of(-Config.screenWidth,0)),
				
				ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
			}));
	}
	
	public final void onShow() {
		
		TouchDispatcher.getInstance().addHandler(this);
		
		super.onShow();
		
		
		
		// slide the language buttons in from the right
		getChild(1).getChild(30).translate(Vec2.of(Config.screenWidth,0));
		
		getChild(1).getChild(30).addAction(MoveToAction.create(Vec2.of(-Config.screenWidth,0)));
	}
	
	public final void onHide() {
		TouchDispatcher.getInstance().removeHandler(this);
		super.onHide();
	}
	
	public final boolean acceptPointer(PointerEvent e) {
		return true;
	}
	
	public final void handlePointerReleased(PointerEvent e) {
		
		if (((Config.screenWidth - ((Sprite) getChild(1).getChild(21)).width) < e.position.x) && 
				(Config.screenWidth > e.position.x) &&
				((Config.screenHeight - ((Sprite) getChild(1).getChild(21)).height) < e.position.y) && 
				(Config.screenHeight > e.position.y)) {
			SoundManager.getInstance().setPaused(!(SoundManager.getInstance().isPaused()));
			((Sprite) getChild(1).getChild(21)).visible = SoundManager.getInstance().isPaused() ? false : true;
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused() ? true : false;
			SoundManager.getInstance().play("menu.mid");
		}
		
		if (((Config.screenWidth - ((Sprite) getChild(1).getChild(21)).width * 2) < e.position.x) && 
				(Config.screenWidth > e.position.x) &&
				(0 < e.position.y) && 
				(((Sprite) getChild(1).getChild(21)).height * 2 > e.position.y)) {
			Director.getInstance().show(new MainMenuScreen());
		}
	}
	
	public final boolean handleKey(int keyCode)
	{
		if (keyCode == KeyInput.rightSoftKey)
			Director.getInstance().show(new MainMenuScreen());
		return super.handleKey(keyCode);
	}
	
	public final void restart() {
		Director.getInstance().show(new LanguageMenu());
	}
}
