package unnamed;

/**
 * A queued key code and its action, 1 for press and 2 for release.
 */
final class KeyEvent {
	int keyCode = 0;
	int action = 0;

	/**
	 * Neither value is checked; an action other than 1 or 2 is stored as given.
	 */
	public KeyEvent(final int keyCode, final int action) {
		this.keyCode = keyCode;
		this.action = action;
	}
}
