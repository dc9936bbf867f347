/*
 * Shows one randomly chosen full-screen picture with a corner back button that returns to the main
 * menu; the picture is chosen once per construction.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Background;
import unnamed.FocusGroup;
import unnamed.Button;
import unnamed.MainCanvas;
import unnamed.Node;
import unnamed.Scene;
import unnamed.Director;
import unnamed.ImageButton;
import unnamed.Sprite;

public final class GirlScreen extends Scene {

	public GirlScreen() {
		// The number picks the image file; for example, 3 loads girl3.png.
		int index = MainCanvas.randomInt(1,6);

		Background bg = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0);
		addChild(bg);
		
		Sprite girl = Sprite.load("girl" + index+".png");
		girl.setAnchor(0, 0);
		addChild(girl);


		Button back = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
		back.setPosition(0, 0);
		back.setAnchor(0, 0);
		back.id = 50;
		
		FocusGroup group = FocusGroup.createGroup(new Button[]{back});
		// Keys reach the back button only on devices without touch.
		group.keyNavEnabled = !MainCanvas.pointerEventsSupported;
		

		addChild(group);
	}

		
	public void onButtonPressed(Node node) {
		switch (node.id) {
			case 50:
				Director.getInstance().replaceScene(new MainMenuScreen());
				break;
		}
	}

	public void reopen() {
		// Building a new scene draws a fresh random index, so reopening may show a different
		// picture.
		Director.getInstance().replaceScene(new GirlScreen());
	}
}
