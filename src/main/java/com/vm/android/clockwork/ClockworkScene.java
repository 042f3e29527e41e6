/*
 * Builds and animates a live-wallpaper scene of rotating gears, decorative layers and three analog
 * clocks, each clock set to the time zone of one entry in a ClocksSettings. loadScene creates
 * every sprite from the service's texture manager, applies the settings and attaches the children
 * in drawing order, so the textures must already be loaded. applySettings sets visibility and
 * labels, then calls initTime, which records each clock's hand angles from the current time and
 * resets the elapsed-time counter. Every frame, onManagedUpdate advances that counter and derives
 * all gear and hand angles from it, so the hands move as offsets from the recorded angles rather
 * than by reading the clock again.
 */
package com.vm.android.clockwork;

import com.vm.android.clockwork.preference.ClocksSettings;

import java.util.Calendar;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class ClockworkScene extends Scene {
	
	/**
	 * Seconds per full turn for each gear group at speed factor 1; the speed-factor setters below
	 * divide these by the chosen factor.
	 */
	private static final float DEFAULT_GEAR_LU_PERIOD 		= 80;
	private static final float DEFAULT_GEAR_RD_PERIOD 		= 80;
	private static final float DEFAULT_GEAR_RU_PERIOD 		= 80;
	private static final float DEFAULT_GEAR_LD_PERIOD 		= 80;
	private static final float DEFAULT_GEAR_BIG_PERIOD 		= 50;
	
	/**
	 * Unscaled clock-face size in pixels; clocks 2 and 3 get this multiplied by their scale
	 * factors.
	 */
	private static final int CLOCKFACE_1_WIDTH				= 269;
	private static final int CLOCKFACE_1_HEIGHT 			= 267;
	
	private static final int HOURHAND_WIDTH					= 20;
	private static final int HOURHAND_HEIGHT				= 88;
	/**
	 * Pivot of the hour hand within its own sprite, so the hand turns about this point rather than
	 * about its top-left corner.
	 */
	private static final int HOURHAND_ROTATION_CENTER_X		= 10;
	private static final int HOURHAND_ROTATION_CENTER_Y		= 78;
	
	private static final int MINUTEHAND_WIDTH				= 19;
	private static final int MINUTEHAND_HEIGHT				= 130;
	private static final int MINUTEHAND_ROTATION_CENTER_X	= 9;
	private static final int MINUTEHAND_ROTATION_CENTER_Y	= 117;
		
	/**
	 * Capacity passed to each ChangeableText; each label is created with room for this many
	 * characters.
	 */
	private static final int LABEL_MAX_CHARACTERS			= 15;    
	
	/**
	 * Divisors for hand motion: the hour hand sweeps 360 degrees in 43200 seconds, the minute hand
	 * in 3600.
	 */
	private static final float SECONDS_IN_12_HOURS 			= 12 * 60 * 60;
	private static final float SECONDS_IN_HOUR 				= 60 * 60;
	
	/**
	 * Size multipliers for clock 2 and clock 3 relative to clock 1; clock 2's face becomes 269 *
	 * 0.71375465, about 192 pixels wide, and clock 3's becomes 269 * 0.7881041, about 212.
	 */
	private static final float SECOND_CLOCK_SCALE			= 0.71375465f;
	private static final float THIRD_CLOCK_SCALE			= 0.7881041f;
	
	private ClockworkWallpaperService service;
	
    private Sprite background;
    
    private Sprite gearLU_1;
    private Sprite gearLU_2;
    
    private Sprite gearRD_1;
    private Sprite gearRD_2;
    
    private Sprite gearRU;
    
    private Sprite gearLD_1;
    private Sprite gearLD_2;
    private Sprite gearLD_3;
    
    private Sprite layer1;
    private Sprite gearBig;
    private Sprite layer2;
    private Sprite layer3;
    
    private Sprite clockFace1;
    private Sprite hourHand1;
    private Sprite minuteHand1;
    private ChangeableText clockLabel1;
    
    private Sprite clockFace2;
    private Sprite hourHand2;
    private Sprite minuteHand2;
    private ChangeableText clockLabel2;
    
    private Sprite clockFace3;
    private Sprite hourHand3;
    private Sprite minuteHand3;
    private ChangeableText clockLabel3;
    
    /**
     * Seconds elapsed since the last initTime; every gear and hand angle is computed from this
     * single counter.
     */
    private float time = 0;
    
    /**
     * Set only at the end of loadScene; until then setClocksSettings stores settings without
     * touching sprites that do not exist yet.
     */
    private boolean loadComplete;
    
    /**
     * Hand angles captured by initTime; onManagedUpdate adds the elapsed sweep to them each frame.
     */
    private float initHourHand1Rotation;
    private float initMinuteHand1Rotation;
    
    private float initHourHand2Rotation;
    private float initMinuteHand2Rotation;
    
    private float initHourHand3Rotation;
    private float initMinuteHand3Rotation;
    
    private ClocksSettings clocksSettings = new ClocksSettings();
    
    /**
     * Current seconds per turn for each gear; with these defaults of 1, a gear turns once a second
     * until its speed-factor setter is called.
     */
    private float gearLUPeriod = 1;
    private float gearRDPeriod = 1;
    private float gearRUPeriod = 1;
    private float gearLDPeriod = 1;
    private float gearBigPeriod = 1;
    
    /**
     * Calendar.HOUR runs from 0 to 11, so each hour is 30 degrees plus half a degree per minute;
     * at 3:30 this gives 90 + 15 = 105 degrees.
     */
    private float getHourHandRotation(Calendar c) {
    	return (c.get(Calendar.HOUR) * 360) / 12.0f + (c.get(Calendar.MINUTE) * 30) / 60.0f;
    	    	
    }
    
    /**
     * Six degrees per minute plus a tenth of a degree per second; at 30 minutes 20 seconds this
     * gives 180 + 2 = 182 degrees.
     */
    private float getMinuteHandRotation(Calendar c) {
    	return (c.get(Calendar.MINUTE) * 360) / 60.0f + (c.get(Calendar.SECOND) * 6) / 60.0f;
    }
    
    public void initTime() {

    	// Resetting the counter here keeps the offsets added in onManagedUpdate in step with the
    	// angles captured below.
    	time = 0.f;
        
        // Init hour and minute hands' rotation
    	Calendar c = Calendar.getInstance();
		// One Calendar is reused, and changing its time zone reinterprets the same instant, so all
		// three clocks show the same moment in different zones. The settings object must supply
		// entries 0, 1 and 2.
		c.setTimeZone(this.clocksSettings.getSetting(0).getTimeZoneInfo().getTimeZone());
		this.initHourHand1Rotation = this.getHourHandRotation(c);
		this.initMinuteHand1Rotation = this.getMinuteHandRotation(c);
		
		c.setTimeZone(this.clocksSettings.getSetting(1).getTimeZoneInfo().getTimeZone());
		this.initHourHand2Rotation = this.getHourHandRotation(c);
		this.initMinuteHand2Rotation = this.getMinuteHandRotation(c);
		
		c.setTimeZone(this.clocksSettings.getSetting(2).getTimeZoneInfo().getTimeZone());
		this.initHourHand3Rotation = this.getHourHandRotation(c);
		this.initMinuteHand3Rotation = this.getMinuteHandRotation(c);		
    }
    
    public ClockworkScene(ClockworkWallpaperService service) {
    	
        this.service = service;
        
    }
    
    /**
     * Must run after the service's texture manager has loaded its textures, because every sprite
     * takes its region from it.
     */
    public void loadScene() {

        // Get the texture manager from the wallpaper service
        ClockworkTextureManager textureManager = this.service.getTextureManager();         
        
        // Init sprites
        this.background = new Sprite(0, 0, textureManager.getBackgroundTextureRegion());
                
        // Several gears share one texture region; each position is the sprite's top-left corner in
        // the scene.
        this.gearLU_1 = new Sprite(298, 25, textureManager.getGear1TextureRegion());
        this.gearLU_2 = new Sprite(344, 180, textureManager.getGear1TextureRegion());
        
        this.gearRD_1 = new Sprite(647, 431, textureManager.getGear2TextureRegion());
        this.gearRD_2 = new Sprite(685, 273, textureManager.getGear2TextureRegion());
        
        this.gearRU = new Sprite(548, 21, textureManager.getGear3TextureRegion());
        
        this.gearLD_1 = new Sprite(471, 641, textureManager.getGear4TextureRegion());
        this.gearLD_2 = new Sprite(301, 474, textureManager.getGear4TextureRegion());
        // This gear is given an explicit 188 by 188 size, so its pivot is 94, 94, half of that,
        // unlike the other two gear4 sprites.
        this.gearLD_3 = new Sprite(190, 289, 188, 188, textureManager.getGear4TextureRegion());
        
        this.layer1 = new Sprite(510, 201, textureManager.getLayer1TextureRegion());
        this.gearBig = new Sprite(369, 251, textureManager.getGear5TextureRegion());   
        this.layer2 = new Sprite(0, 0, textureManager.getLayer2TextureRegion());
        this.layer3 = new Sprite(0, 0, textureManager.getLayer3TextureRegion());
        
        // Rotation centers sit at each gear's middle so that setRotation spins the gear in place.
        this.gearLU_1.setRotationCenter(84, 83);
        this.gearLU_2.setRotationCenter(84, 83);
        
        this.gearRD_1.setRotationCenter(84, 83);
        this.gearRD_2.setRotationCenter(84, 83);
                
        this.gearRU.setRotationCenter(94, 94);
        
        this.gearLD_1.setRotationCenter(123, 122);
        this.gearLD_2.setRotationCenter(123, 122);
        this.gearLD_3.setRotationCenter(94, 94);

        this.gearBig.setRotationCenter(208.50f, 208.50f);         
        
        this.clockFace1 = new Sprite(460, 84, textureManager.getClockfaceTextureRegion());
                                
        this.hourHand1 = new Sprite(583, 140, textureManager.getHourHandTextureRegion());
        this.hourHand1.setRotationCenter(HOURHAND_ROTATION_CENTER_X, HOURHAND_ROTATION_CENTER_Y);
        
        this.minuteHand1 = new Sprite(584, 98, textureManager.getMinuteHandTextureRegion());
        this.minuteHand1.setRotationCenter(MINUTEHAND_ROTATION_CENTER_X, MINUTEHAND_ROTATION_CENTER_Y);
        
        // Labels start empty and at the origin; applySettings fills in the text and centers each
        // label on its face.
        this.clockLabel1 = new ChangeableText(0, 0, textureManager.getFont(), "", LABEL_MAX_CHARACTERS);        
        this.clockLabel1.setColor(1,1,1);
                        
        this.clockFace2 = new Sprite(280, 264, textureManager.getClockfaceTextureRegion());        
        this.clockFace2.setSize(CLOCKFACE_1_WIDTH * SECOND_CLOCK_SCALE, CLOCKFACE_1_HEIGHT * SECOND_CLOCK_SCALE);
        
        // Each hand on a smaller clock uses the same factor as its face for both size and pivot,
        // so the pivot stays at the same relative spot on the shrunken sprite.
        this.hourHand2 = new Sprite(367.79179f, 303.97028f, textureManager.getHourHandTextureRegion());
        this.hourHand2.setSize(HOURHAND_WIDTH * SECOND_CLOCK_SCALE, HOURHAND_HEIGHT * SECOND_CLOCK_SCALE);
        this.hourHand2.setRotationCenter(HOURHAND_ROTATION_CENTER_X * SECOND_CLOCK_SCALE, HOURHAND_ROTATION_CENTER_Y * SECOND_CLOCK_SCALE);
                
        this.minuteHand2 = new Sprite(368.50558f, 273.99255f, textureManager.getMinuteHandTextureRegion());
        this.minuteHand2.setSize(MINUTEHAND_WIDTH * SECOND_CLOCK_SCALE, MINUTEHAND_HEIGHT * SECOND_CLOCK_SCALE);
        this.minuteHand2.setRotationCenter(MINUTEHAND_ROTATION_CENTER_X * SECOND_CLOCK_SCALE, MINUTEHAND_ROTATION_CENTER_Y * SECOND_CLOCK_SCALE);
        
        this.clockLabel2 = new ChangeableText(0, 0, textureManager.getFont(), "", LABEL_MAX_CHARACTERS);
        this.clockLabel2.setScale(SECOND_CLOCK_SCALE);
                        
        this.clockFace3 = new Sprite(180, 423, textureManager.getClockfaceTextureRegion());
        this.clockFace3.setSize(CLOCKFACE_1_WIDTH * THIRD_CLOCK_SCALE, CLOCKFACE_1_HEIGHT * THIRD_CLOCK_SCALE);
        
        this.hourHand3 = new Sprite(276.93680f, 467.13382f, textureManager.getHourHandTextureRegion());
        this.hourHand3.setSize(HOURHAND_WIDTH * THIRD_CLOCK_SCALE, HOURHAND_HEIGHT * THIRD_CLOCK_SCALE);
        this.hourHand3.setRotationCenter(HOURHAND_ROTATION_CENTER_X * THIRD_CLOCK_SCALE, HOURHAND_ROTATION_CENTER_Y * THIRD_CLOCK_SCALE);
                
        this.minuteHand3 = new Sprite(277.72494f, 434.03345f, textureManager.getMinuteHandTextureRegion());
        this.minuteHand3.setSize(MINUTEHAND_WIDTH * THIRD_CLOCK_SCALE, MINUTEHAND_HEIGHT * THIRD_CLOCK_SCALE);
        this.minuteHand3.setRotationCenter(MINUTEHAND_ROTATION_CENTER_X * THIRD_CLOCK_SCALE, MINUTEHAND_ROTATION_CENTER_Y * THIRD_CLOCK_SCALE);
        
        this.clockLabel3 = new ChangeableText(0, 0, textureManager.getFont(), "", LABEL_MAX_CHARACTERS);
        this.clockLabel3.setScale(THIRD_CLOCK_SCALE);
        
        // Called before the children are attached and before loadComplete is set, because it needs
        // every sprite and label to exist; it also runs initTime.
        this.applySettings();
        
        // Attach order is drawing order: later children are drawn over earlier ones, so the
        // background goes first.
        this.attachChild(this.background);
        
        // Gears layered on top of background
        this.attachChild(this.gearLU_1);
        this.attachChild(this.gearLU_2);
        
        this.attachChild(this.gearRD_1);
        this.attachChild(this.gearRD_2);
        
        this.attachChild(this.gearRU);
        
        this.attachChild(this.gearLD_1);
        this.attachChild(this.gearLD_2);
        this.attachChild(this.gearLD_3);
        
        this.attachChild(this.layer1);
        this.attachChild(this.gearBig);      
        this.attachChild(this.layer2);
        
        // Clock 3 is attached before layer3, so that layer draws over it; clocks 1 and 2 come
        // later and are drawn on top of everything.
        this.attachChild(this.clockFace3);        
        this.attachChild(this.clockLabel3);
        this.attachChild(this.hourHand3);
        this.attachChild(this.minuteHand3);
        
        this.attachChild(this.layer3);

        this.attachChild(this.clockFace1);        
        this.attachChild(this.clockLabel1);
        this.attachChild(this.hourHand1);        
        this.attachChild(this.minuteHand1);

        this.attachChild(this.clockFace2);        
        this.attachChild(this.clockLabel2);
        this.attachChild(this.hourHand2);
        this.attachChild(this.minuteHand2);
        
        // From here on, setClocksSettings applies changes immediately.
        this.loadComplete = true;
        
    }
    
    /**
     * Replaces the settings; before loadScene they are only stored, and loadScene applies them
     * later through applySettings.
     */
    public void setClocksSettings(ClocksSettings cs) {
    	this.clocksSettings = cs;
    	if (this.loadComplete) {
    		this.applySettings();
    	}
    }
    
    /**
     * For each clock, the face, both hands and the label follow that setting's visible flag.
     */
    private void applySettings() {
    	
    	boolean visible = this.clocksSettings.getSetting(0).isVisible();
    	this.clockFace1.setVisible(visible);
    	this.hourHand1.setVisible(visible);
    	this.minuteHand1.setVisible(visible);
    	// The text is set before positioning because the label's width and height, which are used
    	// to center it, depend on the text.
    	this.clockLabel1.setText(this.clocksSettings.getSetting(0).getLabel(), true);
    	// Centers the label horizontally on the face, with its vertical middle at 65 percent of
    	// the face's height from the top.
    	this.clockLabel1.setPosition(
			  	(this.clockFace1.getX() + this.clockFace1.getWidth() / 2) - (this.clockLabel1.getWidth() / 2),
				(this.clockFace1.getY() + this.clockFace1.getHeight() * 0.65f) - (this.clockLabel1.getHeight() / 2));
    	this.clockLabel1.setVisible(visible);
    	
    	visible = this.clocksSettings.getSetting(1).isVisible();
    	this.clockFace2.setVisible(visible);
    	this.hourHand2.setVisible(visible);
    	this.minuteHand2.setVisible(visible);
    	this.clockLabel2.setText(this.clocksSettings.getSetting(1).getLabel(), true);
    	this.clockLabel2.setPosition(
			  	(this.clockFace2.getX() + this.clockFace2.getWidth() / 2) - (this.clockLabel2.getWidth() / 2),
				(this.clockFace2.getY() + this.clockFace2.getHeight() * 0.65f) - (this.clockLabel2.getHeight() / 2));
    	this.clockLabel2.setVisible(visible);
    	
    	visible = this.clocksSettings.getSetting(2).isVisible();
    	this.clockFace3.setVisible(visible);
    	this.hourHand3.setVisible(visible);
    	this.minuteHand3.setVisible(visible);
    	this.clockLabel3.setText(this.clocksSettings.getSetting(2).getLabel(), true);
    	this.clockLabel3.setPosition(
			  	(this.clockFace3.getX() + this.clockFace3.getWidth() / 2) - (this.clockLabel3.getWidth() / 2),
				(this.clockFace3.getY() + this.clockFace3.getHeight() * 0.65f) - (this.clockLabel3.getHeight() / 2));
    	this.clockLabel3.setVisible(visible);
    	
    	// Reads the time zones again, so any settings change also resets the elapsed counter and
    	// recaptures every hand angle.
    	this.initTime();
    }
    
    /**
     * A larger factor gives a shorter period and a faster spin: factor 2 turns 80 seconds per turn
     * into 40. A factor of 0 makes the float period infinite, which makes the computed angle 0, so
     * the gear stops.
     */
    public void setGearLUSpeedFactor(float speedFactor) {
    	this.gearLUPeriod = DEFAULT_GEAR_LU_PERIOD / speedFactor;    	
    }
    
    public void setGearRDSpeedFactor(float speedFactor) {
    	this.gearRDPeriod = DEFAULT_GEAR_RD_PERIOD / speedFactor;
    }
    
    public void setGearRUSpeedFactor(float speedFactor) {
    	this.gearRUPeriod = DEFAULT_GEAR_RU_PERIOD / speedFactor;
    }
    
    public void setGearLDSpeedFactor(float speedFactor) {
    	this.gearLDPeriod = DEFAULT_GEAR_LD_PERIOD / speedFactor;
    }
    
    public void setGearBigSpeedFactor(float speedFactor) {
    	this.gearBigPeriod = DEFAULT_GEAR_BIG_PERIOD / speedFactor;
    }
    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
    	
    	// The base call runs the scene's normal per-frame update before the angles are set.
    	super.onManagedUpdate(pSecondsElapsed);
    	
    	this.time += pSecondsElapsed;    	
    	
    	// Wraps the counter well before float's maximum of about 3.4e38.
    	if (this.time > 1.E38) {
    		this.time -= 1.E38;
    	}
    	    	    	    	
    	// The angle is the fraction of the current turn times 360, so period 80 at time 20 gives
    	// 90 degrees. Paired gears get opposite signs so they turn in opposite directions.
    	float angle = 360f * ( (this.time % this.gearLUPeriod) / this.gearLUPeriod);
        this.gearLU_1.setRotation(-angle);
        this.gearLU_2.setRotation(angle);
        
        angle = 360f * ( (this.time % this.gearRDPeriod) / this.gearRDPeriod);
        this.gearRD_1.setRotation(-angle);
        this.gearRD_2.setRotation(angle);
        
        angle = 360f * ( (this.time % this.gearRUPeriod) / this.gearRUPeriod);
        this.gearRU.setRotation(angle);
         
        angle = 360f * ( (this.time % this.gearLDPeriod) / this.gearLDPeriod);
        this.gearLD_1.setRotation(angle);
        this.gearLD_2.setRotation(-angle);
        this.gearLD_3.setRotation(-angle);

        angle = 360f * ( (this.time % this.gearBigPeriod) / this.gearBigPeriod);
        this.gearBig.setRotation(angle);
         
        // Hands advance from their captured angles by the share of 12 hours or of one hour that
        // has elapsed; after 1800 seconds the hour hands have moved 15 degrees and the minute
        // hands 180.
        angle = (this.time % SECONDS_IN_12_HOURS * 360) / SECONDS_IN_12_HOURS;      	          
        this.hourHand1.setRotation(this.initHourHand1Rotation + angle);
        this.hourHand2.setRotation(this.initHourHand2Rotation + angle);
        this.hourHand3.setRotation(this.initHourHand3Rotation + angle);

        angle = (this.time % SECONDS_IN_HOUR * 360) / SECONDS_IN_HOUR;
        this.minuteHand1.setRotation(this.initMinuteHand1Rotation + angle);
        this.minuteHand2.setRotation(this.initMinuteHand2Rotation + angle);
        this.minuteHand3.setRotation(this.initMinuteHand3Rotation + angle);
    }
    
    /**
     * Tests only clock 1's face rectangle, with its edges excluded; returns false before loadScene
     * has created the face.
     */
    public boolean isInsideClockFace(float x, float y) {
    	
    	return (this.clockFace1 != null && x > this.clockFace1.getX() && x < this.clockFace1.getX() + this.clockFace1.getWidth() && y > this.clockFace1.getY() && y < this.clockFace1.getY() + this.clockFace1.getHeight());
    	
    }
    
}
