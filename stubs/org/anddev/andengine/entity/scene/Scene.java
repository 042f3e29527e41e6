/*
 * Stand-in for AndEngine's Scene, which no registry serves: the entities it holds, in draw order
 * (later children draw on top).
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;

/**
 * Updates reach none of its children here, unlike AndEngine's Scene.
 */
public class Scene extends Entity {

	private final List<Entity> children = new ArrayList<Entity>();

	public Scene() {
		super(0, 0);
	}

	public void attachChild(Entity child) {
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChild(int index) {
		return children.get(index);
	}
}
