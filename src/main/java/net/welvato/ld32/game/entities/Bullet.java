/*
 * A moving shot. Each update moves it by velocity times App.delta and removes it once its hitbox
 * leaves free space. It starts at 200 px/s downward. Once launched from the vacuum, touching the
 * Boss either hurts it and removes the bullet, or, while the shield is in place, sends it back the
 * way it came.
 */
package net.welvato.ld32.game.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.game.entities.enemy.Boss;
import net.welvato.ld32.menu.Game;

public class Bullet extends Entity {

	/**
	 * Only a magic bullet can be swallowed and shot back.
	 */
	public boolean magic = false;
	boolean launched = false;
	
	Sprite sprite = new Sprite(new TextureRegion(Art.entity, 48, 0, 16, 16));
	Sprite magicSprite = new Sprite(new TextureRegion(Art.entity, 48, 16, 16, 16));
	
	public Bullet(float x, float y) {
		position.set(x, y);
		velocity.y = -200;
		size.set(16, 16);
		offset.set(8, 8);
		noPull = true;
	}
	
	@Override
	public Sprite holdSprite() {
		// Plain bullets return null, so the vacuum cannot hold them and buttons ignore them.
		return magic ? magicSprite : null;
	}
	
	@Override
	public void launched() {
		launched = true;
	}
	
	@Override
	public void update(Game game) {
		
		position.mulAdd(velocity, App.delta);
		if (!game.collision.placeFree(getBounds())) remove = true;
		
		if (!launched) return;
		for (Entity e : game.entities.entities) {
			if (e instanceof Boss && e.getBounds().overlaps(getBounds())) {
				Boss boss = (Boss) e;
				// Only while an explosion holds the shield aside does the bullet get through.
				if (boss.shieldMoveTimer > 0) {
					boss.hit(game);
					remove = true;
				} else {
					boss.reflect();
					// Reversing instead of removing makes the bullet fly back; clearing launched
					// stops it from hitting the boss again on later frames while it still
					// overlaps.
					velocity.scl(-1);
					launched = false;
				}
			}
		}
		
	}
	
	@Override
	public void render() {
		Sprite spr = magic ? magicSprite : sprite;
		spr.setBounds(position.x, position.y, 32, 32);
		spr.draw(App.batch());
	}
	
}
