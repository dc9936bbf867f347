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
    int sw = MainCanvas.screenWidth;
    int sh = MainCanvas.screenHeight;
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
    
    BitmapLabel sayit = BitmapLabel.create("ENABLE SOUND?", Assets.prefix + "font3.fnt");
    sayit.setPosition(title.position.x, 
      MainCanvas.screenHeight - title.contentHeight - 2 * (sayit.contentHeight / 3));
    menu.addChild(sayit);
    
    // vertical step between two buttons
    int ySpacing = Sprite.load("mbar2.png").contentHeight + MainCanvas.screenHeight * 2 / 100;

    Button butt = ImageButton.create(Sprite.load("mbar2.png"), 
    	      Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
    butt.setPosition(title.position.x, 
    	      sayit.position.y - ySpacing);
    
    BitmapLabel btnFont = BitmapLabel.create("YES", Assets.prefix + "font3.fnt");
    btnFont.setPosition(butt.contentWidth / 2, 
    	      butt.contentHeight / 2);
    btnFont.centered = true;
    butt.addChild(btnFont);
    
    butt.id = 1;
    

    Button butt2 = ImageButton.create(Sprite.load("mbar2.png"), 
  	      Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
  	    butt2.setPosition(butt.position.x, 
  	      butt.position.y - ySpacing);
  	    
  	    BitmapLabel btnFont2 = BitmapLabel.create("NO", Assets.prefix + "font3.fnt");
  	    btnFont2.setPosition(butt2.contentWidth / 2, 
  	    	      butt2.contentHeight / 2);
  	    btnFont2.centered = true;
  	    butt2.addChild(btnFont2);
  	    
  	    butt2.id = 2;
  	    

    FocusGroup menuTabs = FocusGroup.createGroup(new Button[]{ butt, 
        butt2 });
    menu.addChild(menuTabs, 30);
    
    Button go = ImageButton.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
    go.setAnchor(0, 0);
    go.setPosition(0, 0);
    go.id = 50;
    

    FocusGroup otherTabs = FocusGroup.createGroup(new Button[]{ go });
    otherTabs.keyNavEnabled = false;
    menu.addChild(otherTabs, 31);
    

    int buttonsHeight = title.contentHeight - 2 * (butt.contentHeight / 3) + go.contentHeight;
    
    int duHeight = menuTabs.children.size() * ySpacing;
    
    int rest = MainCanvas.screenHeight - (buttonsHeight + duHeight);
    int borders = rest >> 2;
    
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
        SoundManager.getInstance().setPaused(true);
    }
    
    n.parent.addAction(SequenceAction.create(new Action[] { MoveByAction.create(Point2.of(-MainCanvas.screenWidth, 0)), ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0)) }));
  }
  
  public final void enter()
  {
    TouchDispatcher.getInstance().addHandler(this);
    
    super.enter();
    
    // slide the buttons in from the right
    getChild(1).getChild(30).setPosition(Point2.of(MainCanvas.screenWidth, 0));
    
    getChild(1).getChild(30).addAction(MoveByAction.create(Point2.of(-MainCanvas.screenWidth, 0)));
  }
  
  public final void reopen() {
    Director.getInstance().replaceScene(new SoundMenu());
	}  
}
