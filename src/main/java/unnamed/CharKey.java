/*
 * Mutable int wrapper used as a Hashtable key for glyphs; equals and hashCode use only value, so a
 * reused key matches stored keys.
 */
package unnamed;

/**
 * 用于包装的Key类
 */
public final class CharKey {
	//默认空白
	public int value = 0;
	
	public CharKey(int value) {
		super();
		this.value = value;
	}

	//重写CharKey的相关函数
	public final boolean equals(Object obj){
		if(obj == null){
			return false;
		}
		int value = ((CharKey)obj).value;
		if(value == this.value){
			return true;
		}else{
			return false;
		}
	}
	public final int hashCode(){
		return value;
	}

}
