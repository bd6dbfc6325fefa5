/*
 * Checks the vacuum, slime fights and the boss during play. Each test starts App fresh, enters
 * level1 and clears its entities, then places entities by hand. The boss tests enter the boss room
 * through Harness.enter and re-read player and the entity list, since load replaces both. shootUp
 * puts the player under the boss with a chosen entity in the vacuum and presses C, so each shot
 * starts from the same place.
 */
package net.welvato.ld32.game.entities.enemy;

import static net.welvato.ld32.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;

import net.welvato.ld32.Sounds;
import net.welvato.ld32.game.Player;
import net.welvato.ld32.game.entities.Bomb;
import net.welvato.ld32.game.entities.Bullet;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.menu.Game;
import net.welvato.ld32.menu.GameComplete;

class FightTest {

	Game game;
	Player player;
	List<Entity> entities;
	
	@BeforeEach
	void setUp() {
		start();
		game = play();
		player = game.player;
		entities = game.entities.entities;
		entities.clear();
	}
	
	<T extends Entity> T find(Class<T> type) {
		for (Entity e : entities) if (type.isInstance(e)) return type.cast(e);
		return null;
	}
	
	Bullet magicBullet(float x, float y) {
		Bullet bullet = new Bullet(x, y);
		bullet.magic = true;
		return bullet;
	}
	
	Boss enterBossRoom() {
		enter(game, "boss");
		// load builds a new Player and EntityList, so the old references would still point at the
		// previous room.
		player = game.player;
		entities = game.entities.entities;
		return find(Boss.class);
	}
	
	/**
	 * Shoots what the player holds, facing up from under the boss.
	 */
	void shootUp(Entity held) {
		player.position.set(430, 250);
		player.orientation = 2;
		player.hold = held;
		tap(Keys.C);
		// 0.3 s lets the shot reach the boss before the caller checks the result.
		frames(0.3f);
	}
	
	@Test
	void xPullsASlimeInAndCShootsItIntoAWallWhereItDies() {
		player.position.set(650, 300);
		// Mid-hop, so no ground friction holds it back.
		Slime slime = new Slime(740, 300);
		slime.air_speed = 300;
		entities.add(slime);
		hold(0.5f, Keys.X);
		assertSame(slime, player.hold);
		// While held, an entity is out of the list; C puts it back.
		assertFalse(entities.contains(slime));
		
		tap(Keys.C);
		assertTrue(entities.contains(slime));
		// The shot leaves at 800 px/s along x.
		assertEquals(800, slime.velocity.x);
		frames(0.5f);
		// Shot into a wall at that speed, the slime dies within 0.5 s.
		assertFalse(entities.contains(slime));
	}
	
	@Test
	void theVacuumSwallowsMagicBulletsButNoOtherBullet() {
		Bullet bullet = new Bullet(680, 300);
		entities.add(bullet);
		hold(0.1f, Keys.X);
		// A plain bullet is neither held nor pulled: noPull keeps its x velocity at 0.
		assertNull(player.hold);
		assertEquals(0, bullet.velocity.x);
		
		Bullet magic = magicBullet(480, 300);
		entities.add(magic);
		hold(0.1f, Keys.X);
		assertSame(magic, player.hold);
	}
	
	@Test
	void wallsKillFastSlimesAggressiveOnesAtTheSecondHitAndBounceSlowOnes() {
		// The slow slime at 500 px/s bounces back, while the aggressive one at 800 px/s loses one
		// health and survives.
		Slime slow = new Slime(700, 400);
		slow.velocity.x = 500;
		AggSlime agg = new AggSlime(700, 200);
		agg.velocity.x = 800;
		agg.air_position = 1;
		entities.add(slow);
		entities.add(agg);
		frames(0.5f);
		assertTrue(entities.contains(slow));
		assertTrue(slow.velocity.x < 0);
		assertEquals(1, agg.health);
		assertTrue(entities.contains(agg));
		
		// A second hit kills the aggressive slime, and a fast plain slime dies at its first.
		agg.velocity.x = 800;
		agg.air_position = 1;
		Slime fast = new Slime(700, 400);
		fast.velocity.x = 800;
		fast.air_position = 1;
		entities.add(fast);
		frames(0.5f);
		assertFalse(entities.contains(agg));
		assertFalse(entities.contains(fast));
	}
	
	@Test
	void aFastAggressiveSlimeCrushesSlimes() {
		Slime slime = new Slime(300, 300);
		AggSlime agg = new AggSlime(300, 300);
		entities.add(slime);
		entities.add(agg);
		// Overlapping at rest, the aggressive slime crushes nothing; moving at 400 px/s, it
		// crushes the slime within one frame.
		app.render();
		assertTrue(entities.contains(slime));
		
		agg.velocity.x = 400;
		app.render();
		assertFalse(entities.contains(slime));
	}
	
	@Test
	void theShieldReflectsAMagicBulletUnlessAnExplosionMovedIt() {
		Boss boss = enterBossRoom();
		entities.clear();
		entities.add(boss);
		
		Bullet bullet = magicBullet(0, 0);
		shootUp(bullet);
		// The shield sends the bullet back at -800 px/s, the reverse of its launch speed, and the
		// boss keeps all 3 health.
		assertEquals(-800, bullet.velocity.y);
		assertEquals(3, boss.HEALTH);
		
		// Bullet checks only shieldMoveTimer > 0, so setting it by hand lets the next bullet
		// through.
		boss.shieldMoveTimer = 2;
		bullet = magicBullet(0, 0);
		shootUp(bullet);
		assertEquals(2, boss.HEALTH);
	}
	
	@Test
	void aBombWakesTheBossWhoAttacksUntilThreeHitsKillItAndOpenItsDoor() {
		Boss boss = enterBossRoom();
		Bomb bomb = find(Bomb.class);
		
		// Starting 100 pixels to the bomb's left, holding X for 1 s pulls the bomb into the
		// vacuum.
		player.position.set(bomb.position.x - 100, bomb.position.y);
		hold(1, Keys.X);
		assertSame(bomb, player.hold);
		shootUp(bomb);
		// The bomb shot at the sleeping boss wakes it and switches to the boss music.
		assertFalse(boss.asleep);
		assertSame(Sounds.music_boss, Sounds.playing);
		
		// Out of the way of its magic bullets while it throws, on the door, which stays shut.
		player.position.set(800, 500);
		boolean magic = false, bombs = false, slimes = false;
		// 540 frames is 9 s of attacks, in which magic bullets, bombs and aggressive slimes must
		// each appear at least once while the game keeps running.
		for (int i = 0; i < 540; i++) {
			app.render();
			for (Entity e : entities) {
				magic |= e instanceof Bullet && ((Bullet) e).magic;
				bombs |= e instanceof Bomb;
				slimes |= e instanceof AggSlime;
			}
		}
		assertTrue(magic && bombs && slimes);
		assertSame(game, screen());
		
		for (int hit = 0; hit < 3; hit++) {
			// Each round clears everything but the boss, moves the shield aside with a bomb, then
			// hits with a magic bullet; three rounds take health from 3 to 0.
			entities.removeIf(e -> e != boss);
			shootUp(new Bomb(0, 0));
			assertTrue(boss.shieldMoveTimer > 0);
			shootUp(magicBullet(0, 0));
		}
		assertEquals(0, boss.HEALTH);
		// 3.1 s lets the death finish and the game music return.
		frames(3.1f);
		assertTrue(boss.isDead);
		assertSame(Sounds.music_game, Sounds.playing);
		
		// The door is open now, and stepping onto it ends the game on GameComplete.
		player.position.set(800, 500);
		frames(0.1f);
		assertTrue(screen() instanceof GameComplete);
	}
	
}
