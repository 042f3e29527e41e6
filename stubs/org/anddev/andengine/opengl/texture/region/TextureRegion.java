/*
 * Stand-in for AndEngine's TextureRegion, which no registry serves: a picture's place in its
 * atlas, of which only the size matters here.
 */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {

	private final int width, height;

	/**
	 * AndEngine's constructor also takes texture and position.
	 */
	public TextureRegion(int width, int height) {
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
