package unnamed;

/**
 * Horizontal and vertical scale factors of a node, 1 by default.
 */
public final class Scale {
	public float scaleX = 1;
	public float scaleY = 1;

	/**
	 * Each call returns a new instance, so scales made here are never shared.
	 */
	public static Scale create() {
		return new Scale();
	}
}
