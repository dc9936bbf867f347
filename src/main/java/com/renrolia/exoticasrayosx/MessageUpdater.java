/*
 * On each call, shows the next shared SearchingScreen message on the label. Once past index 7, it
 * invokes the main menu factory and stops the label's actions.
 */
package com.renrolia.exoticasrayosx;

import unnamed.ValueCallback;
import unnamed.Node;
import unnamed.TextLabel;

final class MessageUpdater
  implements ValueCallback
{
  public final void invoke(Node target, Object param)
  {
    if (SearchingScreen.messageIndex > 7)
    {
      MainMenuScreen.screenFactory.invoke(target, param);
      target.removeAllActions();
    } else {
    	((TextLabel)target).setText(SearchingScreen.messages[SearchingScreen.messageIndex]);
    }
    SearchingScreen.messageIndex++;
  }
}
