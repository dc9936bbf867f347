package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Backdrop;
import unnamed.BaseScreen;
import unnamed.Callback;
import unnamed.Config;
import unnamed.DelayAction;
import unnamed.ForeverAction;
import unnamed.ObjectAction;
import unnamed.SequenceAction;
import unnamed.TextNode;

public final class SearchingScreen
extends BaseScreen
{
  private int stepWidth;
  private TextNode statusText;
  static int messageIndex = 0;
  static String[] messages = new String[8];
  static Callback messageUpdater = new MessageUpdater();
  
  public SearchingScreen()
  {
    super();
    this.stepWidth = (Config.screenWidth >> 4);

    int sw = Config.screenWidth >> 1;
    int sh = Config.screenHeight >> 1;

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

    
	Backdrop bd = Backdrop.create(Config.screenWidth, Config.screenHeight, 0);
    bd.setPosition(sw, sh);
    bd.setAnchor(50, 50);
    addChild(bd);
    
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

	TextNode scanningModel = TextNode.create("SEARCHING MODEL", font);

	scanningModel.textColor = 16777215;
	scanningModel.layoutText();
	scanningModel.anchor = 1;
	scanningModel.setAnchor(50, 50);
	scanningModel.setPosition(sw, sh);
	scanningModel.id = 0x1;
	addChild(scanningModel);
		    
	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	this.statusText = TextNode.create(messages[messageIndex], font);
		    
	this.statusText.textColor = 16777215;
	this.statusText.layoutText();
	this.statusText.anchor = 1;
	this.statusText.setAnchor(50, 50);
	this.statusText.setPosition(sw, sh-scanningModel.height);
	this.statusText.id = 0x2;
	addChild(this.statusText);
    
	messageIndex++;
	StringTranslator.translateTree(this, false);
  }
  
  public final void onShow()
  {
    super.onShow();
    SequenceAction action = SequenceAction.create(new Action[] { DelayAction.create(400L), ObjectAction.create(messageUpdater, new Integer(7)) });
    this.statusText.addAction(ForeverAction.create(action));
  }
  
  public final void paintProgress(Graphics g)
  {
    g.setClip(0, -Config.screenHeight, Config.screenWidth, Config.screenHeight);
    g.setColor(-13369549);
    g.drawRect(Config.screenWidth >> 2, -(Config.screenHeight / 3), Config.screenWidth >> 1, 12);
    g.fillRect((Config.screenWidth >> 2) + 2, -(Config.screenHeight / 3 - 2), this.stepWidth * messageIndex - 3, 9);
  }
}
