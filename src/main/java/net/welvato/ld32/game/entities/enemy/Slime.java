/*
 * Passive hopping slime that, within 600 units of the player, hops about once a second, slides to
 * a stop and dies on a hard wall impact. Each update handles the hop timer or airborne arc, then
 * ground friction, then per-axis collision. air_position and air_speed hold the hop height, used
 * only for drawing. AggSlime kills it on contact when moving fast.
 */
package net.welvato.ld32.game.entities.enemy;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.Sounds;
import net.welvato.ld32.game.GlobalRandom;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.game.entities.SlimeStain;
import net.welvato.ld32.menu.Game;

public class Slime extends Entity {
	
	final float slowdown = 600;
	/**
	 * Hop speed; with friction of 600 a hop slides for about 0.3 seconds.
	 */
	final float speed = 175;
	
	float jumpTimer = 0;
	float air_position = 0;
	float air_speed = 0;
	
	Sprite sprite, shadow;
	
	/**
	 * Starts false, so hops take a random direction; the aiming branch would turn the angle toward
	 * the player by between -60 and 0 degrees.
	 */
	boolean aggressive = false;
	
	public Slime(float x, float y) {
		position.set(x, y);
		this.sprite = new Sprite(new TextureRegion(Art.entity, 32, 0, 16, 16));
		this.shadow = new Sprite(new TextureRegion(Art.entity, 32, 16, 16, 16));
		size.set(18, 28);
		offset.set(7, 2);
	}


	@Override
	public Sprite holdSprite() {
		return sprite;
	}
	
	@Override
	public void update(Game game) {
		
		// Beyond 600 units the slime is frozen entirely, even mid-air.
		if (position.dst2(game.player.position) > 600*600) return;
		
		if (air_position == 0 && air_speed == 0) {
			
			// The timer advances only while the slime is slower than hop speed on both axes, so a
			// knocked slime waits for friction.
			if (Math.abs(velocity.x) < speed && Math.abs(velocity.y) < speed) {
				jumpTimer +=App.delta;
			}
			
			if (jumpTimer > 1) {
				// The overshoot is kept, so hops come 1 to 1.2 seconds apart.
				jumpTimer -= 1+GlobalRandom.random.nextFloat()*.2f;
				air_speed = 300;
				
				if (GlobalRandom.random.nextBoolean()) {
					Sounds.slime_jump1.play();
				} else Sounds.slime_jump2.play();
				
				if (position.dst2(game.player.position) < 900*900) {
					
					float dir;
					if (aggressive) {
						dir = (float) Math.atan2(game.player.position.y-position.y, game.player.position.x-position.x);
						dir = (float) (dir + Math.toRadians(GlobalRandom.random.nextFloat()*60-60));
					} else {
						dir = (float) Math.toRadians(GlobalRandom.random.nextFloat()*360);
					}
					velocity.set((float)Math.cos(dir)*speed, (float)Math.sin(dir)*speed);
					
					game.entities.entities.add(new SlimeStain(position.x, position.y)); //Drip on jump
				}
			}
			
		} else {
			air_position += air_speed * App.delta;
			air_speed -= 1000 * App.delta;
			// Landing snaps both values to zero, which the grounded check tests; a 300 launch
			// peaks at 45 units and lands after about 0.6 seconds.
			if (air_position < 0) {
				air_speed = 0;
				air_position = 0;
				
				game.entities.entities.add(new SlimeStain(position.x, position.y)); //Drip on landing
			}
		}
		
		// Friction applies only on the ground and is clamped at zero per axis so speed never flips
		// sign.
		if (air_position == 0) {
			if (velocity.x > 0) {
				velocity.x -= slowdown * App.delta;
				if (velocity.x < 0) velocity.x = 0;
			}
			else if (velocity.x < 0) {
				velocity.x += slowdown * App.delta;
				if (velocity.x > 0) velocity.x = 0;
			}
			if (velocity.y > 0) {
				velocity.y -= slowdown * App.delta;
				if (velocity.y < 0) velocity.y = 0;
			}
			else if (velocity.y < 0) {
				velocity.y += slowdown * App.delta;
				if (velocity.y > 0) velocity.y = 0;
			}
		}
		
		if (game.collision.placeFree(bounds(velocity.x * App.delta, 0))) {
			position.x += velocity.x * App.delta;
		} else {
			// One hard impact above 700 kills it; its own hops reach only 175.
			if (Math.abs(velocity.x) > 700) die(game);
			// The blocked axis rebounds at half speed.
			velocity.x = -velocity.x * .5f;
		}
		if (game.collision.placeFree(bounds(0, velocity.y * App.delta))) {
			position.y += velocity.y * App.delta;
		} else {
			if (Math.abs(velocity.y) > 700) die(game);
			velocity.y = -velocity.y * .5f;
		}
	}
	
	public Rectangle bounds(float x, float y) {
		// The collision box is 18 by 20, inset 7 and 4, and shifted by the proposed move.
		return new Rectangle(position.x+x+7, position.y+y+4, 18, 20);
	}
	
	@Override
	public void launched() {
		// Gives a short airborne arc of about 5 units lasting about 0.2 seconds.
		air_speed = 100;
	}
	
	public void die(Game game) {
		for (int i = 0; i < 5; i++)
			game.entities.entities.add(new SlimeStain(position.x + GlobalRandom.random.nextInt(30) - 15, position.y + GlobalRandom.random.nextInt(20) - 10));
		game.particles.slime(position.x+16, position.y+16);
		Sounds.slime_die.play();
		// Marked for removal only after the five stains, the splash and the death sound are added.
		remove = true;
	}

	@Override
	public void render() {

		// Shadow scale falls from 1 on the ground to a floor of 0.2 at 64 units up.
		float scale = 1 - air_position / 80;
		if (scale < .2f) scale = .2f;
		
		shadow.setPosition(position.x, position.y-5);
		shadow.setSize(32, 32);
		shadow.setOriginCenter();
		shadow.setScale(scale);
		shadow.draw(App.batch(), .3f);
		
		sprite.setPosition(position.x, position.y+air_position);
		sprite.setSize(32, 32);
		sprite.setOriginCenter();
		// Squeezed to 75% width while airborne; the reset after drawing keeps the squeeze to
		// airborne frames.
		if (air_position > 0) sprite.setScale(.75f, 1);
		sprite.draw(App.batch(), .9f);
		sprite.setScale(1, 1);
	}

}
