/*
 * Stationary turret that fires a Bullet from 16 units above its position at random intervals,
 * optionally flipped to shoot in the opposite vertical direction.
 */
package net.welvato.ld32.game.entities.enemy;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.game.GlobalRandom;
import net.welvato.ld32.game.entities.Bullet;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.menu.Game;

public class Cannon extends Entity {

	Sprite spr;
	
	public boolean flipVertical = false;
	
	public Cannon(float x, float y) {
		position.set(x, y);
		spr = new Sprite(new TextureRegion(Art.entity, 80, 48, 16, 16));
		// The field initializer runs first, so the timer starts between -1 and -2 and the first
		// shot comes after 2 to 3 seconds.
		shootTimer -= 1+GlobalRandom.random.nextFloat();
	}
	
	float shootTimer = 0;
	
	@Override
	public void update(Game game) {
		shootTimer+=App.delta;
		if (shootTimer>1) {
			// Keeping the overshoot gives 1 to 2 seconds between shots.
			shootTimer-= 1+GlobalRandom.random.nextFloat();
			Bullet bullet = new Bullet(position.x, position.y + 16);
			// Reverses the bullet's vertical direction and matches the flipped sprite.
			if (flipVertical) bullet.velocity.y = -bullet.velocity.y;
			game.entities.entities.add(bullet);
		}
	}
	
	@Override
	public void render() {
		spr.setPosition(position.x, position.y);
		spr.setSize(32, 32);
		spr.setFlip(false, flipVertical);
		spr.draw(App.batch());
	}

}
