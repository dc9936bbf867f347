/*
 * Reacts to a sound player's end-of-media and stopped events, ignoring close events and players
 * already closed. SoundManager fills soundName and looping for each new player.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class SoundPlayerListener implements PlayerListener {
    public String soundName = "";
    public boolean looping = false;

    public final void playerUpdate(Player player, String event, Object value) {
        if (!event.equals(PlayerListener.CLOSED))
            if (player.getState() != Player.CLOSED)
                if (event.equals(PlayerListener.END_OF_MEDIA) || event.equals(PlayerListener.STOPPED)) {
                    // A non-looping sound reaching its end is stopped; any stop event re-realizes
                    // the player; a looping sound at its end is left to its loop count.
                    if (!this.looping || event.equals(PlayerListener.STOPPED)) {
                        try {
                            if (!event.equals(PlayerListener.STOPPED)) {
                                player.stop();
                                return;
                            }
                            player.realize();
                            return;
                        } catch (MediaException ex) {
                            return;
                        }
                    }
                    return;
                }
    }
}
