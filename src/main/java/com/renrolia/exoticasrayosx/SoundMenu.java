package com.renrolia.exoticasrayosx;

import unnamed.Action;
import unnamed.Backdrop;
import unnamed.BaseScreen;
import unnamed.Button;
import unnamed.Config;
import unnamed.Director;
import unnamed.FontText;
import unnamed.Item;
import unnamed.ItemGroup;
import unnamed.MoveToAction;
import unnamed.Node;
import unnamed.ObjectAction;
import unnamed.SequenceAction;
import unnamed.SoundManager;
import unnamed.Sprite;
import unnamed.TouchDispatcher;
import unnamed.Vec2;

public final class SoundMenu
  extends BaseScreen
{
  public SoundMenu()
  {
    int sw = Config.screenWidth;
    int sh = Config.screenHeight;
    Backdrop bg = Backdrop.create(Config.screenWidth, Config.screenHeight, 0);
    addChild(bg);
    

    Node menu = new Node();
    addChildWithId(menu, 1);
    
    Sprite background = Sprite.load("mmenu.png");
    background.setAnchor(0, 0);
    background.setPosition(0, 0);
    menu.addChild(background);
    
    Sprite title = Sprite.load("mtitle.png");
    title.setPosition(Config.screenWidth / 2, Config.screenHeight - title.height / 2 - 2);
    menu.addChild(title);
    
    FontText sayit = FontText.create("ENABLE SOUND?", Assets.prefix + "font3.fnt");
    sayit.setPosition(title.position.x, 
      Config.screenHeight - title.height - 2 * (sayit.height / 3));
    menu.addChild(sayit);
    
    // vertical step between two buttons
    int ySpacing = Sprite.load("mbar2.png").height + Config.screenHeight * 2 / 100;

    Button butt = Button.create(Sprite.load("mbar2.png"), 
    	      Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
    butt.setPosition(title.position.x, 
    	      sayit.position.y - ySpacing);
    
    FontText btnFont = FontText.create("YES", Assets.prefix + "font3.fnt");
    btnFont.setPosition(butt.width / 2, 
    	      butt.height / 2);
    btnFont.centered = true;
    butt.addChild(btnFont);
    
    butt.id = 1;
    

    Button butt2 = Button.create(Sprite.load("mbar2.png"), 
  	      Sprite.load("mbar1.png"), Sprite.load("mbar1.png"), this);
  	    butt2.setPosition(butt.position.x, 
  	      butt.position.y - ySpacing);
  	    
  	    FontText btnFont2 = FontText.create("NO", Assets.prefix + "font3.fnt");
  	    btnFont2.setPosition(butt2.width / 2, 
  	    	      butt2.height / 2);
  	    btnFont2.centered = true;
  	    butt2.addChild(btnFont2);
  	    
  	    butt2.id = 2;
  	    

    ItemGroup menuTabs = ItemGroup.create(new Item[] { butt, 
        butt2 });
    menu.addChildWithId(menuTabs, 30);
    
    Button go = Button.create(Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), Sprite.load("icon_ok.png"), this);
    go.setAnchor(0, 0);
    go.setPosition(0, 0);
    go.id = 50;
    

    ItemGroup otherTabs = ItemGroup.create(new Item[] { go });
    otherTabs.locked = false;
    menu.addChildWithId(otherTabs, 31);
    

    int buttonsHeight = title.height - 2 * (butt.height / 3) + go.height;
    
    int duHeight = menuTabs.items.size() * ySpacing;
    
    int rest = Config.screenHeight - (buttonsHeight + duHeight);
    int borders = rest >> 2;
    
    if (borders > 0)
    {
      for (int i = 0; i < menuTabs.items.size(); i++) {
        ((Button)menuTabs.items.elementAt(i)).setPosition(((Button)menuTabs.items.elementAt(i)).position.x, 
          ((Button)menuTabs.items.elementAt(i)).position.y - 
          borders);
      }
    }
    

    ((ItemGroup)getChild(1).getChild(30)).locked = (!Config.soundEnabled);
    ((Button)getChild(1).getChild(31).getChild(50)).visible = (!Config.soundEnabled);
    
    StringTranslator.translateTree(this, false);
  }
    
  public final void handleButton(Node n)
  {
    // "NO" pauses the sound
    if (n.id == 2) {
        SoundManager.getInstance().setPaused(true);
    }
    
    n.parent.addAction(SequenceAction.create(new Action[] { MoveToAction.create(Vec2.of(-Config.screenWidth, 0)), ObjectAction.create(MainMenuScreen.screenFactory, new Integer(0)) }));
  }
  
  public final void onShow()
  {
    TouchDispatcher.getInstance().addHandler(this);
    
    super.onShow();
    
    // slide the buttons in from the right
    getChild(1).getChild(30).translate(Vec2.of(Config.screenWidth, 0));
    
    getChild(1).getChild(30).addAction(MoveToAction.create(Vec2.of(-Config.screenWidth, 0)));
  }
  
  public final void restart() {
    Director.getInstance().show(new SoundMenu());
	}  
}
