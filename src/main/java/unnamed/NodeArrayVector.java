/*
 * A Vector that uses a given Node array as its storage without copying, sized to the array's
 * length.
 */
package unnamed;

import java.util.Vector;

final class NodeArrayVector
    extends Vector
{

	private final Node[] nodes;

	NodeArrayVector(Node[] elements)
    {
        super(0);
		this.nodes = elements;
        elementData = this.nodes;
        elementCount = this.elementData.length;
        capacityIncrement = 5;
	}

}
