/*
 * Tests the main menu and the screens it leads to, using static harness helpers that tap keys,
 * advance time and return the current screen. Each test starts fresh in setUp, then checks fields
 * such as the selection, story step, sound and completion time.
 */
package net.welvato.ld32.menu;

import static net.welvato.ld32.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;

import net.welvato.ld32.Sounds;

class MenuTest {

	@BeforeEach
	void setUp() {
		start();
	}
	
	MainMenu menu() {
		return (MainMenu) screen();
	}
	
	@Test
	void startsOnTheMenuWithItsMusicAndAlternatingTitles() {
		assertSame(Sounds.music_menu, Sounds.playing);
		assertFalse(menu().titleTwo);
		// Each 0.45 seconds of frames flips titleTwo, so two steps bring it back to false.
		frames(0.45f);
		assertTrue(menu().titleTwo);
		frames(0.45f);
		assertFalse(menu().titleTwo);
	}
	
	@Test
	void upAndDownWrapAroundAndXOpensEachOption() {
		tap(Keys.UP);
		// UP from option 0 wraps to 2 and DOWN wraps back to 0, so there are three options.
		assertEquals(2, menu().select);
		tap(Keys.DOWN);
		assertEquals(0, menu().select);
		tap(Keys.DOWN);
		tap(Keys.X);
		assertTrue(screen() instanceof HowTo);
		
		start();
		tap(Keys.UP);
		tap(Keys.X);
		assertTrue(screen() instanceof Credits);
		
		start();
		tap(Keys.X);
		assertTrue(screen() instanceof Story);
		assertSame(Sounds.music_game, Sounds.playing);
	}
	
	@Test
	void howToPlayGoesBackWithItsOptionSelected() {
		tap(Keys.DOWN);
		tap(Keys.X);
		tap(Keys.C);
		assertEquals(1, menu().select);
	}
	
	@Test
	void aboutGoesBackWithItsOptionSelected() {
		tap(Keys.UP);
		tap(Keys.X);
		tap(Keys.C);
		assertEquals(2, menu().select);
	}
	
	@Test
	void storyStepsThroughSixFramesThenStartsTheGame() {
		tap(Keys.X);
		// The first X opened the story; five more reach step 5, and a sixth starts the game.
		for (int i = 1; i <= 5; i++) {
			tap(Keys.X);
			assertEquals(i, ((Story) screen()).step);
		}
		tap(Keys.X);
		Game game = (Game) screen();
		assertEquals("level1", game.world.name);
		assertEquals(3, game.HEALTH);
	}
	
	@Test
	void mToggleMutesAndUnmutes() {
		tap(Keys.M);
		assertEquals(0, Sounds.SFX);
		tap(Keys.M);
		assertEquals(1, Sounds.SFX);
	}
	
	@Test
	void theLastDoorShowsTheTimePlayedAndCGoesBack() {
		Game game = play();
		enter(game, "boss");
		// As the boss's death does: the room has no buttons, so its door opens.
		game.world.hasButtons = true;
		frames(1);
		game.player.position.set(800, 500);
		frames(0.1f);
		GameComplete complete = (GameComplete) screen();
		// About 1.1 seconds of frames shows as 00:01.
		assertEquals("00:01", complete.time);
		tap(Keys.C);
		assertTrue(screen() instanceof MainMenu);
	}
	
	@Test
	void gameCompleteMinutesAreNotCapped() {
		// 6000 / 60 gives 100 minutes, printed in full.
		assertEquals("100:00", new GameComplete(6000).time);
	}
	
}
