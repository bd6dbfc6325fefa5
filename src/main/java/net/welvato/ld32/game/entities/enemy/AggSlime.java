/*
 * Hopping slime enemy that slides to a stop under ground friction and bounces off walls; while
 * aggressive it aims each hop at the player. Each update runs in a fixed order: a distance gate,
 * then the hop timer or airborne arc, then friction, per-axis collision with wall-impact damage,
 * facing, and finally crushing any plain Slime it touches while moving fast. The hop height lives
 * in air_position and air_speed, which only affect drawing. Position and velocity carry the ground
 * movement that render also reads.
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

public class AggSlime extends Entity {
	
	/**
	 * Ground friction in units per second squared; from the hop speed of 200 a slime stops in a
	 * third of a second.
	 */
	final float slowdown = 600;
	final float speed = 200;
	
	float jumpTimer = 0;
	float air_position = 0;
	float air_speed = 0;
	
	Sprite sprite, sprite2, shadow;
	
	/**
	 * Chooses between aiming hops at the player and picking a random direction.
	 */
	boolean aggressive = true;
	
	boolean faceRight = true;
	
	/**
	 * Hard wall impacts above 700 units per second each take one point, so two such impacts kill
	 * it.
	 */
	public int health = 2;
	
	public AggSlime(float x, float y) {
		position.set(x, y);
		this.sprite = new Sprite(new TextureRegion(Art.entity, 32, 48, 16, 16));
		this.sprite2 = new Sprite(new TextureRegion(Art.entity, 48, 48, 16, 16));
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
		
		// Squared distance avoids a square root; beyond 1200 units the slime is frozen entirely,
		// even mid-air.
		if (position.dst2(game.player.position) > 1200*1200) return;
		
		if (air_position == 0 && air_speed == 0) {
			
			// The hop timer only advances while both velocity components are below hop speed, so a
			// slime that has been knocked away waits until friction slows it.
			if (Math.abs(velocity.x) < speed && Math.abs(velocity.y) < speed) {
				jumpTimer +=App.delta;
			}
			
			if (jumpTimer > 1) {
				// Subtracting keeps the overshoot: 1.02 minus 0.75 leaves 0.27, so the next hop
				// comes about 0.73 seconds later, giving 0.6 to 0.9 seconds between hops.
				jumpTimer -= .6f+GlobalRandom.random.nextFloat()*.3f;
				// Starts a hop; with gravity of 1000 below, a 300 launch peaks at 45 units and
				// lands after about 0.6 seconds.
				air_speed = 300;
				if (GlobalRandom.random.nextBoolean()) {
					Sounds.slime_jump1.play();
				} else Sounds.slime_jump2.play();
				
				// Between 900 and 1200 units the hop is made in place, with no sideways push and
				// no stain.
				if (position.dst2(game.player.position) < 900*900) {
					
					float dir;
					if (aggressive) {
						dir = (float) Math.atan2(game.player.position.y-position.y, game.player.position.x-position.x);
						// Adds a random spread of plus or minus 10 degrees to the direction toward
						// the player.
						dir = (float) (dir + Math.toRadians(GlobalRandom.random.nextFloat()*20-10));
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
			// Landing snaps both values back to exactly zero, which is what the grounded check
			// above tests for.
			if (air_position < 0) {
				air_speed = 0;
				air_position = 0;
				
				game.entities.entities.add(new SlimeStain(position.x, position.y)); //Drip on landing
			}
		}
		
		// Friction applies only on the ground, so a hop keeps its full speed until landing; each
		// axis is clamped at zero so it never reverses sign.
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
		
		// Axes are tested separately so a slime blocked in one direction can still slide along the
		// wall in the other.
		if (game.collision.placeFree(bounds(velocity.x * App.delta, 0))) {
			position.x += velocity.x * App.delta;
		} else {
			// Its own hops reach only 200, so damage needs a much faster velocity set from
			// elsewhere.
			if (Math.abs(velocity.x) > 700) {
				health--;
				if (health <= 0) {
					die(game);
				} else {
					for (int i = 0; i < 5; i++)
						game.entities.entities.add(new SlimeStain(position.x + GlobalRandom.random.nextInt(30) - 15, position.y + GlobalRandom.random.nextInt(20) - 10));
					game.particles.slime(position.x+16, position.y+16);
				}
			}
			// The blocked axis rebounds at 15% of its speed in the opposite direction.
			velocity.x = -velocity.x * .15f;
		}
		if (game.collision.placeFree(bounds(0, velocity.y * App.delta))) {
			position.y += velocity.y * App.delta;
		} else {
			if (Math.abs(velocity.y) > 700) {
				health--;
				if (health <= 0) {
					die(game);
				} else {
					for (int i = 0; i < 5; i++)
						game.entities.entities.add(new SlimeStain(position.x + GlobalRandom.random.nextInt(30) - 15, position.y + GlobalRandom.random.nextInt(20) - 10));
					game.particles.slime(position.x+16, position.y+16);
				}
			}
			velocity.y = -velocity.y * .15f;
		}
		
		// Keeps the last facing when horizontal speed is zero.
		if (velocity.x < 0) {
			faceRight = false;
		} else if (velocity.x > 0) {
			faceRight = true;
		}
		
		// Above 300 units per second on either axis it kills every overlapping plain Slime, a
		// speed its own hops never reach.
		if (Math.abs(velocity.x) > 300 || Math.abs(velocity.y) > 300) {
			// Stains added by die are appended to the list being scanned, and size is re-read on
			// each pass.
			for (int i = 0; i < game.entities.entities.size(); i++) {
				Entity entity = game.entities.entities.get(i);
				if (entity instanceof Slime) {
					if (entity.getBounds().overlaps(getBounds())) {
						((Slime)entity).die(game);
					}
				}
			}
		}
		
	}
	
	public Rectangle bounds(float x, float y) {
		// The collision box is 18 by 20, inset 7 and 4 from position and shifted by the proposed
		// move.
		return new Rectangle(position.x+x+7, position.y+y+4, 18, 20);
	}
	
	@Override
	public void launched() {
		// Puts it into the airborne branch with a small arc: a rise of about 5 units lasting about
		// 0.2 seconds.
		air_speed = 100;
	}
	
	public void die(Game game) {
		for (int i = 0; i < 5; i++)
			game.entities.entities.add(new SlimeStain(position.x + GlobalRandom.random.nextInt(30) - 15, position.y + GlobalRandom.random.nextInt(20) - 10));
		game.particles.slime(position.x+16, position.y+16);
		Sounds.slime_die.play();
		// The splash effects are added before the removal flag is set, so they outlive the slime.
		remove = true;
	}

	@Override
	public void render() {
		
		// The shadow shrinks with height, from 1 on the ground to a floor of 0.2 at 64 units; at
		// the 45-unit hop peak it is about 0.44.
		float scale = 1 - air_position / 80;
		if (scale < .2f) scale = .2f;
		
		shadow.setPosition(position.x, position.y-5);
		shadow.setSize(32, 32);
		shadow.setOriginCenter();
		shadow.setScale(scale);
		shadow.draw(App.batch(), .3f);
		Sprite spr = sprite;
		// A separate frame is drawn while airborne.
		if (air_position > 0) {
			spr = sprite2;
		}
		spr.setFlip(faceRight, false);
		spr.setPosition(position.x, position.y+air_position);
		spr.setSize(32, 32);
		spr.draw(App.batch(), .9f);
		spr.setScale(1, 1);
	}

}
