/*
 * Stand-in for AndEngine's TextureManager, which no registry serves: it keeps the texture atlases
 * loaded; nothing goes to a GPU here.
 */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {

	private final List<BitmapTextureAtlas> textureAtlases = new ArrayList<BitmapTextureAtlas>();

	public void loadTextures(BitmapTextureAtlas... textureAtlases) {
		this.textureAtlases.addAll(Arrays.asList(textureAtlases));
	}
}
