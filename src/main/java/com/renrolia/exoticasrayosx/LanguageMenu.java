/*
 * Builds a language picker scene: up to five labelled bars in one focus group, ok and undo icons
 * in a second group, and two sound icons, all under one menu node added as child 1. Which language
 * bars join the group depends on whether the canvas reports broken Arabic or Bengali text. The
 * bars are then shifted by a quarter of the leftover screen height. Picking a bar loads that
 * language's strings, stores its code under ERX_lang, slides the group off to the left and invokes
 * the main menu screen factory. Pointer input either toggles sound or returns to the main menu,
 * based on corner hit tests.
 */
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
		addChild(Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0));
		
		Node menu = new Node();
		// The menu node is added under 1 so later code can reach it through getChild(1), and its
		// children tagged 21, 22, 30 and 31 are found the same way.
		addChild(menu, 1);
		
		Sprite background = Sprite.load("mmenu.png");
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		menu.addChild(background);
		
		Sprite title = Sprite.load("mtitle.png");
		// Puts the title's centre at screenHeight - contentHeight/2 - 2; the bars placed after it
		// get smaller y values.
		title.setPosition(MainCanvas.screenWidth/2, MainCanvas.screenHeight - title.contentHeight/2 - 2);
		menu.addChild(title);
		
		// begin english button
		Button englishButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		// The first bar takes the title's x, and its y is reduced by the title height plus two
		// thirds of a bar; with screenHeight 320, title 60 and bar 30 that is 320 - 60 - 20 = 240.
		englishButton.setPosition(title.position.x, MainCanvas.screenHeight - title.contentHeight - 2*(englishButton.contentHeight/3));
		
		Font btnFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		TextLabel buttonLabel = TextLabel.create("ENGLISH", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(englishButton.contentWidth/2, englishButton.contentHeight/2);
		buttonLabel.centered = true;
		
		englishButton.addChild(buttonLabel);
		
		// Ids 0 to 4 pick the case in onButtonPressed; 50 and 52 mark the ok and undo icons.
		englishButton.id = 0;
		
		// vertical step between two language buttons
		int ySpacing = Sprite.load("mbar2.png").contentHeight + (2 * MainCanvas.screenHeight)/100;
		
		// begin spanish button
		Button spanishButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		// Each later bar is one ySpacing lower than the one before; a 30 pixel bar on a 320 high
		// screen gives ySpacing 30 + 640/100 = 36.
		spanishButton.setPosition(englishButton.position.x, englishButton.position.y - ySpacing);
		
		buttonLabel = TextLabel.create("SPANISH", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(spanishButton.contentWidth/2, spanishButton.contentHeight/2);
		buttonLabel.centered = true;
		
		spanishButton.addChild(buttonLabel);
		spanishButton.id = 1;
		
		
		// begin brazilian button
		Button portugueseButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		
		portugueseButton.setPosition(spanishButton.position.x, spanishButton.position.y - ySpacing);
		
		// begin arabic button
		Button arabicButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
		arabicButton.setPosition(portugueseButton.position.x, portugueseButton.position.y - ySpacing);
		// The Bengali bar is created here but is positioned further down, one ySpacing under the
		// Arabic bar.
		Button bengaliButton = ImageButton.create(Sprite.load("mbar2.png"), Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);

				
		buttonLabel = TextLabel.create("BRASILEIRO", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(portugueseButton.contentWidth/2, portugueseButton.contentHeight/2);
		buttonLabel.centered = true;
		
		portugueseButton.addChild(buttonLabel);
		portugueseButton.id = 2;
		
				
		buttonLabel = TextLabel.create("ARABIC", btnFont);
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(arabicButton.contentWidth/2, arabicButton.contentHeight/2);
		buttonLabel.centered = true;
		
		arabicButton.addChild(buttonLabel);
		arabicButton.id = 3;
		
		bengaliButton.setPosition(arabicButton.position.x, arabicButton.position.y - ySpacing);
		
		buttonLabel = TextLabel.create("\u0987\u0982\u09B0\u09C7\u099C\u09BF", btnFont);
		
		buttonLabel.color = 0xffffff;
		buttonLabel.setPosition(bengaliButton.contentWidth/2, bengaliButton.contentHeight/2);
		buttonLabel.centered = true;
		
		bengaliButton.addChild(buttonLabel);
		bengaliButton.id = 4;
		
		FocusGroup langTabs;
		
		// Only bars the device can render join the focus group: all five when neither check
		// reports trouble, the first three when both do, and one of Arabic or Bengali otherwise.
		// Bars left out are never added to the scene.
		if(!MainCanvas.isBengaliConjunctBroken() && !MainCanvas.isArabicTextBroken()){
			langTabs = FocusGroup.createGroup(new Button[]{englishButton, spanishButton, portugueseButton, arabicButton, bengaliButton});
		} else if(MainCanvas.isBengaliConjunctBroken() && MainCanvas.isArabicTextBroken()){
			langTabs = FocusGroup.createGroup(new Button[]{englishButton, spanishButton, portugueseButton});
		} else if(MainCanvas.isArabicTextBroken()){
			// With only Arabic broken, Bengali takes over the Arabic slot so the list has no gap.
			bengaliButton.setPosition(arabicButton.position.x, arabicButton.position.y);
			langTabs = FocusGroup.createGroup(new Button[]{englishButton, spanishButton, portugueseButton, bengaliButton});
		} else {
			langTabs = FocusGroup.createGroup(new Button[]{englishButton, spanishButton, portugueseButton, arabicButton});
		}
		// Tag 30 is what enter and onButtonPressed use to slide this group.
		menu.addChild(langTabs, 30);
		
		
		

		Button okButton = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		okButton.setAnchor(0, 0);
		okButton.setPosition(0, 0);
		okButton.id = 50;
		
		Button undoButton = ImageButton.create(Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), Sprite.load("icon_undo.png"), this);
		undoButton.setAnchor(100, 0);
		// Placed at (screenWidth, 0) with anchor (100, 0), the corner that handlePointer's second
		// hit test checks.
		undoButton.setPosition(MainCanvas.screenWidth, 0);
		undoButton.id = 52;
		
		FocusGroup menuTabs = FocusGroup.createGroup(new Button[]{okButton, undoButton});
		menu.addChild(menuTabs, 31);
		
		
		Sprite soundOnIcon = Sprite.load("sound1.png");
		soundOnIcon.setAnchor(100, 100);
		soundOnIcon.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		// Both sound icons share the bottom-right corner; tags 21 and 22 let the code show one at
		// a time.
		menu.addChild(soundOnIcon, 21);
		
		
		Sprite soundOffIcon = Sprite.load("sound2.png");
		soundOffIcon.setAnchor(100, 100);
		soundOffIcon.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		menu.addChild(soundOffIcon, 22);
		
		
		// buttonsHeight counts the title, minus two thirds of a bar, plus the ok icon, and
		// duHeight allows one ySpacing per grouped bar. With screen 320, title 60, bar 30, ok 20
		// and five bars: 60 - 20 + 20 = 60 and 5 * 36 = 180, so rest = 80, borders = 80 >> 2 = 20,
		// and each bar moves 20 lower.
		int buttonsHeight = title.contentHeight - 2*(englishButton.contentHeight/3) + okButton.contentHeight;
		
		int duHeight = langTabs.children.size() * ySpacing;
		
		int rest = MainCanvas.screenHeight - (buttonsHeight + duHeight);
		int borders = rest >> 2;
		
		// When the bars already fill or overflow the screen, borders is zero or negative and the
		// bars stay put.
		if (borders > 0) {
			for (int i = 0; i < langTabs.children.size(); i++) {
				((Button) langTabs.children.elementAt(i)).setPosition(((Button) langTabs.children.elementAt(i)).position.x, ((Button) langTabs.children.elementAt(i)).position.y - borders);
			}
		}
		
		// Without pointer input both sound icons are hidden; otherwise exactly one shows, matching
		// SoundManager's paused state.
		if (!MainCanvas.pointerEventsSupported) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else { 
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}
		
		((FocusGroup) getChild(1).getChild(30)).keyNavEnabled = !MainCanvas.pointerEventsSupported;
		((Button) getChild(1).getChild(31).getChild(50)).visible = !MainCanvas.pointerEventsSupported;
		
		// Runs after every label above is attached, so the whole finished scene is passed to the
		// translator.
		StringTranslator.translateTree(this, false);
	}
	
	
	
	public final void onButtonPressed(Node n)
	{
		// While the group still runs an action, such as the slide-in from enter or a slide-out
		// already started, presses are ignored so a choice is not made twice.
		if (n.parent.actionCount() != 0)
			return;
		
		
		// Ids 50 and 52 from the ok and undo icons match no case and only trigger the slide-out
		// below.
		switch(n.id){
		case 0:
			StringTranslator.loadEnglishStrings();
			// Each case stores a short code under ERX_lang, for example br for the Brazilian bar
			// and be for Bengali.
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
		
		// Goes up two levels from the pressed button to the menu node, slides the language group a
		// full screen width left, then invokes the main menu screen factory with 0.
		n.parent.parent.getChild(30).addAction(
				SequenceAction.create(new Action [] {
				MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)),
				
				ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0))
			}));
	}
	
	public final void enter() {
		
		// Registers for pointer events before entering; exit removes the handler again.
		TouchDispatcher.getInstance().addHandler(this);
		
		super.enter();
		
		
		
		// slide the language buttons in from the right
		getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth,0));
		
		// The group starts one screen width to the right, and moving it back by the same amount
		// returns it to offset 0.
		getChild(1).getChild(30).addAction(MoveByAction.create(Point2.of(-MainCanvas.screenWidth,0)));
	}
	
	public final void exit() {
		TouchDispatcher.getInstance().removeHandler(this);
		super.exit();
	}
	
	public final boolean acceptPointer(PointerEvent e) {
		// Every pointer event is claimed; handlePointer does its own hit tests.
		return true;
	}
	
	public final void handlePointer(PointerEvent e) {
		
		// Hit box of the sound icon's size at the screenWidth, screenHeight corner. A hit flips
		// the paused flag, shows the matching icon and calls play on the menu music.
		if (((MainCanvas.screenWidth - ((Sprite) getChild(1).getChild(21)).contentWidth) < e.point.x) && 
				(MainCanvas.screenWidth > e.point.x) &&
				((MainCanvas.screenHeight - ((Sprite) getChild(1).getChild(21)).contentHeight) < e.point.y) && 
				(MainCanvas.screenHeight > e.point.y)) {
			SoundManager.getInstance().setPaused(!(SoundManager.getInstance().isPaused()));
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
			SoundManager.getInstance().play("menu.mid");
		}
		
		// Independent of the first test: a box twice the sound icon's width at the right edge,
		// with y between 0 and twice its height, where the undo icon sits. A hit goes to the main
		// menu.
		if (((MainCanvas.screenWidth - ((Sprite) getChild(1).getChild(21)).contentWidth * 2) < e.point.x) && 
				(MainCanvas.screenWidth > e.point.x) &&
				(0 < e.point.y) && 
				(((Sprite) getChild(1).getChild(21)).contentHeight * 2 > e.point.y)) {
			Director.getInstance().replaceScene(new MainMenuScreen());
		}
	}
	
	public final boolean handleKey(int keyCode)
	{
		// The right soft key leaves for the main menu, and the key still goes on to the base
		// handler.
		if (keyCode == KeyInput.rightSoftKey)
			Director.getInstance().replaceScene(new MainMenuScreen());
		return super.handleKey(keyCode);
	}
	
	public final void reopen() {
		// Builds a fresh LanguageMenu so the layout and labels are redone from scratch.
		Director.getInstance().replaceScene(new LanguageMenu());
	}
}
