/*
 * Singly linked node: one value plus a next link, null at creation.
 */
package unnamed;

final class QueueNode {
	Object value;
	QueueNode next;

	public QueueNode(final Object value) {
		this.value = value;
		this.next = null;
	}
}
