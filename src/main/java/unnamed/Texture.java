/*
 * Holds an image with its path and size. The path constructor loads the image from resources only
 * for paths not starting with "http:", so a remote path leaves image null and size 0. A load
 * failure is logged and also leaves image null. The two-argument constructor wraps an image that
 * has already been decoded.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 纹理类，用于图片加载
 */
public final class Texture {
    public Image image;
    public String path;
    public int height;
    public int width;
    
    private Texture() {
        super();
    }
    

    public Texture(String path) {
        super();
        if (!path.startsWith("http:")) {
            try {
                this.image = Image.createImage("/"+path);
                this.width = image.getWidth();
                this.height = image.getHeight();
            } catch (Exception e) {
                // 加载资源失败
                new StringBuffer("CCTexture2D: cannot load ").append(path).append(" because ")
                        .append(e.toString());
                MainCanvas.log();
            }
        }
        // The path is set even when loading failed or was skipped.
        this.path = path;
    }
    
    
    public Texture(String path, Image img) {
		try {
			this.image = img;
            // If img is null, getWidth throws, the failure is logged, and path stays null because
            // it is assigned last.
            this.width = image.getWidth();
            this.height = image.getHeight();
            this.path = path;
        } catch (Exception e) {
            // 加载资源失败
            new StringBuffer("CCTexture2D: cannot load ").append(path).append(" because ")
                    .append(e.toString());
            MainCanvas.log();
        }
	}


}
