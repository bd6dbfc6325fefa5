/*
 * Plays the first room to check walls and stairs, slime and cannon behaviour, damage and reloads,
 * the button and the door, particle cleanup and pausing. Each test starts a fresh App and plays
 * into level1, so the positions and expected numbers below depend on that room's map.
 */
package net.welvato.ld32.game;

import static net.welvato.ld32.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;

import net.welvato.ld32.game.entities.Bullet;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.game.entities.SlimeStain;
import net.welvato.ld32.game.entities.enemy.AggSlime;
import net.welvato.ld32.game.entities.enemy.Slime;
import net.welvato.ld32.menu.Game;

class RoomTest {

	Game game;
	Player player;
	
	@BeforeEach
	void setUp() {
		start();
		game = play();
		player = game.player;
	}
	
	<T extends Entity> T find(Class<T> type) {
		// Returns the first entity of the type in list order, or null when there is none.
		for (Entity e : game.entities.entities) if (type.isInstance(e)) return type.cast(e);
		return null;
	}
	
	@Test
	void wallsStopThePlayerWhoSlidesAlongThemAndStairsSlowIt() {
		// Entities are cleared so that no enemy pushes or hurts the player while it walks.
		game.entities.entities.clear();
		hold(3, Keys.LEFT);
		// The wall ends at 32 and the hitbox starts 6 pixels into the sprite.
		assertEquals(33, player.position.x + 6, 1);
		float y = player.position.y;
		// Against the wall on the left, LEFT plus UP moves only up: about 125 pixels in 0.5 s,
		// which is 250 px/s.
		hold(0.5f, Keys.LEFT, Keys.UP);
		assertEquals(33, player.position.x + 6, 1);
		assertEquals(y + 125, player.position.y, 5);
		
		// From x 600, 0.5 s to the right ends near 675, a 75 pixel step instead of the 125 seen on
		// open floor, which is taken as the stairs slowing the player.
		player.position.set(600, 150);
		hold(0.5f, Keys.RIGHT);
		assertEquals(675, player.position.x, 5);
	}
	
	@Test
	void slimesHopAggressiveOnesAtThePlayerCannonsFireBothWaysAndStainsFade() {
		AggSlime agg = find(AggSlime.class);
		Slime slime = find(Slime.class);
		float aggDistance = agg.position.dst(player.position);
		float slimeX = slime.position.x, slimeY = slime.position.y;
		// 1.7 s gives the slimes time to hop, and the aggressive one must close in by more than 50
		// pixels.
		frames(1.7f);
		assertTrue(agg.position.dst(player.position) < aggDistance - 50);
		assertTrue(slime.position.x != slimeX || slime.position.y != slimeY);
		
		// A stain must have appeared during those hops.
		SlimeStain stain = find(SlimeStain.class);
		assertNotNull(stain);
		// After another 1.5 s the cannons must have bullets moving both down and up.
		frames(1.5f);
		boolean down = false, up = false;
		for (Entity e : game.entities.entities) {
			if (e instanceof Bullet) {
				down |= e.velocity.y < 0;
				up |= e.velocity.y > 0;
			}
		}
		assertTrue(down && up);
		// Stains last 4 s, and 5.2 s have passed since the start, so this stain must be gone by
		// now.
		frames(2);
		assertFalse(game.entities.entities.contains(stain));
	}
	
	@Test
	void hitsCostHealthWithKnockbackAndSafetyDeathReloadsAndSoDoesR() {
		game.entities.entities.clear();
		// A bullet on the player hits in one frame: health drops to 2, the bullet is removed and
		// knockback is set.
		game.entities.entities.add(new Bullet(player.position.x, player.position.y));
		app.render();
		assertEquals(2, game.HEALTH);
		assertTrue(game.entities.entities.isEmpty());
		assertTrue(player.external_velocity.len() > 0);
		
		// A slime kept on the player hurts it again only once the 2 s of safety are over.
		Slime slime = new Slime(0, 0);
		game.entities.entities.add(slime);
		// 110 frames is about 1.83 s, inside the 2 s of safety; 20 more bring it to about 2.17 s,
		// past it.
		for (int i = 0; i < 110; i++) {
			slime.position.set(player.position);
			app.render();
		}
		assertEquals(2, game.HEALTH);
		for (int i = 0; i < 20; i++) {
			slime.position.set(player.position);
			app.render();
		}
		assertEquals(1, game.HEALTH);
		
		World room = game.world;
		game.entities.entities.add(new Bullet(player.position.x, player.position.y));
		// 2.2 s waits out the safety from the last hit before the final bullet.
		frames(2.2f);
		game.entities.entities.add(new Bullet(player.position.x, player.position.y));
		frames(0.1f);
		assertEquals(0, game.HEALTH);
		// At zero health the room reloads about a second later as a new level1 with full health.
		frames(1.1f);
		assertNotSame(room, game.world);
		assertEquals("level1", game.world.name);
		assertEquals(3, game.HEALTH);
		
		room = game.world;
		// The tap sets changeLevel, and the following render loads the room.
		tap(Keys.R);
		app.render();
		assertNotSame(room, game.world);
	}
	
	@Test
	void standingOnEveryButtonOpensTheDoorToTheRoomItNames() {
		game.entities.entities.clear();
		World room = game.world;
		// (800, 500) is on the door; with the button up, stepping there leaves the room unchanged.
		player.position.set(800, 500);
		frames(0.1f);
		assertSame(room, game.world);
		player.position.set(450, 300);
		
		Rectangle button = room.buttons.get(0);
		// A slime placed on the button holds it down within one frame, and removing the slime lets
		// it up.
		Slime slime = new Slime(button.x, button.y);
		game.entities.entities.add(slime);
		app.render();
		assertTrue(room.down[0]);
		slime.remove = true;
		frames(0.1f);
		assertFalse(room.down[0]);
		
		// The door opened while the slime held the button and stays open after, so walking onto it
		// now loads the boss room.
		player.position.set(800, 500);
		frames(0.1f);
		assertEquals("boss", game.world.name);
	}
	
	@Test
	void effectsPlayOnceAndAreFreed() {
		game.particles.explosion(300, 300);
		game.particles.slime(300, 300);
		app.render();
		// An explosion starts fire and smoke, and slime adds one more, so three effects are
		// running.
		assertEquals(3, game.particles.running.size);
		frames(2);
		// allowCompletion lets each effect end, so after 2 s all of them have been freed.
		assertEquals(0, game.particles.running.size);
	}
	
	@Test
	void losingFocusPausesTheGameUntilX() {
		game.entities.entities.clear();
		float x = player.position.x;
		// Calls pause the way the window listener does on focus loss; RIGHT then moves nothing
		// until X resumes play.
		app.pause();
		hold(0.5f, Keys.RIGHT);
		assertEquals(x, player.position.x);
		tap(Keys.X);
		hold(0.5f, Keys.RIGHT);
		assertTrue(player.position.x > x + 100);
	}
	
}
