/*
 * Stand-in for AndEngine's Entity, which no registry serves. It draws nothing; it keeps the
 * position, size, rotation, scale, colour and visibility that the code gives it.
 */
package org.anddev.andengine.entity;

public class Entity {

	private float x, y;
	protected float width, height;
	private float rotation, rotationCenterX, rotationCenterY;
	private float scale = 1, red = 1, green = 1, blue = 1;
	private boolean visible = true;

	public Entity(float x, float y) {
		setPosition(x, y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setRotationCenter(float rotationCenterX, float rotationCenterY) {
		this.rotationCenterX = rotationCenterX;
		this.rotationCenterY = rotationCenterY;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Called by the engine once a frame with the seconds since the last one. */
	public void onUpdate(float secondsElapsed) {
		onManagedUpdate(secondsElapsed);
	}

	/**
	 * Empty here; AndEngine's runs the entity's modifiers and updates its children.
	 */
	protected void onManagedUpdate(float secondsElapsed) {
	}
}
