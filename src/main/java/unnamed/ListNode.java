package unnamed;

/**
 * Singly linked list node; next stays null until the owner links it.
 */
final class ListNode {
	Object value;
	ListNode next;

	public ListNode(final Object value) {
		this.value = value;
		this.next = null;
	}
}
