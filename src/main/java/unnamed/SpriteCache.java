package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Static cache of sprites by name, backed by TextureCache for the images.
 */
public final class SpriteCache {

    private static final Hashtable spriteMap = new Hashtable(5);

    private static final Vector pendingSprites =  new Vector(3, 1);

    private static SpriteCache instance = null;


    public static final SpriteCache getInstance() {
        if (instance == null)
            instance = new SpriteCache();
        return instance;
    }


    public static void removeSprite(String name) {
        spriteMap.remove(name);
    }

    /**
     * A name ending in .png also matches an entry stored without that suffix; on a miss the sprite
     * is built and stored under the name as given.
     */
    public static SpriteFrame getSprite(String name) {
        String key = name;
        SpriteFrame sprite;
        if ((sprite = (SpriteFrame)spriteMap.get(key)) == null && key.endsWith(".png"))
            sprite = (SpriteFrame)spriteMap.get(key.substring(0, key.length() - 4));
        if (sprite == null) {
            TextureCache.getInstance();
            Texture texture = TextureCache.loadTexture(name);
            // The sprite covers the whole texture.
            sprite = SpriteFrame.of(texture, Frame.of(texture.width, texture.height));
            sprite.name = key;
            spriteMap.put(key, sprite);
        }

        return sprite;
    }

    /**
     * Reuses a cached texture of that name when present, ignoring the image passed in; the
     * returned sprite is not added to the sprite map.
     */
    public static SpriteFrame createSprite(String name, Image image) {
        TextureCache.getInstance();
        Texture texture;
        if ((texture = TextureCache.getTexture(name)) == null) {
            texture = new Texture(name, image);
            TextureCache.getInstance();
            TextureCache.addTexture(texture);
        }
        SpriteFrame sprite = SpriteFrame.of(texture, Frame.of(texture.width, texture.height));
        sprite.name = name;
        return sprite;
    }

    private SpriteCache() {
    }

    public static void clearCache(){
        spriteMap.clear();
        pendingSprites.removeAllElements();

    }
}
