/*
 * Builds a sound prompt scene with YES and NO bars in a focus group tagged 30 and an ok icon alone
 * in a group tagged 31, all under a menu node added as child 1. The layout repeats the language
 * menu: bars step down by ySpacing, then move a quarter of the leftover height. Any press slides
 * the pressed button's group off to the left and invokes the main menu screen factory with 0. Only
 * NO changes sound, by pausing it.
 */
package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.Background;
import unnamed.Scene;
import unnamed.Button;
import unnamed.MainCanvas;
import unnamed.Director;
import unnamed.BitmapLabel;
import unnamed.ImageButton;
import unnamed.FocusGroup;
import unnamed.MoveByAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TouchDispatcher;
import unnamed.Point2;

public final class SoundMenu
  extends Scene
{
  public SoundMenu()
  {
    Background bg = Background.create(MainCanvas.screenWidth, MainCanvas.screenHeight, 0);
    addChild(bg);
    

    Node menu = new Node();
    addChild(menu, 1);
    
    Sprite background = Sprite.load("mmenu.png");
    background.setAnchor(0, 0);
    background.setPosition(0, 0);
    menu.addChild(background);
    
    Sprite title = Sprite.load("mtitle.png");
    title.setPosition(MainCanvas.screenWidth / 2, MainCanvas.screenHeight - title.contentHeight / 2 - 2);
    menu.addChild(title);
    
    BitmapLabel question = BitmapLabel.create("ENABLE SOUND?", Assets.prefix + "font3.fnt");
    // The question sits under the title by two thirds of its own height, and the first bar goes
    // one ySpacing under it.
    question.setPosition(title.position.x, 
      MainCanvas.screenHeight - title.contentHeight - 2 * (question.contentHeight / 3));
    menu.addChild(question);
    
    // vertical step between two buttons
    int ySpacing = Sprite.load("mbar2.png").contentHeight + MainCanvas.screenHeight * 2 / 100;

    Button yesButton = ImageButton.create(Sprite.load("mbar2.png"), 
    	      Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
    yesButton.setPosition(title.position.x, 
    	      question.position.y - ySpacing);
    
    BitmapLabel yesLabel = BitmapLabel.create("YES", Assets.prefix + "font3.fnt");
    yesLabel.setPosition(yesButton.contentWidth / 2, 
    	      yesButton.contentHeight / 2);
    yesLabel.centered = true;
    yesButton.addChild(yesLabel);
    
    yesButton.id = 1;
    

    Button noButton = ImageButton.create(Sprite.load("mbar2.png"), 
  	      Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
  	    noButton.setPosition(yesButton.position.x, 
  	      yesButton.position.y - ySpacing);
  	    
  	    BitmapLabel noLabel = BitmapLabel.create("NO", Assets.prefix + "font3.fnt");
  	    noLabel.setPosition(noButton.contentWidth / 2, 
  	    	      noButton.contentHeight / 2);
  	    noLabel.centered = true;
  	    noButton.addChild(noLabel);
  	    
  	    noButton.id = 2;
  	    

    FocusGroup menuTabs = FocusGroup.createGroup(new Button[]{ yesButton, 
        noButton });
    menu.addChild(menuTabs, 30);
    
    Button okButton = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
    okButton.setAnchor(0, 0);
    okButton.setPosition(0, 0);
    okButton.id = 50;
    

    FocusGroup otherTabs = FocusGroup.createGroup(new Button[]{ okButton });
    // The ok icon never takes part in key navigation and is only shown when pointer input is
    // missing.
    otherTabs.keyNavEnabled = false;
    menu.addChild(otherTabs, 31);
    

    // Same spacing rule as the language menu: with screen 320, title 60, bar 30, ok 20 and
    // ySpacing 36, buttonsHeight is 60 and duHeight 72, so rest is 188 and each bar moves 47
    // lower.
    int buttonsHeight = title.contentHeight - 2 * (yesButton.contentHeight / 3) + okButton.contentHeight;
    
    int duHeight = menuTabs.children.size() * ySpacing;
    
    int rest = MainCanvas.screenHeight - (buttonsHeight + duHeight);
    int borders = rest >> 2;
    
    // Skipped when the bars leave no spare height.
    if (borders > 0)
    {
      for (int i = 0; i < menuTabs.children.size(); i++) {
        ((Button)menuTabs.children.elementAt(i)).setPosition(((Button)menuTabs.children.elementAt(i)).position.x, 
          ((Button)menuTabs.children.elementAt(i)).position.y - 
          borders);
      }
    }
    

    ((FocusGroup)getChild(1).getChild(30)).keyNavEnabled = (!MainCanvas.pointerEventsSupported);
    ((Button)getChild(1).getChild(31).getChild(50)).visible = (!MainCanvas.pointerEventsSupported);
    
    StringTranslator.translateTree(this, false);
  }
    
  public final void onButtonPressed(Node n)
  {
    // "NO" pauses the sound
    if (n.id == 2) {
        // YES leaves the paused state as it is.
        SoundManager.getInstance().setPaused(true);
    }
    
    // n.parent is the pressed button's own group, so for the ok icon only its group slides before
    // the factory runs.
    n.parent.addAction(SequenceAction.create(new Action[] { MoveByAction.create(Point2.of(-MainCanvas.screenWidth, 0)), ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0)) }));
  }
  
  public final void enter()
  {
    // Adds this scene as a touch handler before entering.
    TouchDispatcher.getInstance().addHandler(this);
    
    super.enter();
    
    // slide the buttons in from the right
    getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth, 0));
    
    // Starts the bars one screen width to the right and slides them back to offset 0.
    getChild(1).getChild(30).addAction(MoveByAction.create(Point2.of(-MainCanvas.screenWidth, 0)));
  }
  
  public final void reopen() {
    // Replaces the scene with a freshly built SoundMenu.
    Director.getInstance().replaceScene(new SoundMenu());
	}  
}
