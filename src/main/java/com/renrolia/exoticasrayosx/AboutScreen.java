package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;

import unnamed.ButtonGroup;
import unnamed.Button;
import unnamed.ClickListener;
import unnamed.GameView;
import unnamed.KeyInput;
import unnamed.Node;
import unnamed.PointerEvent;
import unnamed.ScreenManager;
import unnamed.ScrollPanel;
import unnamed.Selectable;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TextLabel;
import unnamed.Background;
import unnamed.BaseScreen;

/**
 * Scrollable about text with a back button and a sound toggle icon in the bottom-right corner.
 */
public final class AboutScreen extends BaseScreen implements ClickListener {

	public AboutScreen() {

		// centerY here is the full height, not half of it, and is unused.
		final int centerX = GameView.screenWidth >> 1;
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

		// Child id 71 is looked up later to place the text just below the title.
		root.addChild(mtitle, 71);

		Button back = Button.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setOffset(0, 0);
		back.setPosition(0, 0);
		back.id = 50;

		ButtonGroup group = ButtonGroup.create(new Selectable[]{back});

		// Group id 2 holds the back button with id 50; the text width is derived from it.
		root.addChild(group, 2);


		//SOUND
		Sprite sound = Sprite.load("sound1.png");
		sound.setOffset(100, 100);
		sound.setPosition(GameView.screenWidth, GameView.screenHeight);
		// Ids 21 and 22 are the on and off icons; the lookups below depend on these exact ids.
		root.addChild(sound, 21);

		Sprite soundOFF = Sprite.load("sound2.png");
		soundOFF.setOffset(100, 100);
		soundOFF.setPosition(GameView.screenWidth, GameView.screenHeight);
		root.addChild(soundOFF, 22);


		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

		TextLabel about = TextLabel.create("aboutTxt", font);


		// With sound disabled both icons are hidden, yet taps in that corner still toggle the
		// pause state.
		if (GameView.soundEnabled == false) {
			((Sprite) getChild(1).getChild(21)).visible = false;
			((Sprite) getChild(1).getChild(22)).visible = false;
		} else {
			((Sprite) getChild(1).getChild(21)).visible = !SoundManager.getInstance().isPaused();
			((Sprite) getChild(1).getChild(22)).visible = SoundManager.getInstance().isPaused();
		}


		about.color = 0xffffff;
		// fit() runs with the bold font before the font is swapped, so the measured size comes
		// from the bold font.
		about.fit();
		about.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Leaves room for a back-button width on each side, e.g. 240 - 2*24 = 192.
		about.setMaxWidth(GameView.screenWidth - ((Button) getChild(1).getChild(2).getChild(50)).width * 2);
		about.alignment = 1;
		about.setOffset(50, 100);
		about.setPosition(centerX, GameView.screenHeight - ((Sprite) getChild(1).getChild(71)).height);
		about.id = 1;

		// The panel height equals the text's y, so it fills from the top down to just under the
		// title.
		ScrollPanel sc = new ScrollPanel(GameView.screenWidth, about.position.y, this);
		sc.horizontalDrag = false;
		sc.verticalDrag = true;
		sc.setOffset(0, 0);
		sc.setContent(about);
		root.addChild(sc);


		// Translation can change the text, so the content size is set only afterwards.
		StringTranslator.translateTree(this, false);

		sc.contentSize.setSize(about.width, about.height);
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

	/**
	 * Claims every pointer event so the corner checks below always see taps.
	 */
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
			// Restarts the menu tune after each toggle, both on and off.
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
		ScreenManager.getInstance().replace(new AboutScreen());
	}
}
