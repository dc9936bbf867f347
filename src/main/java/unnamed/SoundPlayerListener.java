package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Stops a non-looping player at end of media and re-realizes one that reports stopped; events on a
 * closed or unrealized player are ignored.
 */
final class SoundPlayerListener implements PlayerListener {
    public String soundName = "";
    public boolean looping = false;

    public final void playerUpdate(Player player, String event, Object value) {
        // State 0 is Player.CLOSED.
        if (!event.equals("closed"))
            if (player.getState() != 0)
                if (event.equals("endOfMedia") || event.equals("stopped")) {
                    if (!this.looping || event.equals("stopped")) {
                        try {
                            if (!event.equals("stopped")) {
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
