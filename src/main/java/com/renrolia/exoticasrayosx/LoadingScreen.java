/*
 * Shows a camera-preparation screen with a title, a label for eight translated step messages kept
 * in SearchingScreen.messages, and a progress bar that paintSelf draws from
 * SearchingScreen.messageIndex. The constructor fills the shared messages and shows the first one.
 * enter then starts a repeating sequence of a 400 ms delay followed by
 * SearchingScreen.messageUpdater with the argument 6. paintSelf redraws the bar from whatever
 * value the shared index holds.
 */
package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Background;
import unnamed.DelayAction;
import unnamed.MainCanvas;
import unnamed.ForeverAction;
import unnamed.ObjectAction;
import unnamed.Scene;
import unnamed.SequenceAction;
import unnamed.TextLabel;

public final class LoadingScreen extends Scene
{
	/**
	 * The number of step messages, matching the eight slots filled in the constructor; enter
	 * passes STEPS-2, which is 6.
	 */
	private static final int STEPS = 8;

	private TextLabel stepTextLabel;
	/**
	 * One sixteenth of the screen width, so eight steps span half the width, which is the width of
	 * the bar outline.
	 */
	private int stepWidth;
	
	public LoadingScreen()
	{
		stepWidth = MainCanvas.screenWidth>>4;

		int w = MainCanvas.screenWidth;
		int h = MainCanvas.screenHeight;

		int halfWidth = w >> 1;
		int halfHeight = h >> 1;

		// The index is static and shared with SearchingScreen, so it is reset here before the
		// first message is shown.
		SearchingScreen.messageIndex = 0;
		SearchingScreen.messages[0] = StringTranslator.translate("Getting camera id", false);
		SearchingScreen.messages[1] = StringTranslator.translate("Getting lens data", false);
		SearchingScreen.messages[2] = StringTranslator.translate("Getting camera control", false);
		SearchingScreen.messages[3] = StringTranslator.translate("Setting camera focus", false);
		SearchingScreen.messages[4] = StringTranslator.translate("Getting flush content data", false);
		SearchingScreen.messages[5] = StringTranslator.translate("Cleaning camera buffer", false);
		SearchingScreen.messages[6] = StringTranslator.translate("Setting flux capacitor", false);
		SearchingScreen.messages[7] = StringTranslator.translate("Final setting", false);
		
		Background bg = Background.create(w, h, 0x000000 );
		bg.setPosition(halfWidth, halfHeight);
		bg.setAnchor(50,50);
		addChild(bg);

		TextLabel titleLabel = TextLabel.create("PREPARING CAMERA..", Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		titleLabel.color = 0xFFFFFF;
		titleLabel.enableShadow();
		titleLabel.alignment = 1;
		titleLabel.setAnchor(50,50);
		titleLabel.setPosition(halfWidth, halfHeight + titleLabel.contentHeight);
		titleLabel.id = 1;
		addChild(titleLabel);

		stepTextLabel = TextLabel.create(SearchingScreen.messages[SearchingScreen.messageIndex], Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		stepTextLabel.color = 0xFFFFFF;
		stepTextLabel.enableShadow();
		stepTextLabel.alignment = 1;
		stepTextLabel.setAnchor(50,50);
		stepTextLabel.setPosition(halfWidth, halfHeight - titleLabel.contentHeight);
		stepTextLabel.id = 2;
		addChild(stepTextLabel);
		
		// The index is 1 after the first message, so the bar already shows one step when the
		// screen appears.
		SearchingScreen.messageIndex++;

		StringTranslator.translateTree(this, false);
	}

	public final void enter()
	{
		super.enter();

		SequenceAction sa = SequenceAction.create(new Action[] 
		   { 
				DelayAction.create(400),	
				ObjectAction.create(SearchingScreen.messageUpdater, new Integer(STEPS-2))
		   });
		// ForeverAction keeps repeating the delay and the callback on the step label.
		stepTextLabel.addAction(ForeverAction.create(sa));
	}

		
	public final void paintSelf(Graphics g)
	{
		// The clip covers y from -screenHeight to 0, matching the negative y values used by both
		// rectangles.
		g.setClip(0, -MainCanvas.screenHeight, MainCanvas.screenWidth, MainCanvas.screenHeight);
		// background bar
		
		g.setColor(0xFF33FF33);	
		g.drawRect((MainCanvas.screenWidth>>2), -(MainCanvas.screenHeight/3-12), (MainCanvas.screenWidth>>1), 12);
		
		// The fill starts 2 px inside the outline and is stepWidth*index - 3 wide. On a 240 px
		// screen stepWidth is 15, so at index 8 the fill spans x 62 to 179 inside an outline from
		// 60 to 180.
		g.fillRect((MainCanvas.screenWidth>>2)+2, -(MainCanvas.screenHeight/3-14), stepWidth*SearchingScreen.messageIndex-3, 9);
	}


}
