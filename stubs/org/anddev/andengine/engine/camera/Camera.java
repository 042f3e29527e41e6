/*
 * Stand-in for AndEngine's Camera, which no registry serves: the part of the scene that is shown,
 * and the size of the surface that shows it (set by the engine when the surface changes).
 */
package org.anddev.andengine.engine.camera;

public class Camera {

	private float minX, maxX, minY, maxY;
	private int surfaceWidth, surfaceHeight;

	public Camera(float x, float y, float width, float height) {
		setParameters(x, y, width, height);
	}

	public void setParameters(float x, float y, float width, float height) {
		this.minX = x;
		this.maxX = x + width;
		this.minY = y;
		this.maxY = y + height;
	}

	public float getMinX() {
		return minX;
	}

	public float getMinY() {
		return minY;
	}

	public float getWidth() {
		return maxX - minX;
	}

	public float getHeight() {
		return maxY - minY;
	}

	public float getCenterX() {
		return (minX + maxX) / 2;
	}

	public float getCenterY() {
		return (minY + maxY) / 2;
	}

	public void setCenter(float centerX, float centerY) {
		float dx = centerX - getCenterX(), dy = centerY - getCenterY();
		this.minX += dx;
		this.maxX += dx;
		this.minY += dy;
		this.maxY += dy;
	}

	public int getSurfaceWidth() {
		return surfaceWidth;
	}

	public int getSurfaceHeight() {
		return surfaceHeight;
	}

	public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
		this.surfaceWidth = surfaceWidth;
		this.surfaceHeight = surfaceHeight;
	}
}
