package unnamed;

/**
 * Mutable pair of integer offsets, both taken from the constructor's arguments.
 */
final class Point {
	int offsetX = 0;
	int offsetY = 0;

	public Point(final int offsetX, final int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
