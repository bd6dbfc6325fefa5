/*
 * Brings up libGDX without a window. start fills Gdx with headless files, mock audio, a mock GL
 * whose shaders report that they compiled and linked, and a 900x600 mock Graphics with a fixed
 * 1/60 s frame. Input is a mock read from the held and just key sets. start then creates App and
 * seeds GlobalRandom. Each app.render call is one frame: tap, hold and frames run frames with keys
 * set, and screen reads App's current screen through reflection. Every test calls start first.
 */
package net.welvato.ld32;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import net.welvato.ld32.game.GlobalRandom;
import net.welvato.ld32.menu.Game;
import net.welvato.ld32.menu.Screen;

/**
 * Runs App as the window does, on the headless backend with a mock GL and a keyboard that the
 * tests press.
 */
public class Harness {

	public static final float DELTA = 1 / 60f;
	static final Set<Integer> held = new HashSet<Integer>();
	static final Set<Integer> just = new HashSet<Integer>();
	public static App app;
	
	public static void start() {
		
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		
		GL20 gl = mock(GL20.class);
		// Non-zero handles make shader and program creation look successful.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> status = inv -> {
			int pname = inv.getArgument(1);
			// Writes 1 for compile and link status queries so shader programs report success; any
			// other query leaves the buffer untouched.
			if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(900);
		when(graphics.getHeight()).thenReturn(600);
		when(graphics.getDeltaTime()).thenReturn(DELTA);
		Gdx.graphics = graphics;
		Gdx.app = mock(Application.class);
		
		Input input = mock(Input.class);
		when(input.isKeyPressed(anyInt())).thenAnswer(inv -> held.contains(inv.getArgument(0)));
		when(input.isKeyJustPressed(anyInt())).thenAnswer(inv -> just.contains(inv.getArgument(0)));
		Gdx.input = input;
		// The key sets are static, so keys left over from a previous test are cleared here.
		held.clear();
		just.clear();
		
		app = new App();
		app.create();
		// Seeded after create so every test sees the same random sequence, such as the screen
		// shake offsets.
		GlobalRandom.random = new Random(1);
		
	}
	
	public static Screen screen() {
		try {
			Field field = App.class.getDeclaredField("screen");
			field.setAccessible(true);
			return (Screen) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
	
	public static void frames(float seconds) {
		// The frame count is rounded: 0.5 s gives 30 frames.
		for (int i = 0; i < Math.round(seconds / DELTA); i++) app.render();
	}
	
	public static void tap(int key) {
		held.add(key);
		// For this one frame the key is both just pressed and held; afterwards it is released.
		just.add(key);
		app.render();
		just.clear();
		held.remove(key);
	}
	
	public static void hold(float seconds, Integer... keys) {
		for (int key : keys) held.add(key);
		// Every held key counts as just pressed on the first frame only and as held after that;
		// 0.5 s runs 1 + round(29) = 30 frames.
		just.addAll(held);
		app.render();
		just.clear();
		frames(seconds - DELTA);
		held.clear();
	}
	
	/**
	 * From the menu through the story into the first room.
	 */
	public static Game play() {
		// Seven X presses go from the menu through the story screens into the first room.
		for (int i = 0; i < 7; i++) tap(Keys.X);
		return (Game) screen();
	}
	
	/**
	 * Loads a room the way a door does.
	 */
	public static void enter(Game game, String room) {
		game.world.doorTarget = room;
		game.changeLevel = true;
		// Game's next update loads the named room, so one render is enough.
		app.render();
	}
	
}
