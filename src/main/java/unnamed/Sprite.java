/*
 * Node that draws one frame rectangle of a texture and rotates and scales it in software. load
 * builds the sprite from SpriteCache and, for an "http:" name whose image is missing, starts an
 * AsyncDownloader that later calls onData or onFailure. paintSelf rebuilds the texture only when
 * rotation or scale differ from the last applied values: it re-fetches the cached original, pads
 * it to a square, rotates it pixel by pixel in fixed point, trims empty rows, then scales it by
 * nearest-neighbour sampling. It then clips to the frame and draws with y negated, so world y
 * grows upward.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 使用内置的SpriteCache读取和初始化相关的Texture
 */
public final class Sprite extends Node implements DownloadListener {

    /**
     * Returns null only when the image is missing and the name is not an "http:" URL; for a URL
     * the sprite is returned at once without an image, and paintSelf draws nothing until onData
     * installs a frame.
     */
    public static Sprite load(String spriteFrameName){
      Sprite sprite = new Sprite(spriteFrameName);
      if (null == sprite.frame.texture.image) {
          if (spriteFrameName.startsWith("http:")){
              MainCanvas.log();
              // The sprite itself is the listener, so the download result fills in this same
              // object.
              AsyncDownloader downloader = new AsyncDownloader(spriteFrameName, sprite);
              downloader.start();
          } else {
              return null;
          }
      }
      return sprite;
    }

    /**
     * Static scratch registers shared by all sprites for the rotation maths; their values matter
     * only during one rebuild.
     */
    private static final Scalar scratchA = new Scalar(); //用于临时计算
    private static final Scalar scratchB = new Scalar(); //用于临时计算
    /**
     * Also the name onData passes to createFrame; paintSelf may overwrite it with the frame name
     * after a failed draw.
     */
    private String url; //用于载入图像
    /**
     * appliedRotation and appliedScale hold the last values applied to the texture; paintSelf
     * compares them with rotation and scale to decide whether to rebuild.
     */
    private int appliedRotation = 0;
    private Scale appliedScale = Scale.create();
    /**
     * Replaced by a new SpriteFrame on each rebuild and after a download; null makes paintSelf
     * draw nothing.
     */
    public SpriteFrame frame = null;

    private Sprite(String url) {
        super();
        this.url = url;
        frame = SpriteCache.getFrame(url);
        // The content size comes from the cached frame, so getFrame must return a frame here.
        contentWidth = frame.bounds.width;
        contentHeight = frame.bounds.height;
    }

    public final void paintSelf(Graphics g) {
        if(frame == null) {
            return;
        }

        g.setColor(tint);
        
        try {
            // While the image is null, for example during a download, nothing is drawn and no
            // rebuild happens, so the change check first runs on the first paint after an image
            // arrives.
            if (null != frame.texture.image) {
                //仅在旋转角度或缩放比例改变时重建纹理
                if (rotation != appliedRotation
                        || !(appliedScale.scaleX == scale.scaleX
                                && appliedScale.scaleY == scale.scaleY)) {
                    
                    //从纹理缓存重新取得原始纹理，再在其副本上进行旋转与缩放
                    // Re-reading the texture by path makes each rebuild start from unmodified
                    // pixels, so rotations and scales do not pile up.
                    frame = SpriteFrame.of(TextureCache.getTexture(frame.texture.path), frame.frame);
                    // A new Texture wraps the cached image so the image, width and height changes
                    // below touch only this sprite's object. The new SpriteFrame shares the same
                    // Frame object, whose size is overwritten below, and starts with offset (0,
                    // 0).
                    frame.texture = new Texture(
                                    frame.texture.path,
                                    frame.texture.image);
                  
                    //更新的各缩放、旋转变化的相关定义
                    appliedRotation = rotation;
                    
                    
                    appliedScale.scaleX = scale.scaleX;
                    appliedScale.scaleY = scale.scaleY;
                    
                  //旋转的处理（标志位1关闭旋转与缩放处理）
                    Texture texture = frame.texture;

                    // Rotations of 0 and 360 leave the texture as is; every other angle, negative
                    // ones included, goes through the pixel loop.
                    if ((MainCanvas.stateFlags & 1L) == 0 && appliedRotation != 0 && appliedRotation != 360) {

                        int wd = texture.width;
                        int hd = texture.height;

                        // 对角线长度
                        scratchB.set(wd * wd + hd * hd);
                        // The square's side is the diagonal rounded up, so the image fits inside
                        // it at any angle about the centre; e.g. 30 x 40 gives side 50, and the
                        // image is placed at (10, 5).
                        scratchB.sqrt();
                        scratchB.ceil();
                        int max = scratchB.toInt();
                        Image tmp = Image.createImage(max, max);
                        Graphics tmpg = tmp.getGraphics();
                        // The padding is filled with clearColor; the pixel loop later treats only
                        // pixels equal to referenceColor as empty.
                        tmpg.setColor(MainCanvas.clearColor);
                        tmpg.fillRect(0, 0, max, max);
                        tmpg.drawImage(
                        		texture.image,
                        		((max-wd) >> 1),
                        		((max-hd) >> 1),
                        		Graphics.TOP|Graphics.LEFT);
                        texture.image = tmp;

                        wd = max;
                        hd = max;
                        texture.height = hd;
                        texture.width = wd;

                        // 重新计算图片bounding box

                        int firstKept = Integer.MAX_VALUE, lastKept = -1;
                        // Both buffers hold side * side ints, e.g. 2,500 for side 50, so memory
                        // grows with the square of the diagonal.
                        int rotatedPixels[] = new int[wd * hd];
                        int sourcePixels[] = new int[wd * hd];
                        texture.image.getRGB(sourcePixels, 0, wd, 0, 0, wd, hd);

                        // 弧度
                        scratchB.set(Scalar.PI);
                        // Converts degrees to radians as PI / 180 * rotation.
                        scratchB.divide(Scalar.HALF_CIRCLE_DEGREES);
                        scratchB.multiply(appliedRotation);

                        // 8位定点的sin与cos
                        scratchA.set(scratchB);
                        scratchA.sin();
                        scratchA.multiply(1<<8);

                        scratchB.cos();
                        scratchB.multiply(1<<8);

                        // sin and cos become 8.8 fixed point by multiplying by 256 and truncating;
                        // e.g. 90 degrees gives sini 256 and cosi 0, because the computed cos is a
                        // tiny positive value that truncates to 0.
                        int sini = scratchA.toInt();
                        int cosi = scratchB.toInt();
                        // Inverse mapping: for destination pixel (i, j), with dx = i - c and dy =
                        // j - c around centre c = side/2, the source is x = c + (dx*cos +
                        // dy*sin)/256 and y = c + (dy*cos - dx*sin)/256. yi and yt hold the fixed
                        // parts, xs and ys step x and y per column, and xp and yp scale dy, which
                        // yder carries, for each row. At 90 degrees this reads source (c + dy, c -
                        // dx).
                        int xs = cosi;
                        int ys = -sini;
                        int xp = sini;
                        int yp = cosi;

                        int xder = -(wd >> 1);
                        int yder = -(hd >> 1);
                        int yi = ((wd >> 1) << 8) + xder * xs;
                        int yt = ((hd >> 1) << 8) + (hd >> 1) * xp;
                        for (int j = 0; j < hd; j++) {
                            int xt = yi + yder * xp;
                            int yi2 = yt + yder * yp;
                            int ind0 = wd * j;
                            for (int i = 0; i < wd; i++) {
                                // An arithmetic >> 8 floors, so small negative fixed-point values
                                // map to -1 and fail the bounds check below.
                                int xr = xt >> 8;
                                int yr = yi2 >> 8;
                                int pos = xr + yr * wd;
                                // Pixels sampled outside the square or equal to referenceColor
                                // become 0; firstKept and lastKept hold the first and last kept index.
                                if (xr >= 0 && yr >= 0 && xr<wd && yr<hd && sourcePixels[pos] != MainCanvas.referenceColor) {
                                    firstKept = Math.min(firstKept, ind0);
                                    lastKept = Math.max(lastKept, ind0);
                                    rotatedPixels[ind0++] = sourcePixels[pos];
                                } else {
                                    rotatedPixels[ind0++] = 0;
                                }
                                xt += xs;
                                yi2 += ys;
                            }
                            yder += 1;
                        }

                        // 去除多余边缘 取得修剪1 修剪2
                        int trim = lastKept < 0 ? 0 : Math.min(firstKept, rotatedPixels.length - 1 - lastKept);
                        // The same number of whole rows is trimmed from both ends, so the content
                        // stays centred; an image with nothing kept is not trimmed. E.g. wd 50,
                        // length 2500, firstKept 520, lastKept 1979: trim is 520, trimRows is 10,
                        // remain is 1500, height is 30.
                        int trimRows = trim / wd;

                        // 在原数组中前移保留的行
                        int remain = rotatedPixels.length - (trimRows * wd * 2);
                        // Moves the kept middle rows to the start of the array; the leftover tail
                        // is ignored because createRGBImage reads only width * height values.
                        System.arraycopy(rotatedPixels, trimRows * wd, rotatedPixels,
                                0, remain);

                        // 改变图片长宽
                        hd = remain / wd;
                        texture.height = hd;
                        texture.width = wd;

                        // With processAlpha true, the zeroed pixels have alpha 0 and are
                        // transparent.
                        texture.image = Image.createRGBImage(rotatedPixels,
                                texture.width, texture.height, true);
                    }
                  //到这里为止，已经取得新的旋转后的图片原始尺寸数据了
                  frame.bounds.width = frame.frame.size.width = frame.texture.width;
                  frame.bounds.height = frame.frame.size.height = frame.texture.height;

                  //然后进行缩放的处理
                    texture = frame.texture;

                    if ((MainCanvas.stateFlags & 1L) == 0
                        && (appliedScale.scaleX != 1 || appliedScale.scaleY != 1)) {
                        int wd = texture.width;
                        int hd = texture.height;
                        // Nearest-neighbour scaling: each destination pixel copies source (x * wd
                        // / dstWidth, y * hd / dstHeight). E.g. wd 40 and scaleX 1.5 give dstWidth
                        // 60, and x 59 reads source column 39.
                        int dstWidth = (int) (wd * appliedScale.scaleX);
                        int dstHeight = (int) (hd * appliedScale.scaleY);

                        int[] cargb = new int[wd];
                        int[] dstArgb = new int[dstWidth * dstHeight];

                        for (int y = 0; y < dstHeight; y++) {
                            int srcY = y * hd / dstHeight;
                            // Reads one source row at a time, so only a row buffer and the
                            // destination array are allocated.
                            texture.image.getRGB(cargb, 0, wd, 0, srcY, wd, 1);
                            for (int x = 0; x < dstWidth; x++) {
                                int srcX = x * wd / dstWidth;
                                dstArgb[x + dstWidth * y] = cargb[srcX];
                            }
                        }
                        texture.image = Image.createRGBImage(dstArgb, dstWidth, dstHeight, true);
                        texture.width = dstWidth;
                        texture.height = dstHeight;
                    }
                    
                  // Content size follows the scaled texture, while the frame and bounds keep the
                  // unscaled size, which the drawing code below multiplies by the scale.
                  contentWidth = frame.texture.width;
                  contentHeight = frame.texture.height;
                  
                }
                
                /*-J
                 * texture.width 原始纹理宽
                 * texture.height 原始纹理高
                 * frame.frame.size.width 目标框图宽
                 * frame.frame.size.height 目标框图高
                 * frame.frame.position.x / y 原始纹理中，框图偏移
                 * (原始纹理宽 - 框图宽 - 原始纹理中框图偏移x) 欲裁剪图右边框，到原始图右边框的距离
                 * (原始纹理高 - 框图高 - 原始纹理中框图偏移y) 欲裁剪图下边框，到原始图下边框的距离
                 * 
                 * texture.height - y - (int) (frame.frame.size.height * scaleY) 用于绘制原始图高
                 * (frame.texture.height - (frame.frame.position.y * scaleY) -  (frame.frame.size.height * scaleY)) 在原始纹理中的框图上边界偏移量*/
                
                final int 
                        frameWidth = (int) (frame.frame.size.width * scale.scaleX),
                        frameHeight = (int) (frame.frame.size.height * scale.scaleY),
                        frameX = (int) (frame.frame.position.x * scale.scaleX),
                        frameY = (int) (frame.frame.position.y * scale.scaleY),
                        belowFrame = frame.texture.height - frameY - frameHeight,
                        offsetX = (int) (frame.offset.x * scale.scaleX),
                        offsetY = (int) (frame.offset.y * scale.scaleY),
                        boundsWidth = (int) (frame.bounds.width * scale.scaleX),
                        boundsHeight = (int) (frame.bounds.height * scale.scaleY),
                        belowBounds;
                
                // The absolute position is written into worldPosition, which the anchor shift and
                // the y shift below then change in place.
                getAbsolutePosition(worldPosition);
                
                if (visible) { 
                      // The anchor is a percentage of the size, e.g. 50 gives boundsWidth/2 and 30
                      // gives 30% of boundsWidth.
                      worldPosition.x -= (anchor.x
                              == 0 ? 0 : boundsWidth * anchor.x / 100);
                      worldPosition.y -= (anchor.y
                              == 0 ? 0 : boundsHeight * anchor.y / 100);
                }

                // belowBounds is the gap between the frame's bottom and the bounds' bottom, e.g.
                // bounds height 40, offsetY 4 and frame height 30 give 6.
                belowBounds = boundsHeight - offsetY - frameHeight;

                // Screen y is the negated world y, so the clip's top is -(worldY + frameHeight) -
                // belowBounds and its bottom edge is -worldY - belowBounds.
                MainCanvas.setClipRect(g,
                		worldPosition.x + offsetX,
                        - (worldPosition.y + frameHeight) - belowBounds,
                        frameWidth,
                        frameHeight
                        );
                
                //标志位0x20时，将绘制位置的y坐标加1修正
                // This shift moves the image but not the clip already set.
                if ((MainCanvas.stateFlags & 0x20L) != 0) {
                    worldPosition.y++;
                }

                // The image is anchored bottom-left and moved left by frameX, so only the frame's
                // region falls inside the clip.
                g.drawImage(frame.texture.image,

                		worldPosition.x - frameX + offsetX,
                        - (worldPosition.y - belowFrame + belowBounds),
                        Graphics.BOTTOM | Graphics.LEFT);   

            }
        } catch (NullPointerException e) {
            // A NullPointerException from rebuilding or drawing is caught and logged; url is
            // replaced by the frame name when one is set, and onData later passes that new url to
            // createFrame.
            if(frame != null
                    && frame.name != null) {
                url = frame.name;
            }
            new StringBuffer("CCSprite: Draw ").append(url).append("(").append(toString()).append(") failed: ")
                    .append(e.toString());
            MainCanvas.log();
        }
    }

    public final void onData(byte[] data) {
        "CCSprite: download finished ".concat(url);
        MainCanvas.log();
        Image img = null;
        try {
            // If decoding fails, img stays null and is still handed to createFrame.
            img = Image.createImage(new ByteArrayInputStream(data));
        } catch (IOException e) {
        }
        // The new frame replaces the old one while appliedRotation and appliedScale stay as they
        // were, so the next paint rebuilds only if rotation or scale differ from them.
        frame = SpriteCache.createFrame(url, img);
        contentWidth = frame.bounds.width;
        contentHeight = frame.bounds.height;
    }

    public final void onFailure() {
        "CCSprite: download failed ".concat(url);
        // Only logs; the frame keeps its null image, so paintSelf goes on drawing nothing.
        MainCanvas.log();
    }

}
