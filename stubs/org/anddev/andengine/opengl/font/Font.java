/*
 * Stand-in for AndEngine's Font, which no registry serves: it measures text with the typeface,
 * size and antialiasing given; no glyphs are drawn into its atlas.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {

	private final Paint paint = new Paint();

	public Font(BitmapTextureAtlas textureAtlas, Typeface typeface, float size, boolean antiAlias,
			int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		paint.setColor(color);
	}

	/**
	 * Text is only measured here; AndEngine's Font also renders glyphs into its atlas.
	 */
	public float getStringWidth(String text) {
		return paint.measureText(text);
	}

	public float getLineHeight() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}
}
