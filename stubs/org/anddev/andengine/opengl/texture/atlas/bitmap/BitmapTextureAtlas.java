/*
 * Stand-in for AndEngine's BitmapTextureAtlas, which no registry serves: the size of one texture
 * that pictures are placed in.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	private final int width, height;

	public BitmapTextureAtlas(int width, int height, TextureOptions textureOptions) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
