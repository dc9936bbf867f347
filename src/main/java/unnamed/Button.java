package unnamed;

public class Button
	extends Node
	{
	
	Node	owner						= null;
	boolean	focused						= false;
	public boolean	enabled					= true;
	
	
	public final void enter()
		{
		TouchDispatcher.getInstance().addHandler(this);
			super.enter();
	}
	
	
	public final void exit()
		{
			super.exit();
		TouchDispatcher.getInstance().removeHandler(this);
	}
	
	
	/**
	 * Tells the owner through onButtonPressed, passing this button. With no owner, nothing
	 * happens.
	 */
	public final void activate()
		{
			if (owner != null)
			{
			owner.onButtonPressed(this);
		}
	}
	
	
	}
