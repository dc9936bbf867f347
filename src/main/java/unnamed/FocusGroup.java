package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds Buttons and keeps one focus index for key navigation, while a touch focuses whichever
 * child first accepts the press. Every child is cast to Button.
 */
public final class FocusGroup
	extends Node
{

	private Node focusedChild = null;
	private int focusIndex = 0;
	
	/**
	 * Read once at construction from bit value 4 of MainCanvas.stateFlags, so later flag changes
	 * do not affect an existing group.
	 */
	public boolean keyNavEnabled = (MainCanvas.stateFlags & 4L) != 0L;

	/**
	* Create a new Focus Group from the given buttons.
	*/
	public static final FocusGroup createGroup(Button[] children)
	{
		return new FocusGroup(children);
	}

	private FocusGroup(Button[] children)
	{
		for (int iLoop = 0; iLoop < children.length; ++iLoop)
		{
			addChild(children[iLoop]);
		}

		// At least one button is expected, since index 0 is read unconditionally. If it is
		// disabled, focus moves forward with wrap-around to the first selectable, enabled button,
		// and stays where it started after a full lap with no match.
		if (((Button)this.children.elementAt(this.focusIndex)).enabled == false)
		{
			final int startIndex = this.focusIndex;
			do
			{
				// iterate the focused item
				this.focusIndex++;
				// clamp the focusID to list max size
				if (this.focusIndex >= this.children.size())
				{
					this.focusIndex = 0;
				}
				// clamp the focusIndex to list max size
				if (this.focusIndex < 0)
				{
					this.focusIndex = this.children.size() - 1;
				}
			} while ((((Node)this.children.elementAt(this.focusIndex)).selectable == false || ((Button)this.children.elementAt(this.focusIndex)).enabled == false) && this.focusIndex != startIndex);
		}
	}

	public FocusGroup()
	{
	}

    public final boolean acceptPointer(PointerEvent touch)
    {
		Button tempButton = null;

		// Every Button loses focus, but only the first child in list order that accepts the press
		// is recorded. Earlier children win where hit areas overlap, and non-Button children are
		// skipped by the cast catch.
		this.focusedChild = null;
		for(int index=0; index<this.children.size(); index++)
		{
			try
			{
				tempButton = (Button)this.children.elementAt(index);
				tempButton.focused = false;
				if(this.focusedChild == null)
				{
					if(tempButton.acceptPointer(touch))
					{
						this.focusedChild = tempButton;
					}
				}
			}
			catch(ClassCastException e)
			{
				// Ignore cast error
			}
		}

		if (this.focusedChild != null)
		{
			return true;
		}
    	return false;
    }

    /**
     * Only the child that accepted the press sees the release. Clearing it makes a second release
     * a no-op.
     */
    public final void handlePointer(PointerEvent touch)
    {
		if (this.focusedChild != null)
		{
			this.focusedChild.handlePointer(touch);
		}
		this.focusedChild = null;
    }

    /**
     * Reruns the press hit test, so focus follows the pointer onto another button and release goes
     * to that one. Nothing is activated here.
     */
    public final void onPointerDragged(PointerEvent touch)
    {
		Button tempButton = null;

		this.focusedChild = null;
		for(int index=0; index<this.children.size(); index++)
		{
			try
			{
				tempButton = (Button)this.children.elementAt(index);
				tempButton.focused = false;
				if(this.focusedChild == null)
				{
					if(tempButton.acceptPointer(touch))
					{
						this.focusedChild = tempButton;
					}
				}
			}
			catch(ClassCastException e)
			{
				// Ignore cast error
			}
		}
	}

	public final void enter()
	{
		TouchDispatcher.getInstance().addHandler(this);
		KeyInput.getInstance().addListener(this);
	}

	public final void exit()
	{
		TouchDispatcher.getInstance().removeHandler(this);
		KeyInput.getInstance().removeListener(this);
	}

	public final boolean handleKeyRelease(int keyCode)
	{
		return false;
	}

    /**
    * @return 'true' if the key was handled.
    */
    public final boolean handleKey(int keyCode)
    {
		if ((paused) || (!this.keyNavEnabled))
		{
			return false;
		}

		// Lets the search stop after one full lap when no other child is selectable and enabled.
		final int startIndex = this.focusIndex;

		// Down/right and keypad 8/6 move forward with wrap. With 3 children, index 2 goes to 0.
		// Fire, keypad 5 and the left soft key activate the button at focusIndex.
		if ((keyCode == KeyInput.keyDown) || (keyCode == KeyInput.keyRight) || (keyCode == KeyInput.keyCode8) || (keyCode == KeyInput.keyCode6))
		{
			do
			{
				// iterate the focused item
				this.focusIndex++;
				// clamp the focusIndex to list max size
				if (this.focusIndex >= this.children.size())
				{
					this.focusIndex = 0;
				}
				// clamp the focusIndex to list max size
				if (this.focusIndex < 0)
				{
					this.focusIndex = this.children.size() - 1;
				}
			} while ((((Node)this.children.elementAt(this.focusIndex)).selectable == false || ((Button)this.children.elementAt(this.focusIndex)).enabled == false) && this.focusIndex != startIndex);
			// Consumed even when focus could not move.
			return true;
		}
		else if ((keyCode == KeyInput.keyUp) || (keyCode == KeyInput.keyLeft) || (keyCode == KeyInput.keyCode2) || (keyCode == KeyInput.keyCode4))
		{
			// Up/left and keypad 2/4 move backward. Index 0 wraps to size - 1.
			do
			{
				// Deiterate the focused item
				this.focusIndex--;
				// clamp the focusIndex to list max size
				if (this.focusIndex >= this.children.size())
				{
					this.focusIndex = 0;
				}
				// clamp the focusIndex to list max size
				if (this.focusIndex < 0)
				{
					this.focusIndex = this.children.size() - 1;
				}
			} while ((((Node)this.children.elementAt(this.focusIndex)).selectable == false || ((Button)this.children.elementAt(this.focusIndex)).enabled == false) && this.focusIndex != startIndex);
			return true;
		}
		else if ((keyCode == KeyInput.keyFire) || (keyCode == KeyInput.keyCode5) || (keyCode == KeyInput.leftSoftKey))
		{
			((Button)this.children.elementAt(this.focusIndex)).activate();
			return true;
		}

		return false;
	}

    /**
     * Pushes inputEnabled to all children every frame. While no pointer press is held, this
     * re-applies key focus so at most one button shows as focused.
     */
    public final void render(Graphics g, long frameTime, boolean parentVisible, boolean selfVisible)
    {
		for (int iLoop = this.children.size(); iLoop-- != 0; )
		{
			((Node)this.children.elementAt(iLoop)).inputEnabled = this.inputEnabled;
		}
	
		// Compute the focused child.
		if ((this.focusedChild == null) && (parentVisible) && (this.selectable) && (this.keyNavEnabled))
		{
			final int NUM_OF_CHILDREN = this.children.size();
			if (NUM_OF_CHILDREN > 0)
			{
				// clamp the focusIndex to list max size
				if (this.focusIndex >= NUM_OF_CHILDREN)
				{
					this.focusIndex = 0;
				}
				// clamp the focusIndex to list max size
				if (this.focusIndex < 0)
				{
					this.focusIndex = NUM_OF_CHILDREN - 1;
				}

				// Next best
				if (((Button)this.children.elementAt(this.focusIndex)).enabled == false)
				{
					// Only one step forward is tried. If that button is also disabled, no button
					// is focused this frame.
					this.focusIndex++;
					if (this.focusIndex >= NUM_OF_CHILDREN)
					{
						this.focusIndex = 0;
					}
				}
	
				// Clear the existing foci to ensure that there is only ever one button
				// with one focus (even if there were multiple focus calls in one update).
				for (int iLoop = NUM_OF_CHILDREN; iLoop-- != 0; )
				{
					((Button)this.children.elementAt(iLoop)).focused = false;
				}

				// Focus the indexed control
				if (((Button)this.children.elementAt(this.focusIndex)).enabled)
				{
					((Button)this.children.elementAt(this.focusIndex)).focused = true;
				}
			}
		}
	
        // Children draw after the focus flags are set, so this frame shows them.
        super.render(g, frameTime, parentVisible, selfVisible);

	}

}
