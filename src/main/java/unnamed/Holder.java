package unnamed;

final class Holder {

    /**
     * target starts null until something assigns it.
     */
    Scene2 target;

}
