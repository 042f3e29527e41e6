/*
 * Stand-in for AndEngine's Sprite, which no registry serves: a picture of the given size, or of
 * its texture region's size when none is given.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {

	public Sprite(float x, float y, TextureRegion textureRegion) {
		this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion);
	}

	public Sprite(float x, float y, float width, float height, TextureRegion textureRegion) {
		super(x, y);
		// The region only sets the size; AndEngine's Sprite also draws it.
		setSize(width, height);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
