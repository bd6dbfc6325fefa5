/*
 * Multi-stage boss that sleeps until woken, then loops a five-shot attack pattern with its hand
 * and, between patterns, throws a bomb or an AggSlime in turn. hitExplosion wakes it or makes its
 * shield flinch, and reflect raises the shield. hit removes one of three health points, and the
 * last one starts a three-second death sequence of explosions that ends with the world's buttons
 * enabled. update drives the state and the hand and shield offsets relative to position; render
 * draws the body, shield and hand from those offsets and runs down the hurt shake.
 */
package net.welvato.ld32.game.entities.enemy;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.Sounds;
import net.welvato.ld32.game.GlobalRandom;
import net.welvato.ld32.game.entities.Bomb;
import net.welvato.ld32.game.entities.Bullet;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.menu.Game;

public class Boss extends Entity {

	Sprite boss, dead, hand, shield;
	Vector2 shieldPosition = new Vector2();
	Vector2 handPosition = new Vector2();
	
	/**
	 * Hand height target per attack step; steps 1 to 5 give -10, -30, -50, -30, -10, paired with x
	 * targets 50, 0, -50, -100, -150, so the hand sweeps an arc from right to left.
	 */
	int[] targety = new int[] {0, -10, -30, -50, -30, -10, 0};
	
	float shieldWave;
	
	int attackStep = 0;
	/**
	 * Starting at the threshold of 3 makes the first pattern begin right after the boss wakes.
	 */
	float attackTimer = 3;
	
	float throwAmount = 0;
	
	boolean attacking = false;
	
	float hurtTimer = 0;
	
	float dieTimer = 0;
	int dieStep = 0;
	
	public float shieldMoveTimer = 0;
	
	public boolean doSlime = false;
	public boolean asleep = true;
	
	/**
	 * Three hits kill it; at one point left the boss idles and moves faster.
	 */
	int HEALTH = 3;
	
	public Boss(MapObject obj) {
		// Map coordinates are doubled into world units and shifted 32 left.
		position.set((float)obj.getProperties().get("x")*2-32, (float)obj.getProperties().get("y")*2);
		boss = new Sprite(new TextureRegion(Art.entity, 32, 80, 32, 32));
		dead = new Sprite(new TextureRegion(Art.entity, 80, 80, 32, 32));
		hand = new Sprite(new TextureRegion(Art.entity, 64, 80, 16, 16));
		shield = new Sprite(new TextureRegion(Art.entity, 64, 96, 16, 16));
		size.set(128, 64);
	}
	
	boolean isDead = false;
	
	@Override
	public void update(Game game) {
		if (isDead) return;
		// The bob angle keeps advancing even while asleep, so the shield and hand sway before the
		// fight.
		shieldWave+=App.delta*150;
		if (shieldWave > 360)
			shieldWave-=360;
		
		if (asleep) return;
		
		if (dieTimer > 0) {
			dieTimer -= App.delta;
			
			// Thresholds start at 3 and drop by 0.2 per step, so one explosion fires about every
			// 0.2 seconds, around sixteen over the three seconds, with a roar on the second.
			if (dieTimer < 3-(dieStep*.2f)) {
				dieStep++;
				game.particles.explosion(position.x+GlobalRandom.random.nextInt(128), position.y-30+GlobalRandom.random.nextInt(200));
				Sounds.explosion.play();
				
				if (dieStep == 2) {
					Sounds.roar.play();
				}
			}
			
			// Holds the hurt shake at full strength for the whole death sequence.
			hurtTimer = 3;
			
			if (dieTimer <= 0) {
				isDead = true;
				game.world.hasButtons = true;
				Sounds.open_door.play();
			}
			return;
		}
		
		if (shieldMoveTimer > 0) {
			shieldMoveTimer -= App.delta;
			// A flinch counts down from 2. In the first half second the shield slides left at 80
			// per second, capped at -30; it holds there until 0.5 is left, then returns at 200 per
			// second.
			if (shieldMoveTimer > 1.5f) {
				shieldPosition.x -= App.delta*80;
				if (shieldPosition.x < -30)
					shieldPosition.x = -30;
			} else if (shieldMoveTimer < .5f) {
				shieldPosition.x += App.delta*200;
				if (shieldPosition.x > 0) {
					shieldPosition.x = 0;
				}
			}
		} else {
			shieldPosition.x = 0;
			shieldMoveTimer=0;
		}
		
		// During the one-second reflect window the shield rises to -30 at 400 per second, then
		// drops back at 200 per second.
		if (reflectTimer > 0) {
			reflectTimer -= App.delta;
			if (shieldPosition.y > -30) {
				shieldPosition.y -= App.delta*400;
				if (shieldPosition.y < -30) {
					shieldPosition.y = -30;
				}
			}
		} else {
			if (shieldPosition.y < 0) {
				shieldPosition.y += App.delta*200;
				if (shieldPosition.y > 0) {
					shieldPosition.y = 0;
				}
			}
		}
		
		if (attackStep == 0) {
			// Idle lasts about 3.3 seconds, or about 2.6 at one health, when the rate becomes 1.15
			// per second.
			attackTimer += App.delta*.9f;
			if (HEALTH == 1)
				attackTimer += App.delta*.25f;
			if (attackTimer > 3) {
				attackTimer = 0;
				attackStep = 1;
			}
			
			if (handPosition.y < 0) {
				handPosition.y += App.delta*50;
				if (handPosition.y > 0) {
					handPosition.y = 0;
				}
			}
			
			if (throwAmount > 0) {
				throwAmount -= App.delta*4;
				if (throwAmount < 0)
					throwAmount = 0;
			}
			
			// After a pattern the hand sits at -150 and returns at 400 per second; the moment it
			// reaches 0 the boss throws once.
			if (handPosition.x < 0) {
				handPosition.x += App.delta*400;
				if (handPosition.x > 0) {
					handPosition.x = 0;
					
					// doSlime starts false, so throws alternate bomb, slime, bomb and so on.
					if (doSlime) {
						doSlime = false;
						game.particles.slime(position.x+handPosition.x+75, position.y+handPosition.y-48);
						game.entities.entities.add(new AggSlime(position.x+handPosition.x+75, position.y+handPosition.y-48));
					} else {
						doSlime = true;
						Bomb bomb = new Bomb(position.x+handPosition.x+75, position.y+handPosition.y-48);
						// The bomb is thrown down at 600 to 699 with a sideways speed of -100 to
						// 99.
						bomb.velocity.y = -(600+GlobalRandom.random.nextInt(100));
						bomb.velocity.x = (-100+GlobalRandom.random.nextInt(200));
						game.entities.entities.add(bomb);
					}
				}
			}
			
		} else {
			attack(game);
		}
	}

	public void attack(Game game) {
		if (!attacking) {
			
			// At one health the hand moves half again as fast.
			float attackSpeed = 1;
			if (HEALTH == 1) {
				attackSpeed = 1.5f;
			}
			
			float target = (100-attackStep*50);
			// Each axis moves toward its target and is clamped onto it exactly, which the equality
			// check below relies on.
			if (handPosition.x > target) {
				handPosition.x -= App.delta*150*attackSpeed;
				if (handPosition.x < target)
					handPosition.x = target;
			} else {
				handPosition.x += App.delta*150*attackSpeed;
				if (handPosition.x > target)
					handPosition.x = target;
			}
			
			if (handPosition.y > targety[attackStep]) {
				handPosition.y -= App.delta*100*attackSpeed;
				if (handPosition.y < targety[attackStep])
					handPosition.y = targety[attackStep];
			} else if (handPosition.y < targety[attackStep]) {
				handPosition.y += App.delta*100*attackSpeed;
				if (handPosition.y > targety[attackStep])
					handPosition.y = targety[attackStep];
			}
			
			if (throwAmount > 0) {
				throwAmount -= App.delta*4;
				if (throwAmount < 0)
					throwAmount = 0;
			}
			
			// Once both targets are reached exactly, the hand switches to the throw phase.
			if (handPosition.y == targety[attackStep] && handPosition.x == target) {
				attacking = true;
			}
		} else {
			// throwAmount rises at 10 per second, so the throw lifts the hand for about a tenth of
			// a second before firing.
			throwAmount += App.delta*10;
			if (throwAmount > 1) {
				attackStep++;
				attacking = false;
				Bullet bullet = new Bullet(handPosition.x+position.x+80, handPosition.y+position.y-40);
				bullet.magic = true;
				game.entities.entities.add(bullet);
				
				game.particles.smoke(handPosition.x+position.x+80, handPosition.y+position.y-60);
				Sounds.magic.play();
				Game.screenShake = .04f;
				
				// After the fifth shot, step 6 returns the boss to idle.
				if (attackStep == 6) attackStep = 0;
			}
		}
	}
	
	public void hitExplosion() {
		// The first call wakes the boss and starts the boss music; later calls only make the
		// shield flinch.
		if (asleep) {
			asleep = false;
			Sounds.roar.play();
			Sounds.playMusic(Sounds.music_boss);
		} else {
			shieldMoveTimer = 2;
			Sounds.back.play();
		}
	}
	
	public void hit(Game game) {
		HEALTH--;
		
		hurtTimer = 1.5f;
		
		Sounds.roar.play();
		
		game.particles.explosion(position.x+GlobalRandom.random.nextInt(128), position.y-30+GlobalRandom.random.nextInt(200));
		game.particles.explosion(position.x+GlobalRandom.random.nextInt(128), position.y-30+GlobalRandom.random.nextInt(200));
		game.particles.explosion(position.x+GlobalRandom.random.nextInt(128), position.y-30+GlobalRandom.random.nextInt(200));
		Sounds.explosion.play();
		
		Game.screenShake = .75f;
		
		// The last hit starts the death sequence and switches back to the game music.
		if (HEALTH == 0) {
			dieTimer = 3;
			Game.screenShake = 3;
			Sounds.playMusic(Sounds.music_game);
		}
	}
	
	@Override
	public void render() {
		
		// The dead pose is drawn once the death sequence has run out.
		if (HEALTH == 0 && dieTimer <= 0) {
			dead.setPosition(position.x, position.y-20);
			dead.setSize(128, 128);
			dead.draw(App.batch());
			return;
		}
		
		float xx = 0;
		float yy = 0;
		if (hurtTimer > 0) {
			hurtTimer -= App.delta;
			// Horizontal shake lies within plus or minus 3 times the timer, so a fresh hit at 1.5
			// jitters up to 4.5 units and fades to zero.
			xx = (-3*hurtTimer)+(GlobalRandom.random.nextFloat()*6*hurtTimer);
		}
		
		boss.setPosition(position.x+xx, position.y+yy);
		boss.setSize(128, 128);
		boss.draw(App.batch());
		
		// The bob stops while the shield is raised.
		if (shieldPosition.y != 0) {
			shieldWave = 0;
		}
		// The shield bob ranges from -10 to 0; the hand below uses the opposite phase and lifts 40
		// units at full throw.
		shield.setPosition(shieldPosition.x+position.x + 10, shieldPosition.y+position.y - 10 + (float)Math.sin(Math.toRadians(shieldWave)) * 5 - 5);
		shield.setSize(64, 64);
		shield.draw(App.batch());
		
		hand.setPosition(handPosition.x + position.x + 80, handPosition.y+position.y - 10 - (float)Math.sin(Math.toRadians(shieldWave)) * 5 - throwAmount*40);
		hand.setSize(64, 64);
		hand.draw(App.batch());
	}

	float reflectTimer = 0;
	public void reflect() {
		// Gives one second of raised shield, counted down in update.
		reflectTimer = 1;
		Sounds.shield.play();
	}
	
}
