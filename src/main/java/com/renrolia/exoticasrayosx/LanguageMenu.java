package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.Action;
import unnamed.Background;
import unnamed.Scene;
import unnamed.Button;
import unnamed.MainCanvas;
import unnamed.Director;
import unnamed.ImageButton;
import unnamed.FocusGroup;
import unnamed.KeyInput;
import unnamed.MoveByAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.PointerEvent;
import unnamed.SequenceAction;
import unnamed.ShapeEntry;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TextLabel;
import unnamed.TouchDispatcher;
import unnamed.Point2;

public final class LanguageMenu extends Scene {
	

	public LanguageMenu ()
	{
		int sw = MainCanvas.screenWidth;
		int sh = MainCanvas.screenHeight;
		
		addChild(Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0));
		
		Node menu = new Node();
		addChild(menu, 1);
		
		Sprite background = Sprite.load("mmenu.png");
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		menu.addChild(background);
		
		Sprite title = Sprite.load("mtitle.png");
		title.setPosition(MainCanvas.screenWidth/2, MainCanvas.screenHeight - title.contentHeight/2 - 2);
		menu.addChild(title);
		
		// begin english button
		Button butt = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		butt.setPosition(title.position.x, MainCanvas.screenHeight - title.contentHeight - 2*(butt.contentHeight/3));
		
		Font btnFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		TextLabel buttonLabel = TextLabel.create("ENGLISH", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(butt.contentWidth/2, butt.contentHeight/2);
		buttonLabel.centered = true;
		
		butt.addChild(buttonLabel);
		
		butt.id = 0;
		
		// vertical step between two language buttons
		int ySpacing = Sprite.load("mbar2.png").contentHeight + (2 * MainCanvas.screenHeight)/100;
		
		// begin spanish button
		Button butt2 = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		butt2.setPosition(butt.position.x, butt.position.y - ySpacing);
		
		buttonLabel = TextLabel.create("SPANISH", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(butt2.contentWidth/2, butt2.contentHeight/2);
		buttonLabel.centered = true;
		
		butt2.addChild(buttonLabel);
		butt2.id = 1;
		
		
		// begin brazilian button
		Button butt3 = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		butt3.setPosition(butt2.position.x, butt2.position.y - ySpacing);
		
		butt3.setPosition(butt2.position.x, butt2.position.y - ySpacing);
		
		// begin arabic button
		Button butt4 = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		butt4.setPosition(butt3.position.x, butt3.position.y - ySpacing);
		Button butt5 = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);

				
		buttonLabel = TextLabel.create("BRASILEIRO", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(butt3.contentWidth/2, butt3.contentHeight/2);
		buttonLabel.centered = true;
		
		butt3.addChild(buttonLabel);
		butt3.id = 2;
		
				
		buttonLabel = TextLabel.create("ARABIC", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(butt4.contentWidth/2, butt4.contentHeight/2);
		buttonLabel.centered = true;
		
		butt4.addChild(buttonLabel);
		butt4.id = 3;
		
		butt5.setPosition(butt4.position.x, butt4.position.y - ySpacing);
		
		buttonLabel = TextLabel.create("\u0987\u0982\u09B0\u09C7\u099C\u09BF", btnFont);
		
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(butt5.contentWidth/2, butt5.contentHeight/2);
		buttonLabel.centered = true;
		
		butt5.addChild(buttonLabel);
		butt5.id = 4;
		
		FocusGroup langTabs;
		
		if(!MainCanvas.isBengaliConjunctBroken() && !MainCanvas.isArabicTextBroken()){
			langTabs = FocusGroup.createGroup(new Button[]{butt, butt2, butt3, butt4, butt5});
		} else if(MainCanvas.isBengaliConjunctBroken() && MainCanvas.isArabicTextBroken()){
			langTabs = FocusGroup.createGroup(new Button[]{butt, butt2, butt3});
		} else if(MainCanvas.isArabicTextBroken()){
			butt5.setPosition(butt4.position.x, butt4.position.y);
			langTabs = FocusGroup.createGroup(new Button[]{butt, butt2, butt3, butt5});
		} else {
			langTabs = FocusGroup.createGroup(new Button[]{butt, butt2, butt3, butt4});
		}
		menu.addChild(langTabs, 30);
		
		
		

		Button back = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setAnchor(0, 0);
		back.setPosition(0, 0);
		back.id = 50;
		
		Button go = ImageButton.create(Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), this);
		go.setAnchor(100, 0);
		go.setPosition(MainCanvas.screenWidth, 0);
		go.id = 52;
		
		FocusGroup menuTabs = FocusGroup.createGroup(new Button[]{back, go});
		menu.addChild(menuTabs, 31);
		
		
		Sprite soundSelectedSprite = Sprite.load("sound1.png");
		soundSelectedSprite.setAnchor(100, 100);
		soundSelectedSprite.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		menu.addChild(soundSelectedSprite, 21);
		
		
		Sprite soundButton = Sprite.load("sound2.png");
		soundButton.setAnchor(100, 100);
		soundButton.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		menu.addChild(soundButton, 22);
		
		
		int buttonsHeight = title.contentHeight - 2*(butt.contentHeight/3) + back.contentHeight;
		
		int duHeight = langTabs.children.size() * ySpacing;
		
		int rest = MainCanvas.screenHeight - (buttonsHeight + duHeight);
		int borders = rest >> 2;
		
		if (borders > 0) {
			for (int i = 0; i < langTabs.children.size(); i++) {
				((Button) langTabs.children.elementAt(i)).setPosition(((Button) langTabs.children.elementAt(i)).position.x, ((Button) langTabs.children.elementAt(i)).position.y - borders);
			}
		}
		
		if (!MainCanvas.pointerEventsSupported) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else { 
			((Sprite) getChild(1).getChild(21)).visible = SoundManager.getInstance().isPaused() ? false : true;
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused() ? true : false;
		}
		
		((FocusGroup) getChild(1).getChild(30)).keyNavEnabled = !MainCanvas.pointerEventsSupported;
		((Button) getChild(1).getChild(31).getChild(50)).visible = !MainCanvas.pointerEventsSupported;
		
		StringTranslator.translateTree(this, false);
	}
	
	
	
	public final void onButtonPressed(Node n)
	{
		if (n.parent.actionCount() != 0)
			return;
		
		
		switch(n.id){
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
		
		((Node)n.parent.parent.getChild(30)).addAction(
				SequenceAction.create(new Action [] {
				MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),
				
				ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
			}));
	}
	
	public final void enter() {
		
		TouchDispatcher.getInstance().addHandler(this);
		
		super.enter();
		
		
		
		// slide the language buttons in from the right
		getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth,0));
		
		getChild(1).getChild(30).addAction(MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)));
	}
	
	public final void exit() {
		TouchDispatcher.getInstance().removeHandler(this);
		super.exit();
	}
	
	public final boolean acceptPointer(PointerEvent e) {
		return true;
	}
	
	public final void handlePointer(PointerEvent e) {
		
		if (((MainCanvas.screenWidth - ((Sprite) getChild(1).getChild(21)).contentWidth) < e.point.x) && 
				(MainCanvas.screenWidth > e.point.x) &&
				((MainCanvas.screenHeight - ((Sprite) getChild(1).getChild(21)).contentHeight) < e.point.y) && 
				(MainCanvas.screenHeight > e.point.y)) {
			SoundManager.getInstance().setPaused(!(SoundManager.getInstance().isPaused()));
			((Sprite) getChild(1).getChild(21)).visible = SoundManager.getInstance().isPaused() ? false : true;
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused() ? true : false;
			SoundManager.getInstance().play("menu.mid");
		}
		
		if (((MainCanvas.screenWidth - ((Sprite) getChild(1).getChild(21)).contentWidth * 2) < e.point.x) && 
				(MainCanvas.screenWidth > e.point.x) &&
				(0 < e.point.y) && 
				(((Sprite) getChild(1).getChild(21)).contentHeight * 2 > e.point.y)) {
			Director.getInstance().replaceScene(new MainMenuScreen());
		}
	}
	
	public final boolean handleKey(int keyCode)
	{
		if (keyCode == KeyInput.rightSoftKey)
			Director.getInstance().replaceScene(new MainMenuScreen());
		return super.handleKey(keyCode);
	}
	
	public final void reopen() {
		Director.getInstance().replaceScene(new LanguageMenu());
	}
}
