package com.renrolia.exoticasrayosx;

import unnamed.Callback;
import unnamed.Node;
import unnamed.TextNode;

final class MessageUpdater
  implements Callback
{
  public final void invoke(Node target, Object param)
  {
    if (SearchingScreen.messageIndex > 7)
    {
      MainMenuScreen.screenFactory.invoke(target, param);
      target.remove();
    } else {
    	((TextNode)target).setText(SearchingScreen.messages[SearchingScreen.messageIndex]);
    }
    SearchingScreen.messageIndex++;
  }
}
