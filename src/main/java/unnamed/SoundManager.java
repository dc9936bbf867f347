/*
 * Plays one sound resource at a time through a JSR 135 media Player and keeps playback across
 * pauses. Requests go through queueSound, which calls startSound directly or on a new thread via
 * SoundPlayTask and the class-locked playSoundOn. Pausing records the playing sound's name, loop
 * flag and media time, then closes the player; unpausing queues that sound again and startSound
 * seeks to the saved time. currentPlayer is the player being created or played, activePlayer the
 * last one started, and the cached tables are stopped or released in bulk.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
    /**
     * Level passed to VolumeControl, which takes 0 to 100.
     */
    private int volume = 90;
    private static final Hashtable cachedPlayers = new Hashtable(3);
    /**
     * Playback position in microseconds saved at pause; startSound seeks to it once and resets it
     * to 0.
     */
    private long mediaTime = 0L;
    private static final Hashtable cachedListeners = new Hashtable(3);
    private static Player currentPlayer = null;
    private static SoundPlayerListener currentListener = null;
    private static Player activePlayer = null;
    private static SoundPlayerListener activeListener = null;
    private boolean paused = false;
    /**
     * Sound to restart when unpaused, with pendingLoop as its loop flag; null means nothing to
     * restart.
     */
    private String pendingSound = null;
    private boolean pendingLoop = false;
    /**
     * Set only by pauseForInterrupt, so resumeAfterInterrupt undoes only a pause it caused.
     */
    private boolean wasPlaying = false;
    private static SoundManager instance = null;

    public static final SoundManager getInstance() {
        if (instance == null){
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Private constructor - enforces singleton pattern.
     * Use getInstance() to obtain the single instance.
     */
    private SoundManager() {}


    public final void setPaused(boolean paused) {
        this.paused = paused;
        // Pausing while nothing plays clears the pending sound, so unpausing then starts nothing.
        if (paused) {
            if (isPlaying()) {
                this.pendingSound = currentListener.soundName;
                this.pendingLoop = currentListener.looping;
                try {
                    this.mediaTime = currentPlayer.getMediaTime();
                    // -1 is the player's unknown-time value; treat it as the start.
                    if (this.mediaTime == -1L)
                        this.mediaTime = 0L;
                } catch (Exception ex) {
                    this.mediaTime = 0L;
                }
            } else
                this.pendingSound = null;
            stopCurrent();
            stopAll();
            return;
        }
        if (this.pendingSound != null) {
            queueSound(this.pendingSound, this.pendingLoop);
            this.pendingSound = null;
        }
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public static void stopAll(){
        Enumeration keys = cachedPlayers.keys();
        // A MediaException skips that player; a missing player gets both of its entries removed;
        // anything else is ignored.
        while (keys.hasMoreElements())
            try {
                String key = keys.nextElement().toString();
                if (cachedPlayers.containsKey(key))
                    try {
                        ((Player)cachedPlayers.get(key)).stop();
                    } catch (MediaException ex) {
                        continue;
                    } catch (NullPointerException ex) {
                        cachedPlayers.remove(key);
                        cachedListeners.remove(key);
                    }
            } catch (Exception ex) {
            }
    }

    private void startSound(String soundName, boolean loop) {
        if (!this.paused) {
            // Asking for the sound already playing leaves it running instead of restarting it.
            if (isPlaying() && currentListener.soundName.equals(soundName))
                return;
            stopCurrent();
            // With bit 64 of MainCanvas.stateFlags set, the last started player is also closed and
            // dropped from the caches if stopCurrent did not already close it.
            if (activePlayer != null && activePlayer != currentPlayer && (MainCanvas.stateFlags&64L) != 0L) {
                activePlayer.removePlayerListener(activeListener);
                activePlayer.close();
                SoundManager.cachedPlayers.remove(activeListener.soundName);
                cachedListeners.remove(activeListener.soundName);
                activeListener = null;
                activePlayer = null;
            }
            try {
                // A new player is built from the class-path resource /name, with the MIME type
                // chosen by suffix: mid gives audio/midi, amr audio/amr, ogg audio/ogg, anything
                // else audio/x-wav.
                if (currentListener == null)
                    try {
                        String mimeType = "audio/x-wav";
                        if (soundName.endsWith("mid"))
                            mimeType = "audio/midi";
                        else if (soundName.endsWith("amr"))
                            mimeType = "audio/amr";
                        else if (soundName.endsWith("ogg"))
                            mimeType = "audio/ogg";
                        currentPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(new StringBuffer("/").append(soundName).toString()), mimeType);
                        currentPlayer.realize();
                        currentListener = new SoundPlayerListener();
                        currentListener.soundName = soundName;
                        currentPlayer.addPlayerListener(currentListener);
                    } catch (IOException ex) {
                        (new StringBuffer("SAE:IOException ")).append(soundName).append(": ").append(ex.toString());
                        MainCanvas.log();
                    } catch (MediaException ex) {
                        (new StringBuffer("SAE:MediaException ")).append(soundName).append(": ").append(ex.toString());
                        MainCanvas.log();
                    } catch (Exception ex) {
                        (new StringBuffer("SAE:Exception  ")).append(soundName).append(": ").append(ex.toString());
                        MainCanvas.log();
                    }
                // If creating the player failed it stays null and the request ends here.
                if (currentPlayer == null)
                    return;
                currentListener.looping = loop;
                try {
                    if (currentPlayer.getState() != Player.PREFETCHED)
                        currentPlayer.prefetch();
                } catch (Exception ex) {
                }
                try {
                    currentPlayer.setMediaTime(this.mediaTime);
                } catch (MediaException ex) {
                }
                // Reset so only the first start after an unpause resumes mid-sound.
                this.mediaTime = 0L;
                try {
                    ((VolumeControl)currentPlayer.getControl("VolumeControl")).setLevel(this.volume);
                } catch (Throwable ex) {
                }
                // A loop count of -1 repeats without end; 1 plays once.
                currentPlayer.setLoopCount(loop ? -1 : 1);
                currentPlayer.start();
                activePlayer = currentPlayer;
                activeListener = currentListener;
            } catch (Exception ex) {
                (new StringBuffer("SAE:")).append(ex.getMessage());
                MainCanvas.log();
            }
            return;
        }
        // A different sound asked for while paused starts from its beginning on unpause.
        if (!soundName.equals(this.pendingSound))
            this.mediaTime = 0L;
        this.pendingSound = soundName;
        this.pendingLoop = loop;
    }

    private void queueSound(String soundName, boolean loop) {
        // Runs inline only when MainCanvas.asyncSound is false and bit 1024 of stateFlags is
        // clear; otherwise each request gets its own thread.
        if (!MainCanvas.asyncSound && (MainCanvas.stateFlags&1024L) == 0L) this.startSound(soundName, loop);
        else new Thread(new SoundPlayTask(this, soundName, loop)).start();
    }

    public final void play(String soundName) {
        // Every sound started through play loops.
        queueSound(soundName, true);
    }

    /**
     * Takes the class lock, the same one playSoundOn holds, so it cannot run while a threaded
     * start is in progress.
     */
    public static synchronized void stopCurrent() {
        if (currentPlayer != null) {
            // The listener is detached before closing so it receives no further events from this
            // player.
            currentPlayer.removePlayerListener(currentListener);
            currentPlayer.close();
            if (activePlayer == currentPlayer) {
                activePlayer = null;
                activeListener = null;
            }
            currentPlayer = null;
            currentListener = null;
            System.gc();
        }
    }

    private static boolean isPlaying() {
        // A player that is realized or prefetched but not started counts as not playing.
        if (currentPlayer == null || currentPlayer.getState() != Player.STARTED)
            return false;
        return true;
    }

    final void pauseForInterrupt() {
        if (isPlaying()) {
            this.wasPlaying = true;
            this.setPaused(true);
        }
    }

    final void resumeAfterInterrupt() {
        if (this.wasPlaying) {
            this.wasPlaying = false;
            this.setPaused(false);
        }
    }

    public static void releaseAll() {
        // Stops the current sound, then closes every cached player and drops each entry even if
        // closing fails.
        stopCurrent();
        Enumeration keys = cachedPlayers.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            try {
                Player player;
                (player = (Player)cachedPlayers.get(key)).removePlayerListener((PlayerListener)cachedListeners.get(key));
                player.close();
            } catch (Exception ex) {
            }
            cachedPlayers.remove(key);
            cachedListeners.remove(key);
        }
        System.gc();
        activePlayer = null;
        activeListener = null;
        System.gc();
    }

    static synchronized void playSoundOn(SoundManager mgr, String soundName, boolean loop) {
        mgr.startSound(soundName, loop);
    }
}
