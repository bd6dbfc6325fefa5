/*
 * Sets up the libGDX application and drives each frame. create seeds the shared random source and
 * builds the sprite batch, a window-sized camera, the shaders and the main menu, then starts the
 * menu music. Each render stores the frame time in the static delta and time fields, updates the
 * current screen, then renders it inside one batch begin/end pair. Other classes reach the batch,
 * size and timing through these statics and swap screens with changeScreen.
 */
package net.welvato.ld32;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import net.welvato.ld32.game.GlobalRandom;
import net.welvato.ld32.menu.Game;
import net.welvato.ld32.menu.MainMenu;
import net.welvato.ld32.menu.Screen;

public class App extends ApplicationAdapter {

	private static SpriteBatch batch;
	private static Screen screen;
	
	public static float delta;
	public static float time;
	public static int width;
	public static int height;
	
	private OrthographicCamera camera;
	
	public static ShaderProgram vignette;
	public static ShaderProgram pass;
	
	/**
	 * Disposes the outgoing screen before replacing it, so it must not be used afterwards; it
	 * needs create to have set the first screen.
	 */
	public static void changeScreen(Screen scrn) {
		
		screen.dispose();
		screen = scrn;
		
	}
	
	public static SpriteBatch batch() {
		return batch;
	}

	@Override
	public void create () {
		
		GlobalRandom.init();
		
		batch = new SpriteBatch();
		
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		
		// The camera spans the window in pixels and is centred on its middle, so drawing
		// coordinates are screen pixels from the bottom-left.
		camera = new OrthographicCamera(width, height);
		camera.position.set(width/2, height/2, 0);
		camera.update();
		
		screen = new MainMenu();
		
		vignette = new ShaderProgram(Gdx.files.internal("shader/vignette.vsh"), Gdx.files.internal("shader/vignette.fsh"));
		pass = new ShaderProgram(Gdx.files.internal("shader/passthrough.vsh"), Gdx.files.internal("shader/passthrough.fsh"));
		vignette.begin();
		vignette.setUniformf("u_resolution", width, height);
		vignette.end();
		
		// Logging is switched off here, so the shader status messages below are dropped.
		Gdx.app.setLogLevel(Application.LOG_NONE);
		if (!vignette.isCompiled()) Gdx.app.log("Shader", vignette.getLog());
		else Gdx.app.log("Shader", "compiled");
		
		Sounds.playMusic(Sounds.music_menu);
		
	}
	
	@Override
	public void pause() {		
		// Only a Game screen has a pause flag; other screens ignore the pause event.
		if (screen instanceof Game) ((Game) screen).pause = true;	
	}
	
	@Override
	public void render () {
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		delta = Gdx.graphics.getDeltaTime();
		time += delta;		
		
		screen.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		screen.render();
		
		batch.end();
		
		if (Gdx.input.isKeyJustPressed(Keys.M)) {
			// M flips the shared volume between 0 and 1; music changes at once, and effects pick
			// it up on their next play.
			if (Sounds.SFX == 1) Sounds.SFX = 0;
			else Sounds.SFX = 1;
			Sounds.playing.setVolume(Sounds.SFX);
		}
		
	}
}
