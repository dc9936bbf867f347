/*
 * Holds a shared prefix placed before bitmap font paths, such as font3.fnt.
 */
package com.renrolia.exoticasrayosx;

public final class Assets {
	
	public static String prefix = "";
}
