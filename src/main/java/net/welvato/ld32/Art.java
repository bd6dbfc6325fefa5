/*
 * Loads the shared sprite sheets from the art folder when the class is first used, and cuts frame
 * animations from them.
 */
package net.welvato.ld32;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Art {
	
	public static Texture player = loadTexture("player.png");
	public static Texture entity = loadTexture("entity.png");
	public static Texture white = loadTexture("white.png");
	
	public static Texture loadTexture(String source) {
		return new Texture(Gdx.files.internal("art/" + source));
	}
	
	/**
	 * Creates an animation from a horizontal row of frames in the spritesheet.
	 */
	public static Animation<TextureRegion> createAnimation(Texture tex, int x, int y, int w, int h, int frames) {
		
		TextureRegion[] regions = new TextureRegion[frames];
		
		for (int i = 0; i < frames; i++) {
			// Frame i starts w*i pixels right of x; e.g. x=0, w=16, frames=4 gives regions at 0,
			// 16, 32 and 48, all on row y.
			regions[i] = new TextureRegion(tex, x + w * i, y, w, h);
		}
		
		// Each frame lasts 0.2 seconds by default; callers can change it, as Player does.
		return new Animation<TextureRegion>(0.2f, regions);
		
	}

}
