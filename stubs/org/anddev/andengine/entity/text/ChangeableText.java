/*
 * Stand-in for AndEngine's ChangeableText, which no registry serves: a line of text whose size is
 * measured with its font, and which holds at most its maximum length unless told otherwise.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity {

	private final Font font;
	private final int maximumLength;
	private String text;

	public ChangeableText(float x, float y, Font font, String text, int maximumLength) {
		super(x, y);
		this.font = font;
		this.maximumLength = maximumLength;
		setText(text, false);
	}

	public String getText() {
		return text;
	}

	public void setText(String text, boolean allowCharactersBeyondMaximum) {
		this.text = allowCharactersBeyondMaximum || text.length() <= maximumLength ? text
				: text.substring(0, maximumLength);
		this.width = font.getStringWidth(this.text);
		this.height = font.getLineHeight();
	}
}
