/*
 * Package-private holder of one mutable Task reference, target, initially null.
 */
package unnamed;

final class Holder {

    Task target;

}
