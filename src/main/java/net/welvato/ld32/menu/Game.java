/*
 * Runs the rooms. load builds a fresh EntityList, World, Collision and Player for a room name, in
 * that order, because World fills the list and Collision reads World's map. Each update either
 * waits for X while paused, loads the room chosen by a door or by R, or steps the player,
 * entities, world and particles in that order and adds to the play time. render draws the room
 * through a shaking camera with the vignette shader, then draws the health squares and pause text
 * through a still camera with the plain shader.
 */
package net.welvato.ld32.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.game.Collision;
import net.welvato.ld32.game.EntityList;
import net.welvato.ld32.game.GlobalRandom;
import net.welvato.ld32.game.Particles;
import net.welvato.ld32.game.Player;
import net.welvato.ld32.game.World;

public class Game extends Screen {

	/**
	 * Seconds of screen shake left.
	 */
	public static float screenShake;
	
	public int HEALTH = 3;
	public boolean pause = false;
	/**
	 * Set to load the room that world.doorTarget names on the next update.
	 */
	public boolean changeLevel = false;
	
	public World world;
	public Collision collision;
	public EntityList entities;
	public Player player;
	public Particles particles = new Particles();
	
	OrthographicCamera camera = new OrthographicCamera(App.width, App.height);
	Font font = new Font();
	
	/**
	 * Seconds played, shown on the Game Complete screen.
	 */
	float time = 0;
	
	public Game() {
		load("level1");
	}
	
	void load(String name) {
		
		// The last door leads out of the game.
		if (name.equals("end")) {
			App.changeScreen(new GameComplete(time));
			return;
		}
		
		// The old map is released before the new room replaces it; the particles carry over.
		if (world != null) world.dispose();
		entities = new EntityList();
		world = new World(name, entities);
		collision = new Collision(world.map);
		player = new Player(this);
		// Health and changeLevel are reset for every room, so both R and a reload after death
		// start at full health.
		HEALTH = 3;
		changeLevel = false;
		
	}
	
	@Override
	public void update() {
		
		if (pause) {
			if (Gdx.input.isKeyJustPressed(Keys.X)) pause = false;
			return;
		}
		
		if (changeLevel) {
			load(world.doorTarget);
			// The frame that loads a room does nothing else; the new room first updates on the
			// next frame.
			return;
		}
		
		time += App.delta;
		
		if (Gdx.input.isKeyJustPressed(Keys.R)) {
			changeLevel = true;
			// R reloads the current room by naming it as the door target.
			world.doorTarget = world.name;
		}
		
		player.update();
		entities.update(this);
		world.update(this);
		particles.update();
		
		// screenShake is static, so Bomb can set it without a Game; it counts down in seconds and
		// may stop slightly below zero.
		if (screenShake > 0) screenShake -= App.delta;
		
	}
	
	@Override
	public void render() {
		
		SpriteBatch batch = App.batch();
		
		camera.position.set(App.width / 2, App.height / 2, 0);
		// Adds a random offset from -4 to 4 pixels on each axis.
		if (screenShake > 0) camera.position.add(GlobalRandom.random.nextInt(9) - 4, GlobalRandom.random.nextInt(9) - 4, 0);
		camera.update();
		
		batch.setShader(App.vignette);
		world.render(camera);
		entities.render();
		player.render();
		player.bubble.render();
		particles.render();
		
		// The health and pause text sit still and outside the vignette.
		batch.setShader(App.pass);
		camera.position.set(App.width / 2, App.height / 2, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		// Draws one 20 pixel square per health point, 30 pixels apart, starting near the top-left
		// corner.
		for (int i = 0; i < HEALTH; i++) batch.draw(Art.white, 20 + i * 30, App.height - 40, 20, 20);
		
		if (pause) {
			font.setScale(5f);
			font.drawCentre("Paused", App.width / 2, App.height / 2 + 50);
			font.setScale(2f);
			font.drawCentre("(X) Continue", App.width / 2, App.height / 2 - 50);
		}
		
	}
	
	@Override
	public void dispose() {
		world.dispose();
		particles.dispose();
		font.dispose();
	}
	
}
