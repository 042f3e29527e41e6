/*
 * Stand-in for AndEngine's BitmapTextureAtlas, which no registry serves: one texture that
 * pictures are placed in. Nothing goes to a GPU here, so it holds nothing.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	public BitmapTextureAtlas(int width, int height, TextureOptions textureOptions) {
	}
}
