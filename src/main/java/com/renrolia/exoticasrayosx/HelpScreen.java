/*
 * Shows help text in a vertically scrolling panel over the menu art, with a back button and two
 * sound icons under a root node with id 1. The getChild lookups rely on the ids given when
 * children are added: 2 for the back group, 50 for the back button, 21 and 22 for the icons, and
 * 71 for the title. The left soft key, the back button and a tap in the top-left corner each
 * replace the scene with a new MainMenuScreen. A tap in the bottom-right corner toggles
 * SoundManager's pause state.
 */
package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.TextLabel;
import unnamed.Background;
import unnamed.FocusGroup;
import unnamed.Button;
import unnamed.MainCanvas;
import unnamed.KeyInput;
import unnamed.Node;
import unnamed.Scene;
import unnamed.PointerEvent;
import unnamed.Director;
import unnamed.ScrollPanel;
import unnamed.ImageButton;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.ClickListener;

public final class HelpScreen extends Scene implements ClickListener {
	/**
	 * Set once in the constructor; its content size is filled in last, after translation.
	 */
	private ScrollPanel scroll;

	public HelpScreen() {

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
		// The title is centred horizontally, half its height plus 2 pixels short of screenHeight;
		// a height of 320 and a title height of 40 give 298.
		mtitle.setPosition(MainCanvas.screenWidth >> 1, MainCanvas.screenHeight - (mtitle.contentHeight >> 1) - 2);

		root.addChild(mtitle, 71);

		Button back = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setAnchor(0, 0);
		back.setPosition(0, 0);
		back.id = 50;

		FocusGroup group = FocusGroup.createGroup(new Button[]{back});
		// Keys never reach the back button, so leaving goes through the left soft key or a tap in the
		// top-left corner.
		group.keyNavEnabled = false;

		root.addChild(group, 2);

		//SOUND
		Sprite sound = Sprite.load("sound1.png");
		sound.setAnchor(100, 100);
		sound.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(sound, 21);

		Sprite soundOFF = Sprite.load("sound2.png");
		soundOFF.setAnchor(100, 100);
		soundOFF.setPosition(MainCanvas.screenWidth, MainCanvas.screenHeight);
		root.addChild(soundOFF, 22);


		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

		TextLabel help = TextLabel.create("helpTxt", font);


		// Without touch, neither sound icon shows; with touch, only the one matching the current
		// pause state does.
		if (MainCanvas.pointerEventsSupported == false) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else {
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}

		help.color = 0xffffff;
		// enableShadow() runs with the bold font before the font is swapped, so the measured size comes
		// from the bold font.
		help.enableShadow();
		help.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// The width left after one back-button width on each side, e.g. 240 - 2 * 24 = 192.
		help.setMaxWidth(MainCanvas.screenWidth - ((Button) getChild(1).getChild(2).getChild(50)).contentWidth * 2);
		help.alignment = 1;
		help.setAnchor(50, 100);
		// The text's y is one title height short of screenHeight, e.g. 320 - 40 = 280, and it is
		// reused as the scroll panel's height.
		help.setPosition(centerX, MainCanvas.screenHeight - ((Sprite) getChild(1).getChild(71)).contentHeight);
		help.id = 1;

		// The panel spans the full width and, with the 0,0 anchor below, starts at the origin.
		scroll = new ScrollPanel(MainCanvas.screenWidth, help.position.y, this);
		scroll.horizontalDrag = false;
		scroll.verticalDrag = true;
		scroll.setAnchor(0, 0);
		scroll.addChild(help);
		root.addChild(scroll);


		StringTranslator.translateTree(this, false);

		// Filled in only after translateTree has run over the scene, so the scroll range comes
		// from the label at that point.
		scroll.contentSize.set(help.contentWidth, help.contentHeight);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				Director.getInstance().replaceScene(new MainMenuScreen());
				break;
		}
	}

	public boolean handleKey(int key) {
		// The left soft key leaves to the menu and consumes the key; any other key goes to the
		// base scene.
		if (key == KeyInput.leftSoftKey) {
			Director.getInstance().replaceScene(new MainMenuScreen());
			return true;
		}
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
			// Open bounds on each side: a 24x24 icon on a 240x320 screen takes x from 217 to 239
			// and y from 297 to 319.
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
			// The menu track is started again after every toggle.
			SoundManager.getInstance().play("menu.mid");
		}

		// A tap in the top-left corner returns to the main menu
		if (0 < event.point.x &&
				((Sprite) getChild(1).getChild(21)).contentWidth << 1 > event.point.x &&
				0 < event.point.y &&
				((Sprite) getChild(1).getChild(21)).contentHeight << 1 > event.point.y) {
			// The back area is the sound icon's size doubled; a 24x24 icon gives x and y from 1 to
			// 47.
			Director.getInstance().replaceScene(new MainMenuScreen());
		}
	}

	public void reopen() {
		// A new HelpScreen is built, so every child and icon state is set up again.
		Director.getInstance().replaceScene(new HelpScreen());
	}
}
