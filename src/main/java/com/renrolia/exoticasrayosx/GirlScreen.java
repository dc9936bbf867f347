package com.renrolia.exoticasrayosx;

import java.util.Random;

import unnamed.Background;
import unnamed.ButtonGroup;
import unnamed.Button;
import unnamed.GameView;
import unnamed.Node;
import unnamed.BaseScreen;
import unnamed.ScreenManager;
import unnamed.Selectable;
import unnamed.Sprite;

/**
 * Shows one randomly picked girl image with a back button.
 */
public final class GirlScreen extends BaseScreen {

	static {
		new Random();
	}

	public GirlScreen() {
		final int centerX = GameView.screenWidth;
		final int centerY = GameView.screenHeight;
		
		// Index selects a file among the girl images; its range depends on randomInt's bounds.
		int index = GameView.randomInt(1,6);

		Background bg = Background.create(GameView.screenWidth, GameView.screenHeight, 0);
		addChild(bg);
		
		Sprite girl = Sprite.load("girl" + index+".png");
		girl.setOffset(0, 0);
		addChild(girl);


		Button back = Button.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setPosition(0, 0);
		back.setOffset(0, 0);
		back.id = 50;
		
		ButtonGroup group = ButtonGroup.create(new Selectable[]{back});
		// The back button responds only when sound is disabled.
		group.enabled = !GameView.soundEnabled;
		

		// The group is added straight to the screen with no id, unlike the other screens.
		addChild(group);
	}

		
	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				ScreenManager.getInstance().replace(new MainMenuScreen());
				break;
		}
	}

	/**
	 * Reopening picks a fresh random image.
	 */
	public void reopen() {
		ScreenManager.getInstance().replace(new GirlScreen());
	}
}
