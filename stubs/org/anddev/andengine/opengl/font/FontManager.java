/*
 * Stand-in for AndEngine's FontManager, which no registry serves: it keeps the fonts loaded.
 */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {

	private final List<Font> fonts = new ArrayList<Font>();

	public void loadFont(Font font) {
		fonts.add(font);
	}
}
