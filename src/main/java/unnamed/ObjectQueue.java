/*
 * A synchronized singly linked queue of objects. add appends at the tail, poll takes from the
 * head, and push puts a value in front of the head. An empty queue has a null head; poll then
 * returns null, which looks the same as a null value that was stored.
 */
package unnamed;

public final class ObjectQueue {
	private QueueNode head;
	private QueueNode tail;

	public ObjectQueue() {
		head = null;
		tail = null;
	}

	public final synchronized boolean isEmpty() {
		if (head == null) {
			return true;
		}
		return false;
	}

	public final synchronized void clear() {
		while (!isEmpty()) {
			poll();
		}
	}

	public final synchronized void add(Object value) {
		// Either end being null means the queue is empty, so the new node becomes both head and
		// tail.
		if (head == null || tail == null) {
			head = new QueueNode(value);
			tail = head;
		} else {
			tail.next = new QueueNode(value);
			tail = tail.next;
		}
	}

	public final synchronized Object poll() {
		if (head != null) {
			QueueNode result = head;
			head = head.next;

			// Removing the last node also clears tail, so the next add starts a fresh list.
			if (head == null) {
				tail = null;
			}

			return result.value;
		} else {
			tail = null;
		}
		return null;
	}

	/**
	 * Inserts ahead of the current head, so this value is the next one poll returns.
	 */
	public final synchronized void push(Object value) {
		if (head != null) {
			QueueNode node = new QueueNode(value);
			QueueNode lastHead = head;
			head = node;
			node.next = lastHead;
		} else {
			head = new QueueNode(value);
			tail = head;
		}
	}
}
