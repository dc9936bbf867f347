/*
 * Shows a searching title, a cycling status line and a progress bar, then hands off to the main
 * menu screen factory. The static messages and messageIndex are shared with MessageUpdater, which
 * enter schedules every 400 ms through a forever action on the status label. Each step shows the
 * next message and widens the bar drawn by paintSelf.
 */
package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Background;
import unnamed.Scene;
import unnamed.ValueCallback;
import unnamed.MainCanvas;
import unnamed.DelayAction;
import unnamed.ForeverAction;
import unnamed.ObjectAction;
import unnamed.SequenceAction;
import unnamed.TextLabel;

public final class SearchingScreen
extends Scene
{
  private int stepWidth;
  private TextLabel statusText;
  static int messageIndex = 0;
  static String[] messages = new String[8];
  static ValueCallback messageUpdater = new MessageUpdater();
  
  public SearchingScreen()
  {
    super();
    // One sixteenth of the screen width per step, so eight steps span the half-width outline.
    this.stepWidth = (MainCanvas.screenWidth >> 4);

    int centerX = MainCanvas.screenWidth >> 1;
    int centerY = MainCanvas.screenHeight >> 1;

	// The index is static, so each new screen resets it.
	messageIndex = 0;
        
	// status lines shown one after another by MessageUpdater
    messages[0] = StringTranslator.translate("Getting two good reasons", false);
    messages[1] = StringTranslator.translate("Getting data from scanned girl", false);
    messages[2] = StringTranslator.translate("Testing parameters girl", false);
    messages[3] = StringTranslator.translate("Focusing girl", false);
    messages[4] = StringTranslator.translate("Comparing", false);
    messages[5] = StringTranslator.translate("Wiping drool", false);
    messages[6] = StringTranslator.translate("Adjusting belts", false);
    messages[7] = StringTranslator.translate("Finishing", false);

    
	Background bd = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0);
    bd.setPosition(centerX, centerY);
    bd.setAnchor(50, 50);
    addChild(bd);
    
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

	TextLabel scanningModel = TextLabel.create("SEARCHING MODEL", font);

	scanningModel.color = 0xFFFFFF;
	scanningModel.enableShadow();
	scanningModel.alignment = 1;
	scanningModel.setAnchor(50, 50);
	scanningModel.setPosition(centerX, centerY);
	scanningModel.id = 1;
	addChild(scanningModel);
		    
	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	this.statusText = TextLabel.create(messages[messageIndex], font);
		    
	this.statusText.color = 0xFFFFFF;
	this.statusText.enableShadow();
	this.statusText.alignment = 1;
	this.statusText.setAnchor(50, 50);
	this.statusText.setPosition(centerX, centerY-scanningModel.contentHeight);
	this.statusText.id = 2;
	addChild(this.statusText);
    
	// messages[0] is already shown, so the first update shows messages[1] and the eighth call
	// hands off.
	messageIndex++;
	StringTranslator.translateTree(this, false);
  }
  
  public final void enter()
  {
    super.enter();
    // The Integer 7 is the param MessageUpdater forwards to the screen factory once the messages
    // run out.
    SequenceAction action = SequenceAction.create(new Action[] { DelayAction.create(400L), ObjectAction.create(messageUpdater, new Integer(7)) });
    this.statusText.addAction(ForeverAction.create(action));
  }
  
  public final void paintSelf(Graphics g)
  {
    g.setClip(0, -MainCanvas.screenHeight, MainCanvas.screenWidth, MainCanvas.screenHeight);
    g.setColor(0xFF33FF33);
    g.drawRect(MainCanvas.screenWidth >> 2, -(MainCanvas.screenHeight / 3), MainCanvas.screenWidth >> 1, 12);
    // Fill width grows with messageIndex: with screenWidth 240, stepWidth is 15 and the outline is
    // 120 wide, so index 1 gives 12 and index 8 gives 117.
    g.fillRect((MainCanvas.screenWidth >> 2) + 2, -(MainCanvas.screenHeight / 3 - 2), this.stepWidth * messageIndex - 3, 9);
  }
}
