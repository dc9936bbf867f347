/*
 * Parses a text font descriptor from the resource directory into a table of per-character glyph
 * metrics plus one page image, and measures strings with that table. load reads the file line by
 * line through readLine, collapses repeated spaces, splits each line into tokens and keeps only
 * char and page lines. The result is cached by file name, so each descriptor is parsed once until
 * clearCache. The measuring methods overwrite one static lookup key before each Hashtable lookup,
 * and load and readLine share one static line buffer, so both pieces of static state change on
 * every call.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * BitmapFont类，字体类
 */
public final class BitmapFont {
	//查找时复用的键
	private static final CharKey lookupKey = new CharKey(0);

	/**
	 * Keys are CharKey objects holding the character code and values are CharMetrics; only load
	 * fills the table.
	 */
	public Hashtable glyphs = null;	//char->CharMetrics
    public Image page = null;
	/**
	 * Only load calls this, and the page image comes from TextureCache under the file name taken
	 * from the page line.
	 */
	private BitmapFont(String page, Hashtable glyphs) {
		super();
		this.glyphs = glyphs;
        this.page =  TextureCache.loadTexture(page).image;
	}

	//缓存字体文件
	private static Hashtable cache = new Hashtable(3);  //String->BitmapFont
	//重复利用
	private static final StringBuffer lineBuffer = new StringBuffer(64);	
	
	/**
	 * After clearing, the next load for any name opens and parses its descriptor again and builds
	 * a new BitmapFont.
	 */
	public static final void clearCache(){
		cache.clear();
	}

	//替换过多的空格字符成一个
	private static String normalizeSpaces(String s){
        // Collapses each run of spaces to a single space, e.g. "char  id=65   x=3" becomes "char
        // id=65 x=3".
        int i = 0, len = s.length();
        if(len == 0)
            return "";

        // Because old starts as the first character, a leading run of spaces is dropped entirely
        // rather than kept as one space.
        char old = s.charAt(0);
        StringBuffer sb = new StringBuffer();
        for(; i < len; i++){
            char c = s.charAt(i);
            if(c != ' ' || old != ' '){
                sb.append(c);
                old = c;
            }
        }
        return sb.toString();
    }
	
	/**
	 * 加载字体文件
	 * @return String字串对应的字体
	 */
	public static final BitmapFont load(String font){
		if(!cache.containsKey(font)){							//缓存中没有才进行查找
			Hashtable glyphs = new Hashtable(64);
            String   imageName = "";
			String line;
			Vector parts = new Vector(2,1);  //String
			InputStream f;
			// The path is "/" + resourceDir + font; when the resource is absent nothing is cached,
			// so every later call retries the open and returns null again.
			if((f = lookupKey.getClass().getResourceAsStream("/"+MainCanvas.resourceDir+font))==null) {
				MainCanvas.log();
			    return null;
			} else {
			    String lineType, info;
			    int id;
			    String strKey , strValue;
			    Vector line_parts = new Vector(10,2);	//String
                // readLine returns an empty string both at end of stream and for a blank line, so
                // parsing stops at whichever comes first.
                while (true) {
                    try {
                        if ((line = readLine(f)).length() == 0)
                            break;
                    } catch (Exception e) {
                        new StringBuffer("BMFont: ").append(e.toString());
                        MainCanvas.log();
                        break;
                    }
                    line = normalizeSpaces(line);
                    MainCanvas.splitInto(line, " ", line_parts);
                    //仅仅取得字体文件中前几项就可以了
                    lineType = (String) line_parts.elementAt(0);
                    // Fields are taken by position, not by key: tokens 1 to 8 must be id, x, y,
                    // width, height, xoffset, yoffset and xadvance in that order, each read as the
                    // text after '='. E.g. "char id=65 x=10 y=20 width=8 height=12 xoffset=0
                    // yoffset=3 xadvance=9" stores 65 -> (10, 20, 8, 12, 0, 3, 9). A missing token
                    // or a non-numeric value throws out of load, and nothing is cached.
                    if (lineType.equals("char")) {
                        info = (String) line_parts.elementAt(1);
                        MainCanvas.splitInto(info, "=", parts);
                        id = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(2);
                        MainCanvas.splitInto(info, "=", parts);
                        int x = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(3);
                        MainCanvas.splitInto(info, "=", parts);
                        int y = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(4);
                        MainCanvas.splitInto(info, "=", parts);
                        int width = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(5);
                        MainCanvas.splitInto(info, "=", parts);
                        int height = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(6);
                        MainCanvas.splitInto(info, "=", parts);
                        int xOffset = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(7);
                        MainCanvas.splitInto(info, "=", parts);
                        int yOffset = Integer.parseInt((String) parts
                            .elementAt(1));
                        info = (String) line_parts.elementAt(8);
                        MainCanvas.splitInto(info, "=", parts);
                        int xAdvance = Integer.parseInt((String) parts
                            .elementAt(1));
                        // Each glyph gets its own key object, unlike the shared lookupKey, whose
                        // value changes on every lookup.
                        CharKey key = new CharKey(id);
                        CharMetrics value = new CharMetrics(x, y, width, height, xOffset, yOffset, xAdvance);
                        glyphs.put(key, value);
                    } else if (lineType.equals("kernings") || lineType.equals("kerning")) {
                        MainCanvas.log();
                        break;
                    } else if (lineType.equals("chars")) {
                    } else if (lineType.equals("page")) {
                        // The third token holds the image name, e.g. file="font.png" gives
                        // font.png once the quotes are stripped; a later page line overwrites an
                        // earlier one, so only one page image is kept.
                        strValue = (String) line_parts.elementAt(2);
                        MainCanvas.splitInto(strValue, "=", parts);
                        strKey = (String) parts.elementAt(1);
                        strKey = MainCanvas.replaceAll(strKey, "\"", "");
                        imageName = strKey;
                    }
                }
				try{
					f.close();
				}catch(Exception e){}  //ignore it
			    parts.removeAllElements();
			    // The stream is closed and the font cached only when the loop ends without an
			    // exception escaping.
			    cache.put(font, new BitmapFont(imageName, glyphs));
			}
		}
		// Repeat calls with the same name return the same BitmapFont instance.
		return (BitmapFont) cache.get(font);
	}
	
	/**
	 * 取得该字串的宽度
	 * @param text 字符串
	 * @return 字符串的宽度
	 */
    public final int measureWidth(String text) {

      // Returns the widest right edge over all lines. xpos is the pen position, each glyph reaches
      // xpos + xOffset + width, and '\n' resets xpos. E.g. glyph A (xOffset 0, width 8, xAdvance
      // 9) followed by B (xOffset 1, width 7) makes "AB" measure max(8, 9+1+7) = 17. Characters
      // with no glyph neither extend the width nor move the pen.
      int xpos = 0, width = 0;
      for (int i = 0; i < text.length(); i++) {
          char c = text.charAt(i);
          int ch;
          if (c == '\n') {
              xpos = 0;
              continue;
          }

          lookupKey.value = c;
          CharMetrics cm = (CharMetrics) glyphs.get(lookupKey);
          if (cm != null) {
            ch = xpos + cm.xOffset + cm.width;

            if (width < ch)
              width = ch;
            xpos += cm.xAdvance;
          }
      }

      return width;
    }
	
	/**
	 * 取得该字符的advance值，若不存在则返回0
	 * @param c 字符
	 * @return 字符的位宽（advance值）
	 */
	public final int getAdvance(char c){
		// Uses the shared lookupKey, so no key object is created per call.
		lookupKey.value = c;
		CharMetrics val = (CharMetrics)glyphs.get(lookupKey);
		if(val != null)
			return val.xAdvance;
		else
			return 0;
	}
	
	/**
	 * 取得该字串的高度（行高）
	 * @param text 字符串
	 * @return 字符串的高度
	 */
	public final int measureHeight(String text){
		 // Returns the lowest glyph bottom, yOffset + height, over the text; spaces and '\n' are
		 // skipped and lines are not added up, so several lines measure only as tall as their
		 // tallest glyph. E.g. glyphs with (yOffset 3, height 12) and (yOffset 0, height 10) give
		 // 15.
		 int i, height = 0, maxc = 0;
		 for(i = 0; i < text.length(); i++){
			 char c = text.charAt(i);
			 lookupKey.value = c;
			 CharMetrics cm = (CharMetrics)glyphs.get(lookupKey);

			 if(c != '\n' && c != ' ' && cm != null){
			     maxc = cm.yOffset + cm.height;
			     if(height < maxc) height = maxc;
        	 }
         }
		 return height;
	}
	
	/**
	 * Reads one byte at a time up to '\n' or end of stream, drops '\r', and turns each byte
	 * straight into one char without charset decoding. Read errors are swallowed and the partial
	 * line is returned. toString copies the shared buffer, so the returned string survives the
	 * next call.
	 */
	private static final String readLine(InputStream f){
		byte[] t = new byte[1];
		int tempc;
		lineBuffer.setLength(0);
		try {
			while (f.read(t) != -1
					&& t[0] != '\n') {
				tempc = t[0];
				if (tempc != '\r')
				lineBuffer.append((char) tempc);
			}
		} catch (Exception e) {
		}
			return lineBuffer.toString();
	}
}
