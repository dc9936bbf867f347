/*
 * Mutable box for one boolean flag, shared by reference.
 */
package unnamed;

final class BoolHolder {
	boolean enabled = false;

	public BoolHolder(final boolean enabled) {
		this.enabled = enabled;
	}
}
