/*
 * A scene-graph node that holds children kept in zOrder order, a list of Actions and its placement
 * fields. render runs unpaused actions, paints itself when visible, renders children in vector
 * order, then drops nodes queued for removal. addChild parents a node, calls its enter() when it
 * lands under the director's current scene and re-sorts the children, while enter and exit cascade
 * down the tree. The pointer, key and button hooks here are empty defaults that subclasses
 * override.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Node {

	/**
	 * Replaced by a NodeArrayVector over a freshly sorted array whenever addChild leaves two or
	 * more children.
	 */
	public Vector children = new Vector(1, 5);
	/**
	 * A tint of 0 makes render treat this node and its whole subtree as invisible.
	 */
	public int tint = 0xFF000000;
	/**
	 * Nodes waiting to leave children until the end of render; addChild takes a node back out of
	 * this queue.
	 */
	private Stack pendingRemoval = new Stack();
	private boolean detached = false;
	boolean paused = false;
	final Point2 worldPosition = new Point2();
	public int id = -1;
	public int contentWidth;
	public int contentHeight;
	public boolean centered = false;
	public boolean visible = true;
	public int zOrder = -1;
	int rotation = 0;
	public Scale scale = Scale.create();
	public Point2 position = new Point2();
	public boolean selectable = true;
	public boolean inputEnabled = true;
	/**
	 * Anchor values are percentages of the content size, so 50,50 is the centre.
	 */
	public Point2 anchor = Point2.of(50, 50);
	public Node parent = null;
	private Vector actions = new Vector(2, 1);

	public final void pause(boolean includeChildren)
    {
		paused = true;
		// Pausing a node pauses each of its actions as well, and addAction pauses any action added
		// while the node is paused.
		int itemCount = actions.size();
		while (itemCount-- != 0)
		{
		    ((Action)actions.elementAt(itemCount)).pause();
		}

		if (includeChildren)
		{
			int i = children.size();
			while (i-- != 0)
			{
				((Node)children.elementAt(i)).pause(includeChildren);
			}
		}
	}

    public final void resume(boolean includeChildren)
	{
		paused = false;
		int itemCount = actions.size();
		while (itemCount-- != 0)
		{
			((Action)actions.elementAt(itemCount)).resume();
		}

		if (includeChildren)
		{
			int i = children.size();
			while (i-- != 0)
			{
				((Node)children.elementAt(i)).resume(includeChildren);
			}
		}
	}

    public final void addChild(Node aNode)
    {
		// Null, self and nodes already parented are refused through MainCanvas.log().
		if((aNode == null) || (aNode == this))
		{
			MainCanvas.log();
			return;
		}
		if (aNode.parent != null)
		{
			MainCanvas.log();
			return;
		}

		aNode.detached = false;
		pendingRemoval.removeElement(aNode);
		if (!children.contains(aNode))
		{
			children.addElement(aNode);
		}

		aNode.parent = this;

		// The walk starts at this node, so the child enters when this node or any ancestor is the
		// current scene; currentScene must be non-null here because equals is called on it.
		for (Node ancestor = aNode.parent; ancestor != null; ancestor = ancestor.parent)
		{
			if (Director.getInstance().currentScene.equals(ancestor))
			{
				aNode.enter();
				break;
			}
		}

		Vector v = children;
		if (v.size() >= 2)
		{
			// The children are copied and sorted by ascending zOrder with equal values kept in
			// insertion order, so zOrders 1, -1, 1 become -1, 1, 1.
			Node[] childArray = new Node[v.size()];
			v.copyInto(childArray);

			Node[] buffer = new Node[childArray.length];
			System.arraycopy(childArray, 0, buffer, 0, buffer.length);
			sortChildren(buffer, childArray, 0, childArray.length, 0);
			v = new NodeArrayVector(childArray);
		}
		this.children = v;
	}

	public final void addChildWithZOrder(Node aNode, int zOrder)
	{
		if(aNode == null)
		{
			MainCanvas.log();
			return;
		}

		aNode.zOrder = zOrder;
		addChild(aNode);
	}

	public final void addChild(Node aNode, int tag)
	{
		if(aNode == null)
		{
			MainCanvas.log();
			return;
		}

		aNode.id = tag;
		// Tagged children always get zOrder 1.
		addChildWithZOrder(aNode, 1);
	}

    public final Node getChild(int tag)
	{
		int size = children.size();
		// The search runs from the end, so with duplicate tags the later child wins; a missing tag
		// is logged and returns null.
		while(size-- != 0)
		{
			Node node = (Node)children.elementAt(size);
			if (node.id == tag)
			{
				return node;
			}
		}
		MainCanvas.log();
		return null;
	}

	public final void removeAllChildren()
	{
		int i = children.size();
		while (i-- != 0)
		{
			Node item = ((Node)children.elementAt(i));
			if ((item != null) && (item.parent == this))
		    {
				// Each child still attached runs exit, loses its actions and its parent before the
				// list is emptied.
				if (!item.detached)
				{
					item.exit();
					item.actions.removeAllElements();
					pendingRemoval.push(item);
					item.parent = null;
					item.detached = true;
				}
			}
			((Node)this.children.elementAt(i)).detached = false;
	    }
		// Both lists are cleared at once, so render's removal loop finds nothing left from this
		// call.
		children.removeAllElements();
		pendingRemoval.removeAllElements();
	}

	public final void setAnchor(int x, int y)
	{
		anchor.x = x;
		anchor.y = y;
	}

	public final void setPosition(Point2 point)
	{
		setPosition(point.x, point.y);
	}

	public final void setPosition(int x, int y)
	{
		position.x = x;
		position.y = y;
	}

	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	public final int actionCount()
	{
		return (actions.size());
	}

	public final void addAction(Action anAction)
	{
		if(paused)
		{
			anAction.pause();
		}
		actions.addElement(anAction);
	}

	public final void removeAllActions()
	{
		actions.removeAllElements();
	}

	public void paintSelf(Graphics g)
	{}

	public void render(Graphics g, long frameTime, boolean parentVisible, boolean selfVisible)
    {
		int iLoop;
		int noOfChildren;

		// Apply any actions
		if (!paused)
		{
			// The size is read again on each pass because finished or failing actions are removed
			// from the list during the loop.
			for (iLoop = 0; iLoop < actions.size(); ++iLoop)
			{
				Action action = null;
				try
				{
					action = (Action)actions.elementAt(iLoop);
					if (!action.paused)
					{
						action.update(this, frameTime);
						if (action.done)
						{
							actions.removeElement(action);
						}
					}
				}
				catch(Exception e)
				{
					if (action != null)
					{
						new StringBuffer("CCNode: Action update failed ").append(action.toString()).append("(").append(e.toString()).append(")");
						MainCanvas.log();
				    }
					// A failing action is removed so it is not retried on the next frame.
					actions.removeElement(action);
				}
				catch (Error v)
				{
					if (action != null)
					{
						new StringBuffer("CCNode: Action update failed ").append(action.toString()).append("(").append(v.toString()).append(")");
						MainCanvas.log();
						actions.removeElement(action);
					}
					// An Error also requests a garbage collection.
					System.gc();
				}
			}
		}

		// Children receive this as parentVisible, so hiding a node hides its subtree, although the
		// children's actions keep running.
		boolean isItemVisible = (visible) && (tint != 0) && (parentVisible) && (!detached);

		if ((isItemVisible) && (selfVisible))
		{
			try
			{
				paintSelf(g);
			}
			catch (Exception exception)
			{
				new StringBuffer("CCNode: Draw self (").append(toString()).append(") failed: ").append(exception.toString());
				MainCanvas.log();
			}
		}

		// Children are drawn in ascending zOrder, so a higher zOrder is painted later and appears
		// on top.
		noOfChildren = children.size();
		if (noOfChildren > 0)
		{
			Node child = null;
			for (iLoop = 0; iLoop < noOfChildren; ++iLoop)
		    {
				child = null;
				try
				{
					child = (Node)children.elementAt(iLoop);
					child.render(g, frameTime, isItemVisible, true);
				}
				catch (Exception e)
				{
					if (child != null)
				    {
						new StringBuffer("CCNode: Drawing child(").append(child.toString()).append(") failed: ").append(e.toString());
						MainCanvas.log();
					}
					// One failing child ends drawing of the remaining children for this frame.
					break;
				}
			}

			// Removal waits until after drawing so children is not changed while the loop above
			// walks it.
			while (!pendingRemoval.empty())
			{
				Object objectRef = pendingRemoval.pop();
				children.removeElement(objectRef);
				((Node)objectRef).detached = false;
			}
		}
	}

	/**
	 * Sums positions up to, but not including, the current scene. Parents with content width 80
	 * and anchor 50 subtract 80/2 = 40 in centered mode. This node's own anchor is not
	 * applied.
	 */
	public final void getAbsolutePosition(Point2 outPosition)
    {
        Node ref;
        Scene scene;

		if (centered)
		{
			outPosition.x = (ref = this).position.x;
			outPosition.y = ref.position.y;
			for (scene = Director.getInstance().currentScene; ref.parent != null && ref.parent != scene; ref = ref.parent)
			{
				outPosition.x += ref.parent.position.x;
				outPosition.y += ref.parent.position.y;
				if ((ref.parent.anchor.x != 0) || (ref.parent.anchor.y != 0))
				{
					// A parent with zero content width or height gets no anchor shift on that
					// axis.
					if (ref.parent.contentWidth > 0)
					{
						outPosition.x -= (ref.parent.anchor.x == 0) ? (0) : (ref.parent.contentWidth * ref.parent.anchor.x / 100);
					}
					if (ref.parent.contentHeight > 0)
					{
						outPosition.y -= (ref.parent.anchor.y == 0) ? (0) : (ref.parent.contentHeight * ref.parent.anchor.y / 100);
					}
				}
			}
		}
		else
		{
			outPosition.x = position.x;
			outPosition.y = position.y;
			// Without centering, anchors are ignored: a child at (5,5) under a parent at (10,20)
			// that sits in the scene yields (15,25).
			for (ref = this, scene = Director.getInstance().currentScene; ref.parent != null && ref.parent != scene; ref = ref.parent)
			{
				outPosition.x += ref.parent.position.x;
				outPosition.y += ref.parent.position.y;
			}
		}
	}

	public boolean acceptPointer(PointerEvent touch)
	{
		return (false);
	}

	public void onPointerDragged(PointerEvent touch)
	{
	}

	public void handlePointer(PointerEvent touch)
	{
	}

	public boolean handleKeyRelease(int keyCode)
    {
		return (false);
	}

	public boolean handleKey(int keyCode)
	{
		return (false);
	}

	public void enter()
    {
		// Iterating a copy keeps the loop intact if children are added or removed during enter;
		// exit below walks its copy in reverse.
		Node[] childArray = new Node[children.size()];
		children.copyInto(childArray);
		for (int iLoop = 0; iLoop < childArray.length; ++iLoop)
		{
			childArray[iLoop].enter();
		}
	}

	public void exit()
	{
		Node[] childArray = new Node[children.size()];
		children.copyInto(childArray);
		for (int iLoop = childArray.length; iLoop-- != 0;)
		{
			childArray[iLoop].exit();
		}
	}

	public void onButtonPressed(Node aChild)
	{
	}

	/**
	 * Merge sort on zOrder that leaves its result in out, using insertion sort for fewer than 10
	 * elements; a and out swap roles at each level, so both must start holding the same nodes, and
	 * with negoff 0 both share the same indices.
	 */
	private static final void sortChildren(Node[] a, Node[] out, int off, int len, int negoff)
	{
		int length = len - off;
		if (length < 10)
		{
			for (int i = off; i < len; i++)
			{
				// A node moves left only past a strictly greater zOrder, which keeps equal zOrders
				// in their original order.
				for (int j = i; j > off && out[j - 1].zOrder - out[j].zOrder > 0; j--)
				{
					Node node = out[j];
					out[j] = out[j - 1];
					out[j - 1] = node;
				}
			}
			return;
		}
		else
		{
			int m = off;
			int n = len;
			int destination = off + negoff;
			int sourceIdx = len + negoff;
			int middle = (destination + sourceIdx) >>> 1;
			sortChildren(out, a, destination, middle, -negoff);
			sortChildren(out, a, middle, sourceIdx, -negoff);
			// When the left half's last zOrder is not above the right half's first, the halves are
			// already in order and are copied across unchanged.
			if (a[middle - 1].zOrder - a[middle].zOrder <= 0)
			{
				System.arraycopy(a, destination, out, m, length);
				return;
			}
	
			int p = m;
			off = middle;
			while (p < n)
			{
				// The right element is taken only when the left half is used up or holds a
				// strictly greater zOrder, so ties keep the left one first.
				if (off < sourceIdx && (destination >= middle || a[destination].zOrder - a[off].zOrder > 0))
				{
					out[p] = a[off++];
				}
				else
				{
					out[p] = a[destination++];
				}
				p++;
			}
			return;
		}
	}

}
