/*
 * Builds a static about screen: a backdrop, then a root node (id 1) that holds the menu art, the
 * title, a corner back button, two sound-state icons and a vertically scrolling text panel. Later
 * code finds these parts again through getChild by the ids given when they are added, so the ids
 * 1, 2, 21, 22, 50 and 71 must stay in step with those calls. The back button, the left soft key
 * and a tap in the top-left corner each replace the scene with a new MainMenuScreen. A tap in the
 * bottom-right corner toggles SoundManager's pause state and swaps which sound icon shows.
 */
package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.FocusGroup;
import unnamed.Button;
import unnamed.ClickListener;
import unnamed.MainCanvas;
import unnamed.KeyInput;
import unnamed.Node;
import unnamed.PointerEvent;
import unnamed.Director;
import unnamed.ScrollPanel;
import unnamed.ImageButton;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TextLabel;
import unnamed.Background;
import unnamed.Scene;

public final class AboutScreen extends Scene implements ClickListener {

	public AboutScreen() {

		// Horizontal centre used to place the text; for example, a 240-pixel-wide screen gives
		// 120.
		final int centerX = MainCanvas.screenWidth >> 1;

		Background bg = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0);
		addChild(bg);

		Node root = new Node();
		addChild(root, 1);

		Sprite menu = Sprite.load("mmenu.png");
		menu.setAnchor(0, 0);
		menu.setPosition(0, 0);

		root.addChild(menu);

		Sprite mtitle = Sprite.load("mtitle.png");
		// The title is centred horizontally, with its y set half its height plus 2 pixels short of
		// screenHeight; a height of 320 and a title height of 40 give y 298.
		mtitle.setPosition(MainCanvas.screenWidth >> 1, MainCanvas.screenHeight - (mtitle.contentHeight >> 1) - 2);

		root.addChild(mtitle, 71);

		Button back = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setAnchor(0, 0);
		back.setPosition(0, 0);
		// Id 50 is what onButtonPressed switches on, and it is also what the text-width lookup
		// below finds inside group 2.
		back.id = 50;

		FocusGroup group = FocusGroup.createGroup(new Button[]{back});

		root.addChild(group, 2);


		//SOUND
		Sprite sound = Sprite.load("sound1.png");
		// Anchor 100,100 at (screenWidth, screenHeight) puts the icon's far corner on the screen's
		// far corner; both icons share that spot, and visibility decides which one shows.
		sound.setAnchor(100, 100);
		sound.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(sound, 21);

		Sprite soundOFF = Sprite.load("sound2.png");
		soundOFF.setAnchor(100, 100);
		soundOFF.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(soundOFF, 22);


		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

		TextLabel about = TextLabel.create("aboutTxt", font);


		// Without touch both icons are hidden, yet taps in that corner still toggle the
		// pause state.
		if (MainCanvas.pointerEventsSupported == false) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else {
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}


		about.color = 0xffffff;
		// enableShadow() runs with the bold font before the font is swapped, so the measured size comes
		// from the bold font.
		about.enableShadow();
		about.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Leaves room for one back-button width on each side: a 240-pixel screen with a 24-pixel
		// button gives a maximum of 192.
		about.setMaxWidth(MainCanvas.screenWidth - ((Button) getChild(1).getChild(2).getChild(50)).contentWidth * 2);
		about.alignment = 1;
		about.setAnchor(50, 100);
		// The text's y is one title height short of screenHeight, and the same y becomes the
		// scroll panel's height below.
		about.setPosition(centerX, MainCanvas.screenHeight - ((Sprite) getChild(1).getChild(71)).contentHeight);
		about.id = 1;

		ScrollPanel scroll = new ScrollPanel(MainCanvas.screenWidth, about.position.y, this);
		scroll.horizontalDrag = false;
		scroll.verticalDrag = true;
		scroll.setAnchor(0, 0);
		scroll.addChild(about);
		root.addChild(scroll);


		StringTranslator.translateTree(this, false);

		// Set only after translateTree has run over the whole scene, so the scroll range is
		// measured from the label as it stands at that point.
		scroll.contentSize.set(about.contentWidth, about.contentHeight);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				Director.getInstance().replaceScene(new MainMenuScreen());
				break;
		}
	}

	public boolean handleKey(int key) {
		if (key == KeyInput.leftSoftKey) {
			Director.getInstance().replaceScene(new MainMenuScreen());
			return true;
		}
		// Any key other than the left soft key goes to the base scene's handling.
		return super.handleKey(key);
	}

	public boolean acceptPointer(PointerEvent event) {
		return true;
	}

	public void handlePointer(PointerEvent event) {

		// A tap on the sound icon in the bottom-right corner toggles the music
		if ((MainCanvas.screenWidth - ((Sprite) getChild(1).getChild(21)).contentWidth) < event.point.x &&
				MainCanvas.screenWidth > event.point.x &&
				((MainCanvas.screenHeight - ((Sprite) getChild(1).getChild(21)).contentHeight) < event.point.y) &&
				MainCanvas.screenHeight > event.point.y) {
			// The hit box is open on every side: a 24x24 icon on a 240x320 screen takes x from 217
			// to 239 and y from 297 to 319.
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
			// The menu track is started again after every toggle, whether playback has just been
			// paused or resumed.
			SoundManager.getInstance().play("menu.mid");
		}

		// A tap in the top-left corner returns to the main menu
		if (0 < event.point.x &&
				((Sprite) getChild(1).getChild(21)).contentWidth << 1 > event.point.x &&
				0 < event.point.y &&
				((Sprite) getChild(1).getChild(21)).contentHeight << 1 > event.point.y) {
			// The area is the sound icon's size doubled and excludes 0; a 24x24 icon gives x and y
			// from 1 to 47.
			Director.getInstance().replaceScene(new MainMenuScreen());
		}
	}

	public void reopen() {
		// Builds a fresh AboutScreen instead of reusing this one, so every child and its
		// visibility are set up again.
		Director.getInstance().replaceScene(new AboutScreen());
	}
}
