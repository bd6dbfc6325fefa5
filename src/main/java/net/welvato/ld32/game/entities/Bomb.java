/*
 * A bomb that can be sucked up and shot. Each update slows it by a fixed friction and moves it one
 * axis at a time only where Collision finds the place free. Once launched, it blows up when it
 * hits a wall or touches the Boss. The explosion starts fire and smoke, shakes the screen, calls
 * hitExplosion on every Boss whose centre is within 150 pixels of the bomb's centre, and marks the
 * bomb for removal.
 */
package net.welvato.ld32.game.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.Sounds;
import net.welvato.ld32.game.entities.enemy.Boss;
import net.welvato.ld32.menu.Game;

public class Bomb extends Entity {

	final float slowdown = 300;
	
	boolean launched = false;
	
	Sprite sprite = new Sprite(new TextureRegion(Art.entity, 64, 0, 16, 16));
	
	public Bomb(float x, float y) {
		position.set(x, y);
		size.set(20, 20);
		offset.set(6, 6);
	}
	
	@Override
	public Sprite holdSprite() {
		return sprite;
	}
	
	@Override
	public void launched() {
		launched = true;
	}
	
	@Override
	public void update(Game game) {
		
		// Friction brings it to rest; the speed never goes below zero.
		float speed = velocity.len();
		// Rescales velocity to the reduced length and keeps its direction: at 600 px/s with a
		// delta of 1/60, the speed drops by 5 to 595.
		if (speed > 0) velocity.scl(Math.max(0, speed - slowdown * App.delta) / speed);
		
		boolean hit = false;
		// X and Y are tried separately, so a diagonal throw into a wall keeps sliding along it; a
		// blocked axis is zeroed and counts as a hit.
		if (game.collision.placeFree(bounds(velocity.x * App.delta, 0))) position.x += velocity.x * App.delta;
		else {
			velocity.x = 0;
			hit = true;
		}
		if (game.collision.placeFree(bounds(0, velocity.y * App.delta))) position.y += velocity.y * App.delta;
		else {
			velocity.y = 0;
			hit = true;
		}
		
		// Before launch, a bomb that bumps a wall just stops and stays where it is.
		if (!launched) return;
		for (Entity e : game.entities.entities) {
			if (e instanceof Boss && e.getBounds().overlaps(getBounds())) hit = true;
		}
		if (hit) explode(game);
		
	}
	
	/**
	 * Returns a fresh hitbox shifted by x, y, leaving position unchanged.
	 */
	Rectangle bounds(float x, float y) {
		Rectangle r = getBounds();
		r.x += x;
		r.y += y;
		return r;
	}
	
	void explode(Game game) {
		
		// The centre of the 32 pixel sprite.
		game.particles.explosion(position.x + 16, position.y + 16);
		Sounds.explosion.play();
		Game.screenShake = .5f;
		
		Vector2 centre = new Vector2();
		for (Entity e : game.entities.entities) {
			if (e instanceof Boss && e.getBounds().getCenter(centre).dst(position.x + 16, position.y + 16) < 150) ((Boss) e).hitExplosion();
		}
		remove = true;
		
	}
	
	@Override
	public void render() {
		sprite.setBounds(position.x, position.y, 32, 32);
		sprite.draw(App.batch());
	}
	
}
