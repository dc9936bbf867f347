/*
 * Static cache of Texture objects keyed by path. loadTexture builds a texture on a miss but stores
 * it only when its image loaded, so a failed load is tried again on the next call; addTexture
 * stores under texture.path and replaces any entry with that path.
 */
package unnamed;

import java.util.Hashtable;

public final class TextureCache {

    private static final Hashtable textureMap = new Hashtable(5);

    private static TextureCache instance = null;

    public static final TextureCache getInstance() {
        if (instance == null)
            instance = new TextureCache();
        return instance;
    }



    private TextureCache() {
    }

    public static Texture loadTexture(String name) {
        Texture texture;
        if ((texture = getTexture(name)) == null) {
            texture = new Texture(name);
            if (texture.image != null)
                textureMap.put(name, texture);
        }
        return texture;
    }

    public static Texture addTexture(Texture texture) {
        textureMap.put(texture.path, texture);

        return texture;
    }

    public static Texture getTexture(String name) {
        return (Texture)textureMap.get(name);
    }

    public static void removeTexture(String name) {
        // Logs only when an entry was actually removed.
        if (textureMap.remove(name) != null) {
            (new StringBuffer("CCTextureCache: removed ")).append(name).append(" from texture cache");
            MainCanvas.log();
        }
    }

    public static void clearTextures() {
        textureMap.clear();
    }

}
