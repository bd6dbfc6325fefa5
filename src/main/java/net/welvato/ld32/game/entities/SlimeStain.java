/*
 * A floor mark that counts its age in App.delta and removes itself after four seconds; EntityList
 * draws it beneath all other entities.
 */
package net.welvato.ld32.game.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.menu.Game;

public class SlimeStain extends Entity {

	final float lifetime = 4;
	float age = 0;
	
	Sprite sprite = new Sprite(new TextureRegion(Art.entity, 64, 16, 16, 16));
	
	public SlimeStain(float x, float y) {
		position.set(x, y);
	}
	
	@Override
	public void update(Game game) {
		age += App.delta;
		if (age > lifetime) remove = true;
	}
	
	@Override
	public void render() {
		// Alpha starts at 0.5 and falls linearly to 0: at age 2 of 4 it is (1 - 0.5) * 0.5 = 0.25.
		sprite.setBounds(position.x, position.y, 32, 32);
		// Fades out over its lifetime.
		sprite.draw(App.batch(), Math.max(0, 1 - age / lifetime) * .5f);
	}
	
}
