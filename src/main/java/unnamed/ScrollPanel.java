/*
 * A clipped viewport node that scrolls its contents by moving its own position. Pointer drags,
 * which arrive after enter registers the node, and arrow keys add to scrollOffset. Arrow keys
 * count while held or, on BlackBerry, when latched by handleKey. Each paintSelf clamps the offset
 * to the content bounds and shifts the node by the change since lastOffset. It then derives a page
 * index from the offset. hitTest and render both undo or ignore that shift, so the touch box and
 * the clip stay where the panel was placed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollPanel extends Node {

	public final Point2 contentSize;

	public boolean verticalDrag;
	public boolean horizontalDrag;

	private boolean dragging;
	private boolean tapPending;

	/**
	 * The drag distance, after scaling, must exceed this many pixels before scrolling starts. A
	 * 240-wide screen gives 240 / 20 = 12.
	 */
	private int dragThreshold;

	private Point2 scrollPos;
	private Point2 scrollOffset;
	/**
	 * The offset already added to position. paintSelf adds only the difference from it, and
	 * hitTest subtracts it.
	 */
	private Point2 lastOffset;

	/**
	 * The pointer point that the next drag distance is measured from; it holds (-1, -1) until the
	 * first accepted press.
	 */
	private Point2 dragAnchor;

	private long lastFrameTime;

	private Point2 cachedOrigin;

	private boolean keyNavEnabled;
	private boolean downLatched;
	private boolean upLatched;
	private boolean leftLatched;
	private boolean rightLatched;

	private int maxIndex;
	private int currentIndex;

	private ClickListener listener;

	public ScrollPanel(int width, int height, ClickListener listener) {
		contentSize = new Point2();
		scrollPos = new Point2();
		scrollOffset = new Point2();
		lastOffset = new Point2();
		dragAnchor = Point2.of(-1, -1);
		lastFrameTime = -1;
		cachedOrigin = null;
		downLatched = false;
		upLatched = false;
		leftLatched = false;
		rightLatched = false;
		this.setPosition(0, 0);
		this.contentWidth = width;
		this.contentHeight = height;
		verticalDrag = false;
		horizontalDrag = true;

		dragging = false;
		tapPending = true;
		keyNavEnabled = true;

		maxIndex = 1;
		currentIndex = 0;

		this.listener = listener;

		dragThreshold = MainCanvas.screenWidth / 20;
	}

	private boolean hitTest(Point2 pointer) {
		if (!visible) {
			return false;
		}

		int w = (int) (contentWidth * scale.scaleX);
		int h = (int) (contentHeight * scale.scaleY);

		// The absolute position includes the scroll shift, which lastOffset takes back out below,
		// so the hit box does not move while scrolling.
		getAbsolutePosition(scrollPos);

		// The anchor is a percentage of the view; an anchor of 25 on a 200-wide view shifts the
		// box left by 200 * 25 / 100 = 50.
		scrollPos.x -= ((anchor.x == 0) ? 0 : w * anchor.x / 100)
				+ lastOffset.x;
		scrollPos.y -= ((anchor.y == 0) ? 0 : h * anchor.y / 100)
				+ lastOffset.y;

		if ((scrollPos.x <= pointer.x)
				&& (scrollPos.y <= pointer.y)
				&& (scrollPos.y + h >= pointer.y)
				&& (scrollPos.x + w >= pointer.x)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean handleKey(int code) {
		// With a listener set, fire and 5 are consumed here and nothing else is done with them.
		if (listener != null && (code == KeyInput.keyCode5 || code == KeyInput.keyFire)) {
			return true;
		}
		// On BlackBerry, presses are also latched so the next paintSelf moves once even if the
		// key is no longer held.
		if (Director.getInstance().platform.equals("BlackBerry")) {
			if (code == KeyInput.keyRight || code == KeyInput.keyCode6) {
				rightLatched = true;
			}

			if (code == KeyInput.keyLeft || code == KeyInput.keyCode4) {
				leftLatched = true;
			}

			if (code == KeyInput.keyDown || code == KeyInput.keyCode8) {
				downLatched = true;
			}

			if (code == KeyInput.keyUp || code == KeyInput.keyCode2) {
				upLatched = true;
			}
		}

		// Arrow keys are consumed here while key navigation is on; the scrolling itself happens in
		// paintSelf.
		if (keyNavEnabled && (code == KeyInput.keyUp || code == KeyInput.keyDown)) {
			return true;
		}

		if (code == KeyInput.keyLeft || code == KeyInput.keyCode4) {
			if (keyNavEnabled) {
				return true;
			}
		} else if (code == KeyInput.keyRight || code == KeyInput.keyCode6) {
			if (keyNavEnabled) {
				return true;
			}
		}

		return super.handleKey(code);
	}

	public boolean acceptPointer(PointerEvent input) {
		if (hitTest(input.point)) {
			tapPending = true;
			dragAnchor.copyFrom(input.point);

			// return true to show that we can handle drag event
			return true;
		}

		return false;
	}

	public void onPointerDragged(PointerEvent input) {
		// drag distance scaled by 1.5
		int distX = (input.point.x - dragAnchor.x)
				+ ((input.point.x - dragAnchor.x) >> 1);
		int distY = (input.point.y - dragAnchor.y)
				+ ((input.point.y - dragAnchor.y) >> 1);

		// Once dragging starts the threshold no longer applies. Moves outside the box are ignored
		// and leave the anchor unchanged.
		if (hitTest(input.point) && (dragging || Math.abs(distX) > dragThreshold
				|| Math.abs(distY) > dragThreshold)) {
			dragging = true;

			if (horizontalDrag) {
				scrollOffset.x += distX;
			}
			if (verticalDrag) {
				scrollOffset.y += distY;
			}

			// Resetting the anchor makes each event add only the distance since the previous one.
			dragAnchor.copyFrom(input.point);
		}

	}

	public void handlePointer(PointerEvent input) {
		// On release, the distance moved since the last drag event is added as well.
		if (dragging && hitTest(input.point)) {
			int distX = (input.point.x - dragAnchor.x)
					+ ((input.point.x - dragAnchor.x) >> 1);
			int distY = (input.point.y - dragAnchor.y)
					+ ((input.point.y - dragAnchor.y) >> 1);

			if (horizontalDrag) {
				scrollOffset.x += distX;
			}
			if (verticalDrag) {
				scrollOffset.y += distY;
			}
		}
		else if (!dragging && tapPending && listener != null) {
			// tap without drag: nothing is done here
		}

		dragging = false;
	}

	public void enter() {
		TouchDispatcher.getInstance().addHandler(this);
		KeyInput.getInstance().addListener(this);
		super.enter();
	}

	public void exit() {
		TouchDispatcher.getInstance().removeHandler(this);
		KeyInput.getInstance().removeListener(this);
		super.exit();
	}

	public void render(Graphics g, long time, boolean parentVisible,
			boolean selfVisible) {
		// cache origin
		if (cachedOrigin == null) {
			// Computed only once, from the unscrolled position, so later scrolling moves the
			// contents but never the clip. The y value is the negated bottom edge.
			cachedOrigin = new Point2(position.x, -(position.y + contentHeight));
		}

		// Clip drawing region to our panel area
		MainCanvas.setClipRect(g, cachedOrigin.x, cachedOrigin.y, contentWidth, contentHeight);

		// save graphics state
		MainCanvas.saveClip();

		// doing paintContent with new clip-region
		super.render(g, time, parentVisible, selfVisible);

		// restore previous graphics state
		MainCanvas.discardSavedClip();
	}

	public void paintSelf(Graphics g) {
		int timeDiff = 1;

		if (keyNavEnabled) {
			// Compute elapsed time since last render tick
			if (lastFrameTime != -1) {
				// On the first frame timeDiff stays 1, and 1 / 10 = 0, so keys move nothing on
				// that frame. After 50 time units they move 5.
				timeDiff = (int) (Director.lastTime - lastFrameTime);
			}
			lastFrameTime = Director.lastTime;
			// Keeps the stored time from ever being the -1 value that means no frame has been seen
			// yet.
			if (lastFrameTime < 10) {
				lastFrameTime = 10;
			}

			if (KeyInput.getInstance().isKeyPressed(KeyInput.keyUp) || upLatched) {
				scrollOffset.y -= (timeDiff / 10);
			} else if (KeyInput.getInstance().isKeyPressed(KeyInput.keyDown)
					|| downLatched) {
				scrollOffset.y += (timeDiff / 10);
			}

			// Left moves the contents right (x grows) and right moves them left, the opposite of
			// the key direction.
			if (KeyInput.getInstance().isKeyPressed(KeyInput.keyLeft) || leftLatched) {
				scrollOffset.x += (timeDiff / 10);
			} else if (KeyInput.getInstance().isKeyPressed(KeyInput.keyRight)
					|| rightLatched) {
				scrollOffset.x -= (timeDiff / 10);
			}

			// reset all latch
			leftLatched = rightLatched = upLatched = downLatched = false;
		}

		// x is kept within [-(contentSize.x - contentWidth), 0]. For 600-wide content in a
		// 200-wide view that is -400..0, and content that fits is pinned to 0. y uses the positive
		// range [0, contentSize.y - contentHeight].
		if (scrollOffset.x > 0 || contentSize.x <= contentWidth) {
			scrollOffset.x = 0;
		} else if (scrollOffset.x < -(contentSize.x - contentWidth)) {
			scrollOffset.x = -(contentSize.x - contentWidth);
		}

		if (scrollOffset.y < 0 || contentSize.y <= contentHeight) {
			scrollOffset.y = 0;
		} else if (scrollOffset.y > contentSize.y - contentHeight) {
			scrollOffset.y = contentSize.y - contentHeight;
		}

		// Only the change since the last frame is applied, so position stays at its base plus the
		// current offset.
		setPosition(position.x - lastOffset.x + scrollOffset.x,
				position.y - lastOffset.y + scrollOffset.y);
		lastOffset.copyFrom(scrollOffset);

		// Compute selected index
		currentIndex = ((-lastOffset.x + (contentWidth / 2))
				/ (contentSize.x / (maxIndex << 1))) / 2 + 1;

		if (currentIndex > maxIndex) {
			currentIndex = maxIndex;
		}
		// clamp to a valid index
		if (currentIndex <= 0) {
			currentIndex = 1;
		}

	}
}
