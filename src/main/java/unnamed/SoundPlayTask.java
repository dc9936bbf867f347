/*
 * Carries one sound request to a background thread, where run passes it to
 * SoundManager.playSoundOn under that class's lock.
 */
package unnamed;

final class SoundPlayTask
    implements Runnable {

    private final String soundName;
    private final boolean looping;
    private final SoundManager owner;

    SoundPlayTask(SoundManager owner, String soundName, boolean looping) {
        this.owner = owner;
        this.soundName = soundName;
        this.looping = looping;
    }

    public final void run() {
        SoundManager.playSoundOn(this.owner, this.soundName, this.looping);
    }
}
