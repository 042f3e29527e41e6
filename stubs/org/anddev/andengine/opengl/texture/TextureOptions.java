/*
 * Stand-in for AndEngine's TextureOptions, which no registry serves: the filtering and blending
 * of a texture, which change nothing here since nothing is drawn.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	/**
	 * Holds no settings, unlike AndEngine's.
	 */
	private TextureOptions() {
	}
}
