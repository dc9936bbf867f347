/*
 * A button that draws one of three sprites by its state and turns a touch that lands and is
 * released inside its bounds into activate(). acceptPointer marks it focused on a hit,
 * onPointerDragged recomputes focus as the pointer moves, and handlePointer activates only if it
 * is still focused, then clears focus. paintSelf copies this node's placement onto the chosen
 * sprite and lets the sprite draw itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ImageButton
	extends Button
	{
	
	private Sprite	normalImage				= null;
	private Sprite	pressedImage			= null;
	private Sprite	disabledImage			= null;
	
	
	/** Creates a new button that responds to pointer events, and displays appropriate image states according to activation / de-activation. */
	public static ImageButton create(Sprite normal, Sprite pressed, Sprite disabled, Node owner)
		{
		return new ImageButton(normal, pressed, disabled, owner);
	}
	
	
	private ImageButton(Sprite normal, Sprite pressed, Sprite disabled, Node owner)
		{
			normalImage				= normal;
			pressedImage			= pressed;
			disabledImage			= disabled;
			this.owner					= owner;
		
			// The starting size comes from the normal sprite; paintSelf later replaces it with the
			// size of whichever sprite it draws.
			contentWidth			= normal.contentWidth;
			contentHeight			= normal.contentHeight;
	}
	
	
	private boolean containsPoint(Point2 p)
		{
			// The hit area is the pressed sprite's frame size times this node's scale, whichever
			// sprite is currently shown.
			final int FRAME_WIDTH	= (int) (pressedImage.frame.frame.size.width * scale.scaleX);
			final int FRAME_HEIGHT	= (int) (pressedImage.frame.frame.size.height * scale.scaleY);
		
		// worldPosition is this node's scratch point, overwritten on each test;
		// getAbsolutePosition leaves out this node's own anchor, so the shift below applies it.
		getAbsolutePosition(worldPosition);
		
		// Anchor is a percentage of the size. For width 60 and anchor 30 the shift is 18.
		worldPosition.x -= (anchor.x == 0) ? (0) : (FRAME_WIDTH * anchor.x / 100);
		worldPosition.y -= (anchor.y == 0) ? (0) : (FRAME_HEIGHT * anchor.y / 100);
		
		// Edges count as inside: with a left edge of 100 and width 40, x from 100 to 140 inclusive
		// is a hit.
		if
		(
				(worldPosition.x <= p.x)
			&&	(worldPosition.y <= p.y)
			&&	(worldPosition.y + FRAME_HEIGHT >= p.y)
			&&	(worldPosition.x + FRAME_WIDTH >= p.x)
		)
			{
				return true;
		}
		return false;
	}
	
	
	public final boolean acceptPointer(PointerEvent touch)
		{
			if (paused)
			{
				return false;
		}
		if ((enabled) && (selectable) && (containsPoint(touch.point)))
			{
				focused = true;
			return true;
		}
		return false;
	}
	
	
	public final void onPointerDragged(PointerEvent touch)
		{
			if (!paused)
			{
			focused = ((enabled) && (selectable) && (containsPoint(touch.point)));
		}
	}
	
	
	public final void handlePointer(PointerEvent touch)
		{
			if (!paused)
			{
			if
			(
					(		  enabled)
				&&	(		  selectable)
				&&	(		  focused)
			)
			{
				activate();
			}
		}
		// Focus is cleared whether or not the button fired, so each press must land inside again
		// to activate.
		focused = false;
	}
	
	
	public final void paintSelf(Graphics g)
		{
			// Disabled takes priority over focus; an enabled button shows the pressed sprite only
			// while focused.
			final Sprite image									= (!enabled) ? (disabledImage) : ((!focused) ? (normalImage) : (pressedImage));
			contentWidth										= image.contentWidth;
			contentHeight										= image.contentHeight;
			image.selectable									= selectable;
			image.parent										= parent;
			// Only the alpha byte of tint is kept and the colour bits are zeroed, so 0x80FF0000
			// becomes 0x80000000.
			image.tint											= ((tint >>> 24) << 24);
			image.setAnchor(this.anchor.x, this.anchor.y);
			image.setPosition(position);
			image.setRotation(rotation);
			image.scale.scaleX									= scale.scaleX;
			image.scale.scaleY 								= scale.scaleY;
			image.paintSelf(g);
	}
	
	
	}
