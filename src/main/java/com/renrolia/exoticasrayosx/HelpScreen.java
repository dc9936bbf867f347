package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.TextLabel;
import unnamed.Background;
import unnamed.ButtonGroup;
import unnamed.Button;
import unnamed.GameView;
import unnamed.KeyInput;
import unnamed.Node;
import unnamed.BaseScreen;
import unnamed.PointerEvent;
import unnamed.ScreenManager;
import unnamed.ScrollPanel;
import unnamed.Selectable;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.ClickListener;

/**
 * Scrollable help text with a back button and a sound toggle icon; its layout mirrors AboutScreen.
 */
public final class HelpScreen extends BaseScreen implements ClickListener {
	private ScrollPanel scroll;

	public HelpScreen() {

		final int centerX = GameView.screenWidth >> 1;
		// centerY is the full height and is unused.
		final int centerY = GameView.screenHeight;

		Background bg = Background.create(GameView.screenWidth, GameView.screenHeight, 0);
		addChild(bg);

		Node root = new Node();
		addChild(root, 1);

		Sprite menu = Sprite.load("mmenu.png");
		menu.setOffset(0, 0);
		menu.setPosition(0, 0);

		root.addChild(menu);

		Sprite mtitle = Sprite.load("mtitle.png");
		mtitle.setPosition(GameView.screenWidth >> 1, GameView.screenHeight - (mtitle.height >> 1) - 2);

		root.addChild(mtitle, 71);

		Button back = Button.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setOffset(0, 0);
		back.setPosition(0, 0);
		back.id = 50;

		ButtonGroup group = ButtonGroup.create(new Selectable[]{back});
		// The back button is disabled, so leaving goes through the left soft key or a tap in the
		// top-left corner.
		group.enabled = false;

		root.addChild(group, 2);

		//SOUND
		Sprite sound = Sprite.load("sound1.png");
		sound.setOffset(100, 100);
		sound.setPosition(GameView.screenWidth, GameView.screenHeight);
		root.addChild(sound, 21);

		Sprite soundOFF = Sprite.load("sound2.png");
		soundOFF.setOffset(100, 100);
		soundOFF.setPosition(GameView.screenWidth, GameView.screenHeight);
		root.addChild(soundOFF, 22);


		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

		TextLabel help = TextLabel.create("helpTxt", font);


		if (GameView.soundEnabled == false) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else {
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}

		help.color = 0xffffff;
		// fit() runs with the bold font before the font is swapped, so the measured size comes
		// from the bold font.
		help.fit();
		help.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Subtracts two back-button widths from the screen width, e.g. 240 - 48 = 192.
		help.setMaxWidth(GameView.screenWidth - ((Button) getChild(1).getChild(2).getChild(50)).width * 2);
		help.alignment = 1;
		help.setOffset(50, 100);
		help.setPosition(centerX, GameView.screenHeight - ((Sprite) getChild(1).getChild(71)).height);
		help.id = 1;

		// The panel height reaches from the top down to the text's y, which sits just under the
		// title.
		scroll = new ScrollPanel(GameView.screenWidth, help.position.y, this);
		scroll.horizontalDrag = false;
		scroll.verticalDrag = true;
		scroll.setOffset(0, 0);
		scroll.setContent(help);
		root.addChild(scroll);


		// Translation can change the text, so the content size is set only afterwards.
		StringTranslator.translateTree(this, false);

		// Uses the size after translation so scrolling covers the whole text.
		scroll.contentSize.setSize(help.width, help.height);
	}

	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				ScreenManager.getInstance().replace(new MainMenuScreen());
				break;
		}
	}

	public boolean handleKey(int key) {
		if (key == KeyInput.leftSoftKey) {
			ScreenManager.getInstance().replace(new MainMenuScreen());
			return true;
		}
		return super.handleKey(key);
	}


	public boolean acceptPointer(PointerEvent event) {
		return true;
	}

	public void handlePointer(PointerEvent event) {

		// A tap on the sound icon in the bottom-right corner toggles the music
		if ((GameView.screenWidth - ((Sprite) getChild(1).getChild(21)).width) < event.point.x &&
				GameView.screenWidth > event.point.x &&
				((GameView.screenHeight - ((Sprite) getChild(1).getChild(21)).height) < event.point.y) &&
				GameView.screenHeight > event.point.y) {
			SoundManager.getInstance().setPaused(!SoundManager.getInstance().isPaused());
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
			SoundManager.getInstance().play("menu.mid");
		}

		// A tap in the top-left corner returns to the main menu
		if (0 < event.point.x &&
				((Sprite) getChild(1).getChild(21)).width << 1 > event.point.x &&
				0 < event.point.y &&
				((Sprite) getChild(1).getChild(21)).height << 1 > event.point.y) {
			ScreenManager.getInstance().replace(new MainMenuScreen());
		}
	}

	public void reopen() {
		ScreenManager.getInstance().replace(new HelpScreen());
	}
}
