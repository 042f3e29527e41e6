/*
 * Creates the wallpaper's texture atlases and font, packs each drawable resource into a region of
 * an atlas, and hands everything to the engine. The scene then fetches the regions and the font
 * through the getters. loadTextures must run before any getter is used, because until then every
 * getter returns null. A shared region, such as one gear image used by several sprites, is the
 * same object on each call.
 */
package com.vm.android.clockwork;

import android.graphics.Color;
import android.graphics.Typeface;

import com.vm.android.clockwork.black.R;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ClockworkTextureManager {
	
	/**
	 * Supplies the Android context for reading drawables and assets, and the engine whose texture
	 * and font managers receive what is loaded.
	 */
	private ClockworkWallpaperService service;
	
    /**
     * Four full-size atlases for images, plus a small one that holds the font's glyphs.
     */
    private BitmapTextureAtlas textureAtlas1;
    private BitmapTextureAtlas textureAtlas2;
    private BitmapTextureAtlas textureAtlas3;
    private BitmapTextureAtlas textureAtlas4;
    private BitmapTextureAtlas textureAtlasFont;
    
    private TextureRegion backgroundRegion;
    
    private TextureRegion gear1Region;
    private TextureRegion gear2Region;
    private TextureRegion gear3Region;
    private TextureRegion gear4Region;
    private TextureRegion gear5Region;
    
    private TextureRegion layer1Region;
    private TextureRegion layer2Region;
    private TextureRegion layer3Region;
    
    private TextureRegion clockfaceRegion;
    private TextureRegion hourHandRegion;
    private TextureRegion minuteHandRegion;

    private Font font;
         
	public ClockworkTextureManager(ClockworkWallpaperService service) {
        this.service = service;
    }
    
	public void loadTextures() {
    	    	        
    	// Each 1024 by 1024 atlas uses bilinear filtering with premultiplied alpha; the background
    	// fills atlas 1 starting at its top-left corner.
    	this.textureAtlas1 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        this.backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas1, this.service, R.drawable.background, 0, 0);
        
        this.textureAtlas2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        // The last two arguments give each image's top-left pixel in the shared atlas. These
        // offsets must keep the images inside 1024 by 1024 and apart from one another, so resizing
        // any of these drawables means repacking the atlas.
        this.gear1Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.gear1, 404, 0);
        this.gear2Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.gear2, 404, 168);
        this.gear3Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.gear3, 572, 0);
        this.gear4Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.gear4, 404, 336);
        this.gear5Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.gear5, 0, 599);
        this.layer1Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.layer1, 0, 0);
        this.clockfaceRegion = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.clockface, 417, 757);
        this.hourHandRegion = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.hourhand, 591, 188);
        this.minuteHandRegion = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas2, this.service, R.drawable.minutehand, 572, 188);        
        
        // layer2 and layer3 each get an atlas of their own.
        this.textureAtlas3 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        this.layer2Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas3, this.service, R.drawable.layer2, 0, 0);

        this.textureAtlas4 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        this.layer3Region = BitmapTextureAtlasTextureRegionFactory.createFromResource(this.textureAtlas4, this.service, R.drawable.layer3, 0, 0);

        // Glyphs are rendered into this 256 by 256 atlas at size 20, antialiased and in white.
        this.textureAtlasFont = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The typeface is read from the service's assets folder.
        this.font = new Font(this.textureAtlasFont, Typeface.createFromAsset(this.service.getAssets(), "maian.ttf"), 20, true, Color.WHITE);
        
        // Load the textures
        this.service.getEngine().getTextureManager().loadTextures(this.textureAtlas1, this.textureAtlas2, this.textureAtlas3, this.textureAtlas4, this.textureAtlasFont);        
        // The font's atlas is loaded with the other atlases, but the font itself must also be
        // registered with the font manager before text can use it.
        this.service.getEngine().getFontManager().loadFont(this.font);
        
    }
    
    /**
     * Each getter returns whatever loadTextures stored, so it returns null until loadTextures has
     * run.
     */
    public TextureRegion getBackgroundTextureRegion() {
    	return this.backgroundRegion;
    }
    
    public TextureRegion getGear1TextureRegion() {
    	return this.gear1Region;
    }
    
    public TextureRegion getGear2TextureRegion() {
    	return this.gear2Region;
    }
    
    public TextureRegion getGear3TextureRegion() {
    	return this.gear3Region;
    }
    
    public TextureRegion getGear4TextureRegion() {
    	return this.gear4Region;
    }
    
    public TextureRegion getGear5TextureRegion() {
    	return this.gear5Region;
    }
    
    public TextureRegion getLayer1TextureRegion() {
    	return this.layer1Region;
    }
    
    public TextureRegion getLayer2TextureRegion() {
    	return this.layer2Region;
    }
    
    public TextureRegion getLayer3TextureRegion() {
    	return this.layer3Region;
    }
    
    public TextureRegion getClockfaceTextureRegion() {
    	return this.clockfaceRegion;
    }
    
    public TextureRegion getHourHandTextureRegion() {
    	return this.hourHandRegion;
    }
    
    public TextureRegion getMinuteHandTextureRegion() {
    	return this.minuteHandRegion;
    }

    public Font getFont() {
    	return this.font;
    }
}
