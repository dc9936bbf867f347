package unnamed;

/**
 * Mutable pair of integer offsets, both taken from the constructor's arguments.
 */
final class KeyEvent {
	int keyCode = 0;
	int action = 0;

	public KeyEvent(final int keyCode, final int action) {
		this.keyCode = keyCode;
		this.action = action;
	}
}
