/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, which no registry serves: it
 * gives back a region of the drawable's real size.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * Ignores atlas and position, which AndEngine uses to place the picture.
	 */
	public static TextureRegion createFromResource(BitmapTextureAtlas textureAtlas,
			Context context, int drawableResourceId, int texturePositionX, int texturePositionY) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		BitmapFactory.decodeResource(context.getResources(), drawableResourceId, options);
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
