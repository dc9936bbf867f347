package unnamed;

import javax.microedition.lcdui.Graphics;

public class Scene
	extends Node
	{
	
	public boolean	running					= false;
	
	
	/**
	 * With bit value 2 of stateFlags set and a scene already current, Director.end() runs before
	 * this scene is used.
	 */
	public Scene()
		{
			if
			(
					((MainCanvas.stateFlags & 2L) != 0L)
				&&	(Director.getInstance() != null)
				&&	(Director.getInstance().currentScene != null)
			)
		{
			Director.getInstance().end();
		}
	}
	
	
	/**
	* Does nothing by default; subclasses may override.
	*/
	public void reopen()
		{
		}
	
	
	/**
	* Registers this scene for touch and key input and enters its children.
	*/
	public void enter()
		{
			running				= true;
 		
		TouchDispatcher.getInstance().addHandler(this);
			
			// The scene's touch handler is registered before its children enter, and on exit it is
			// removed before they exit.
			super.enter();
		
		KeyInput.getInstance().addListener(this);
	}
	
	
	/**
	* Unregisters this scene from touch and key input and exits its children.
	*/
	public void exit()
		{
			running				= false;
		TouchDispatcher.getInstance().removeHandler(this);
			KeyInput.getInstance().removeListener(this);
		super.exit();
	}
	
	
	/**
	* A scene draws nothing itself.
	*/
    public void paintSelf(Graphics g)
		{
		}
	
	
	}
