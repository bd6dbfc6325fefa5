/*
 * Test screen that draws smoke and fire particle effects following the mouse pointer, plus sample
 * text in the game font. Both effects load from the particles folder, advance each update by
 * App.delta and are released in dispose.
 */
package net.welvato.ld32.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import net.welvato.ld32.App;
import net.welvato.ld32.menu.Font;
import net.welvato.ld32.menu.Screen;

public class ParticleTest extends Screen {

	/**
	 * Letters, digits and punctuation drawn at the bottom-left to show how the font renders them.
	 */
	private static final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,!?\"-:@";
	
	Font font;
	ParticleEffect smoke;
	ParticleEffect fire;
	
	public ParticleTest() {
		
		smoke = new ParticleEffect();
		smoke.load(Gdx.files.internal("particles/smoke.p"), Gdx.files.internal("particles"));
		smoke.setPosition(450, 300);
		smoke.start();
		smoke.scaleEffect(0.25f);
		
		fire = new ParticleEffect();
		fire.load(Gdx.files.internal("particles/fire.p"), Gdx.files.internal("particles"));
		fire.setPosition(450, 300);
		fire.start();
		fire.scaleEffect(0.4f);
		
		font = new Font();
		font.setScale(2);
	}
	
	@Override
	public void update() {		
		smoke.update(App.delta);
		fire.update(App.delta);
		// Input y counts down from the top of the window while drawing counts up, so it is
		// flipped; e.g. 100 pixels from the top of a 600-pixel window gives y = 500.
		smoke.setPosition(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
		fire.setPosition(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
	}
	
	@Override
	public void dispose() {		
		smoke.dispose();
		fire.dispose();
	}
	
	@Override
	public void render() {
		
		// Drawn into App's already open batch, so render must run between its begin and end.
		smoke.draw(App.batch());
		fire.draw(App.batch());
		
		font.draw(chars, 10, 10);
		font.draw("contact@mail.example", 10, 40);
		
	}
	
}
