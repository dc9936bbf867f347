package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Static cache of sprites by name, backed by TextureCache for the images.
 */
public final class SpriteCache {

    private static final Hashtable frameMap = new Hashtable(5);

    private static final Vector pendingFrames =  new Vector(3, 1);

    private static SpriteCache instance = null;


    public static final SpriteCache getInstance() {
        if (instance == null)
            instance = new SpriteCache();
        return instance;
    }


    public static void removeFrame(String name) {
        frameMap.remove(name);
    }

    /**
     * A name ending in .png also matches an entry stored without that suffix; on a miss the frame
     * is built and stored under the name as given.
     */
    public static SpriteFrame getFrame(String name) {
        String key = name;
        SpriteFrame frame;
        if ((frame = (SpriteFrame)frameMap.get(key)) == null && key.endsWith(".png"))
            frame = (SpriteFrame)frameMap.get(key.substring(0, key.length() - 4));
        if (frame == null) {
            Texture texture = TextureCache.loadTexture(name);
            // The frame covers the whole texture.
            frame = SpriteFrame.of(texture, Frame.of(texture.width, texture.height));
            frame.name = key;
            frameMap.put(key, frame);
        }

        return frame;
    }

    /**
     * Reuses a cached texture of that name when present, ignoring the image passed in; the
     * returned frame is not added to the frame map.
     */
    public static SpriteFrame createFrame(String name, Image image) {
        Texture texture;
        if ((texture = TextureCache.getTexture(name)) == null) {
            texture = new Texture(name, image);
            TextureCache.addTexture(texture);
        }
        SpriteFrame frame = SpriteFrame.of(texture, Frame.of(texture.width, texture.height));
        frame.name = name;
        return frame;
    }

    private SpriteCache() {
    }

    public static void clearCache(){
        frameMap.clear();
        pendingFrames.removeAllElements();

    }
}
