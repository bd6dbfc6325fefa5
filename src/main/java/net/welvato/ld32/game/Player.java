/*
 * Controls the player in a Game screen: arrow keys move, holding X pulls nearby entities with a
 * vacuum and C launches a held one. Each update advances the vacuum bubble, reads input while
 * health remains, damps knockback, moves each axis against the collision map and checks contact
 * with slimes and bullets, which costs health and starts an invulnerability timer. A caught entity
 * leaves the world into hold and launch adds it back. render draws the body and the vacuum,
 * ordered so the vacuum sits behind when facing up.
 */
package net.welvato.ld32.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.Sounds;
import net.welvato.ld32.game.entities.Bullet;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.game.entities.enemy.AggSlime;
import net.welvato.ld32.game.entities.enemy.Slime;
import net.welvato.ld32.menu.Game;

public class Player {

	/**
	 * Speeds in pixels per second; stair_speed replaces speed while collision.overlaps reports
	 * value 2 for the player's bounds.
	 */
	final float speed = 250;
	final float stair_speed = 150;
	/**
	 * suck_power is the pull acceleration at zero distance; range is the vacuum reach in pixels.
	 */
	final float suck_power = 800;
	final float range = 200;
	float launchDelay = 0;
	
	public Vector2 position = new Vector2();
	public Vector2 velocity = new Vector2();
	public Vector2 external_velocity = new Vector2(); // for when knockback is linear
	Sprite player;
	Sprite player_up;
	Sprite player_dead;
	Animation<TextureRegion> walk_x;
	Animation<TextureRegion> walk_up;
	
	Animation<TextureRegion> vacuumSuck;
	
	Sprite vaccum;
	Sprite vaccum_down;
	Sprite vaccum_full;
	Sprite vaccum_down_full;
	
	public Entity hold;		 // held prop
	public Entity justLaunched; // launched entity
	/**
	 * Seconds since justLaunched was set; after 0.2 s it is cleared so that entity can hurt the
	 * player again.
	 */
	float sinceLaunch;
	/**
	 * Walking time, reset to 0 when standing still; it picks the walk frame and plays a step sound
	 * every 0.4 s.
	 */
	float animationTimer;
	
	float vaccumShake;
	/**
	 * Id of the looping vacuum sound, or -1 when none is playing.
	 */
	long vacuumSound = -1;
	
	public VacuumBubble bubble;
	
	// 0 = down
	// 1 = right
	// 2 = up
	// 3 = left
	public int orientation = 1;
	/**
	 * faceRight chooses the horizontal flip; faceDown is false only when moving straight up,
	 * selecting the back-facing sprites.
	 */
	public boolean faceRight = true;
	public boolean faceDown = true;
	
	/**
	 * healthDelay counts down the 2 seconds of invulnerability after a hit; healthBlink is an
	 * angle in degrees whose sine drives the blinking.
	 */
	public float healthBlink = 0;
	public float healthDelay;
	
	Game game;
	
	public Player(Game game) {
		
		this.game = game;
		position.set(App.width/2, App.height/2);
		
		player 		= new Sprite(new TextureRegion(Art.player, 0, 0, 16, 24));
		player_up 	= new Sprite(new TextureRegion(Art.player, 16, 0, 16, 24));
		player_dead = new Sprite(new TextureRegion(Art.player, 32, 0, 32, 24));
		
		walk_x = Art.createAnimation(Art.player, 0, 24, 16, 24, 4);
		walk_x.setPlayMode(PlayMode.LOOP);
		walk_x.setFrameDuration(0.1f);
		
		walk_up = Art.createAnimation(Art.player, 0, 48, 16, 24, 4);
		walk_up.setPlayMode(PlayMode.LOOP);
		walk_up.setFrameDuration(0.1f);
		
		vacuumSuck = Art.createAnimation(Art.entity, 0, 64, 16, 16, 6);
		vacuumSuck.setPlayMode(PlayMode.LOOP);
		vacuumSuck.setFrameDuration(0.02f);
		
		vaccum = new Sprite(new TextureRegion(Art.entity, 0, 0, 32, 16));
		vaccum_down = new Sprite(new TextureRegion(Art.entity, 0, 32, 16, 32));
		vaccum_full = new Sprite(new TextureRegion(Art.entity, 0, 16, 32, 16));
		vaccum_down_full = new Sprite(new TextureRegion(Art.entity, 16, 32, 16, 32));
		
		bubble = new VacuumBubble();
		
	}
	
	boolean playedSound = false;
	
	public void update() {
		
		bubble.update(this);
		
		// When dead, motion stops and, once healthDelay is 1 second or less, a level change is
		// requested with the current world's name as door target.
		if (game.HEALTH > 0) input();
		else {
			
			external_velocity.setZero();
			velocity.setZero();
			
			if (healthDelay <= 1) {
				game.changeLevel = true;
				game.world.doorTarget = game.world.name;
			}
		}
		
		if (justLaunched != null) {
			sinceLaunch += App.delta;
			if (sinceLaunch > 0.2f) {
				sinceLaunch = 0;
				justLaunched = null;
			}
		}
		
		if (velocity.x == 0 && velocity.y == 0) animationTimer = 0;
		else {
			animationTimer += App.delta;
			
			// Subtracting keeps the leftover time, so steps stay 0.4 s apart at any frame rate.
			if (animationTimer > 0.4f) {
				animationTimer -= 0.4f;
				if (GlobalRandom.random.nextBoolean()) Sounds.step1.play();
				else Sounds.step2.play();
				playedSound = false;
			}
		}
								
		// linear velocity dampening
		if      (external_velocity.x > 0) {
			
			// Knockback decays toward zero at 500 pixels per second each second and is clamped so
			// it never overshoots; e.g. 300 reaches 0 after 0.6 s.
			external_velocity.x -= 500 * App.delta;			
			if (external_velocity.x < 0) external_velocity.x = 0;
			
		} else if (external_velocity.x < 0) {
			
			external_velocity.x += 500 * App.delta;			
			if (external_velocity.x > 0) external_velocity.x = 0;
			
		}
		
		if      (external_velocity.y > 0) {
			
			external_velocity.y -= 500 * App.delta;		
			if (external_velocity.y < 0) external_velocity.y = 0;
			
		} else if (external_velocity.y < 0) {
			
			external_velocity.y += 500 * App.delta;			
			if (external_velocity.y > 0) external_velocity.y = 0;
			
		}
				
		// Each axis is tested separately so a blocked x move still lets y slide. If the full step
		// is blocked, the player creeps one pixel at a time toward the obstacle until touching it.
		if (game.collision.placeFree(velocityRect(velocity.x * App.delta + external_velocity.x * App.delta, 0))) {
			position.x += velocity.x * App.delta;
			position.x += external_velocity.x * App.delta;
		}
		else {
			
			int xx = 1;
			if (velocity.x + external_velocity.x < 0) xx = -1;
			
			while (game.collision.placeFree(velocityRect(xx, 0))) position.x += xx;
			
		}
		
		if (game.collision.placeFree(velocityRect(0, velocity.y * App.delta + external_velocity.y * App.delta))) {
			position.y += velocity.y * App.delta;
			position.y += external_velocity.y * App.delta;
		}
		else {
			
			int yy = 1;
			if (velocity.y + external_velocity.y < 0) yy = -1;
			
			while (game.collision.placeFree(velocityRect(0, yy))) position.y += yy;
			
		}
		
		// Only while not invulnerable: the first overlapping slime, aggressive slime or bullet
		// costs one health, starts 2 s of invulnerability and pushes the player away at 300 pixels
		// per second.
		if (healthDelay == 0) {
			
			check: {
				for (Entity e : game.entities.entities) {					
					// The entity just launched is skipped so it cannot hurt the player on its way
					// out.
					if (e.equals(justLaunched)) continue;					
					if (e instanceof Slime || e instanceof AggSlime || e instanceof Bullet) {					
						if (e.getBounds().overlaps(bounds())) {
							
							game.HEALTH--;
							healthDelay = 2;
							
							// Angle from the entity to the player, so the push points away; e.g.
							// an entity directly left gives angle 0 and a push of (300, 0).
							float dir = (float) Math.atan2(position.y-e.position.y, position.x-e.position.x);
							external_velocity.set((float) Math.cos(dir) * 300, (float) Math.sin(dir) * 300);
							Sounds.hurt.play();
							if (e instanceof Bullet) e.remove = true;
							
							// The labeled break leaves after the first hit, so one frame costs at
							// most one health.
							break check;
							
						}
					}
				}
			}
			
		} else {
			healthDelay -= App.delta;
			healthBlink += App.delta * 360 * 4;
			if (healthDelay < 0) {
				healthDelay = 0;
				healthBlink = 0;
			}
		}
		
		
	}
	
	public Rectangle velocityRect(float dx, float dy) {
		// The hitbox is 20 by 30 pixels, 6 right of position; velocityRect is the same box moved
		// by a proposed step.
		return new Rectangle(position.x + 6 + dx, position.y + dy, 20, 30);
	}
	
	public Rectangle bounds() {
		return new Rectangle(position.x + 6, position.y, 20, 30);
	}
	
	public void input() {
		
		float dx = 0;
		float dy = 0;
		
		// Opposite keys cancel; diagonal input gives spd on each axis, about 1.41 times spd
		// overall.
		if (Gdx.input.isKeyPressed(Keys.UP))   dy += 1;
		if (Gdx.input.isKeyPressed(Keys.DOWN)) dy -= 1;
		if (Gdx.input.isKeyPressed(Keys.LEFT))  dx -= 1;
		if (Gdx.input.isKeyPressed(Keys.RIGHT)) dx += 1;
		
		float spd = speed;
		
		if (game.collision.overlaps(bounds(), 2)) {
			spd = stair_speed;
		}
		
		// Facing comes from the previous frame's velocity and is frozen while X is held, so the
		// vacuum keeps pointing one way while the player moves.
		if (!Gdx.input.isKeyPressed(Keys.X)) {
		
			// Horizontal motion takes priority; e.g. velocity (-250, 250) gives orientation 3 and
			// faceRight false.
			if (velocity.x != 0) {
				if (velocity.x < 0) {
					orientation = 3;
					faceRight = false;
				}
				else {
					orientation = 1;
					faceRight = true;
				}
				
			} else if (velocity.y != 0) {
				
				if (velocity.y < 0) orientation = 0;
				else orientation = 2;
				
			}
			
			if      (velocity.y > 0 && velocity.x == 0) faceDown = false;
			else if (velocity.y < 0 || velocity.x != 0) faceDown = true;
			
		}
		
		velocity.x = dx * spd;
		velocity.y = dy * spd;
		
		if (Gdx.input.isKeyPressed(Keys.X)) {
			vaccum();
		} else {
			vaccumShake = 0;
			Sounds.vacuum.stop(vacuumSound);
			vacuumSound = -1;
		}
		
		// isKeyJustPressed fires once per press, so one tap launches once.
		if (hold != null && Gdx.input.isKeyJustPressed(Keys.C)) launch();
		
		if (launchDelay > 0) launchDelay -= App.delta;
		
	}
	
	/**
	 * Pull near by objects with the vaccum. 
	 * 
	 */
	public void vaccum() {
		
		// Nothing is pulled while an entity is already held.
		if (hold != null) return;
		
		// The loop starts once and its id is kept, so later frames don't stack copies.
		if (vacuumSound == -1) vacuumSound = Sounds.vacuum.loop();
				
		vaccumShake += App.delta * 360 * 10;
		// The shake angle advances 3600 degrees per second and is kept within 0 to 360.
		if (vaccumShake > 360) vaccumShake -= 360;
		
		// loop through entities that are close to the player
		for (Entity e : game.entities.entities) {
			
			// Only entities with a hold sprite can be pulled.
			if (e.holdSprite() == null) continue;
						
			// The entity must be in front: facing sideways, its x must lie on that side; facing up
			// or down, the next test checks y, where the local faceDown means orientation 0.
			if (faceRight && e.position.x > position.x || !faceRight && e.position.x < position.x || orientation == 0 || orientation == 2) {
				
				// way of checking if it's in front of the player. may need to make this better
				boolean faceDown = orientation == 0;
				if ((faceDown && e.position.y < position.y || !faceDown && e.position.y > position.y) || orientation == 1 || orientation == 3) { 					
					
					// only pull the objects in a certain range
					if (position.dst2(e.position) < range * range) {					
						
						float dir = (float) Math.atan2(position.y-e.position.y, position.x-e.position.x);
						
						// Pull falls off linearly to zero at range and is divided by weight; e.g.
						// at 100 pixels with weight 1, strength is 0.5, adding 400 pixels per
						// second each second.
						float strength = 1 - position.dst(e.position) / range;
						strength /= e.weight;
						
						// noPull entities are not moved but can still be caught if already inside
						// the intake box.
						if (!e.noPull) {
							e.velocity.x += (float) Math.cos(dir) * suck_power * App.delta * strength;
							e.velocity.y += (float) Math.sin(dir) * suck_power * App.delta * strength;
						}
						
						// Intake box: player bounds moved 32 pixels in the facing direction,
						// widened by 16 when facing sideways.
						Rectangle vac = bounds();
						if      (orientation == 0) vac.y -= 32;
						else if (orientation == 1) { vac.x += 32; vac.width += 16; }
						else if (orientation == 2) vac.y += 32;
						else if (orientation == 3) { vac.x -= 32; vac.width += 16; }
						
						if (e.getBounds().overlaps(vac)) {							
							// The caught entity is flagged for removal and kept in hold; returning
							// catches at most one per frame.
							hold = e;
							e.remove = true;
							Sounds.vacuum.stop(vacuumSound);
							vacuumSound = -1;
							Sounds.swallow.play();
							return;							
						}
						
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Shoots the held object out in front of the player
	 */
	public void launch() {
		
		// Clears the removal flag set on capture and zeroes old motion before the launch velocity
		// is set.
		hold.remove = false;
		hold.velocity.setZero();
		
		// The entity starts 16 pixels out on the facing side, 5 up when sideways, and flies at 800
		// pixels per second that way.
		if      (orientation == 0) {
			hold.position.set(position.x, position.y - 16);
			hold.velocity.y = -800;
		}
		else if (orientation == 1) {
			hold.position.set(position.x + 16, position.y + 5);
			hold.velocity.x = 800;
		}
		else if (orientation == 2) {
			hold.position.set(position.x, position.y + 16);
			hold.velocity.y = 800;
		}
		else if (orientation == 3) {
			hold.position.set(position.x - 16, position.y + 5);
			hold.velocity.x = -800;
		}
		
		hold.launched();
		game.entities.entities.add(hold);
		launchDelay = 0.25f;
		// Recorded so the damage check ignores it for the next 0.2 s.
		justLaunched = hold;
		hold = null;
		Sounds.launch.play();
		
	}
	
	public void render() {
		
		Sprite sprite = player;
		if (!faceDown) sprite = player_up;
		boolean flip = false;
		if (!faceRight) flip = true;
		
		if (velocity.x != 0 || velocity.y != 0) {			
			// A new Sprite per frame wraps the current walk frame: walk_up when walking straight
			// up, otherwise walk_x.
			if (faceDown) sprite = new Sprite(walk_x.getKeyFrame(animationTimer));
			else sprite = new Sprite(walk_up.getKeyFrame(animationTimer));			
		}
		
		if (game.HEALTH <= 0) sprite = player_dead;
		
		float alpha = 1;
		// The blink angle advances 1440 degrees per second, so while invulnerable the sprite is
		// faded for half of each quarter second.
		if (game.HEALTH > 0 && healthDelay > 0 && Math.sin(Math.toRadians(healthBlink)) > 0) {
			alpha = 0.3f;
		}
		
		// Facing up, the vacuum is drawn before the body so it appears behind it.
		if      (orientation == 2) renderVacuum(alpha);
		
		sprite.setFlip(flip, false);
		sprite.setSize(32, 48);
		sprite.setPosition(position.x, position.y);
		// The dead sprite is twice as wide, so it is shifted 32 pixels left.
		if (game.HEALTH <= 0) {
			sprite.setSize(64, 48);
			sprite.setPosition(position.x - 32, position.y);
		} 		
		sprite.draw(App.batch(), alpha);
		
		if (orientation != 2) renderVacuum(alpha);
		
	}
	
	public void renderVacuum(float a) {
		
		if (game.HEALTH <= 0) return;
		
		boolean flip = !faceRight;
		float yadd = 0;
		float xadd = 0;
		// Lowers the vacuum one pixel on walk frames 2 and 3 so it bobs with the steps.
		if (walk_x.getKeyFrameIndex(animationTimer) > 1) yadd = -1;
		
		Sprite vacc = vaccum;
		
		if (hold != null) vacc = vaccum_full;
		// The same shared Sprite objects are resized and flipped on every call, so these settings
		// are reapplied each frame.
		vacc.setSize(64, 32);
		vacc.setFlip(flip, false);
		
		// going up/down, have to use the up/down sprites
		if      (orientation == 0) {
			vacc = vaccum_down;
			if (hold != null) vacc = vaccum_down_full;
			vacc.setSize(32, 64);
			yadd = -35;
			vacc.setFlip(flip, false);
			// flip is cleared so the vertical sprites are placed without the 32-pixel left shift.
			flip = false;
		}
		else if (orientation == 2) {
			vacc = vaccum_down;
			if (hold != null) vacc = vaccum_down_full;
			vacc.setSize(32, 64);
			// Facing up reuses the downward sprite flipped vertically.
			vacc.setFlip(flip, true);
			flip = false;
		}
		
		// A 2-pixel sine shake, applied across the nozzle direction.
		float shake = (float) Math.sin(Math.toRadians(vaccumShake)) * 2;
		if (orientation == 0 || orientation == 2) xadd += shake;
		else yadd += shake;
		
		if (!flip) vacc.setPosition(position.x + xadd, position.y + 10 + yadd);
		else	   vacc.setPosition(position.x - 32 + xadd, position.y + 10 + yadd);
		
		vacc.draw(App.batch(), a);
		
		// vacuum cleaner effect
		if (Gdx.input.isKeyPressed(Keys.X) && hold == null) {
			int xx = 0;
			int yy = 0;
			
			if      (orientation == 0) yy = -8;
			if      (orientation == 1) xx = 57;
			if      (orientation == 2) yy = 52;
			if      (orientation == 3) xx = -25;
			
			Sprite suck = new Sprite(vacuumSuck.getKeyFrame(App.time));
			suck.setSize(32, 32);
			suck.setOriginCenter();
			suck.setPosition(vacc.getX() + xx, vacc.getY() - 8 + yy);
			// Gives -90 degrees for down, 0 for right, 90 for up and 180 for left.
			suck.setRotation(orientation * 90 - 90);
			suck.draw(App.batch());
			
		}
		
	}
	
}
