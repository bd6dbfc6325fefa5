/*
 * Loads one room from its map and builds what it holds. Each object in the "objects" layer becomes
 * an entity added to the shared EntityList, a 32 pixel button, or the door along with the name of
 * the room it leads to. Each update checks every button against the player and any holdable
 * entity, plays a sound when one changes, opens the door once all are down, and asks Game to
 * change level when the player stands in the open door. render draws the tile layer through the
 * caller's camera, then the buttons and the door.
 */
package net.welvato.ld32.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.Sounds;
import net.welvato.ld32.game.entities.Bomb;
import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.game.entities.enemy.AggSlime;
import net.welvato.ld32.game.entities.enemy.Boss;
import net.welvato.ld32.game.entities.enemy.Cannon;
import net.welvato.ld32.game.entities.enemy.Slime;
import net.welvato.ld32.menu.Game;

/**
 * A room: a Tiled map of 16 pixel tiles drawn at twice that size, with its buttons and door.
 */
public class World {

	public String name;
	/**
	 * The room that the next level change loads.
	 */
	public String doorTarget;
	/**
	 * While set, the door opens once every button is down. Boss sets it in a room with none.
	 */
	public boolean hasButtons;
	
	public TiledMap map;
	OrthogonalTiledMapRenderer renderer;
	
	Array<Rectangle> buttons = new Array<Rectangle>();
	boolean[] down;
	Rectangle door;
	String target;
	boolean open = false;
	
	TextureRegion button_up = new TextureRegion(Art.entity, 80, 0, 16, 16);
	TextureRegion button_down = new TextureRegion(Art.entity, 80, 16, 16, 16);
	TextureRegion door_shut = new TextureRegion(Art.entity, 64, 32, 16, 16);
	TextureRegion door_open = new TextureRegion(Art.entity, 80, 32, 16, 16);
	
	public World(String name, EntityList entities) {
		
		this.name = name;
		map = new TmxMapLoader().load("maps/" + name + ".tmx");
		renderer = new OrthogonalTiledMapRenderer(map, 2, App.batch());
		
		for (MapObject obj : map.getLayers().get("objects").getObjects()) {
			MapProperties p = obj.getProperties();
			// Object positions are in map pixels; doubling them matches the renderer's scale of 2,
			// so an object at map x 16 lands at x 32.
			float x = p.get("x", Float.class) * 2;
			float y = p.get("y", Float.class) * 2;
			String type = p.get("type", String.class);
			
			if (type.equals("slime")) entities.entities.add(new Slime(x, y));
			else if (type.equals("aggslime")) entities.entities.add(new AggSlime(x, y));
			else if (type.equals("bomb")) entities.entities.add(new Bomb(x, y));
			else if (type.equals("boss")) entities.entities.add(new Boss(obj));
			else if (type.equals("cannon")) {
				Cannon cannon = new Cannon(x, y);
				// A cannon without the property keeps the default of false.
				cannon.flipVertical = p.get("flipVertical", false, Boolean.class);
				entities.entities.add(cannon);
			}
			else if (type.equals("button")) buttons.add(new Rectangle(x, y, 32, 32));
			else if (type.equals("door")) {
				door = new Rectangle(x, y, 32, 32);
				target = p.get("target", String.class);
			}
		}
		
		// One flag per button, in the same order as buttons; all start up, so a button already
		// covered when the room loads plays its down sound on the first update.
		down = new boolean[buttons.size];
		// With no buttons the door stays shut until something sets this flag later.
		hasButtons = buttons.size > 0;
		
	}
	
	public void update(Game game) {
		
		// all starts true, so with zero buttons it stays true and the door opens on the first
		// update after hasButtons is set.
		boolean all = true;
		for (int i = 0; i < buttons.size; i++) {
			boolean pressed = pressed(buttons.get(i), game);
			if (pressed != down[i]) {
				if (pressed) Sounds.button_down.play();
				else Sounds.button_up.play();
				down[i] = pressed;
			}
			// One button up makes all false for the frame, but the loop still runs to the end so
			// every flag and sound stays current.
			all &= pressed;
		}
		
		// Once open, the door stays open.
		if (hasButtons && all && !open) {
			open = true;
			Sounds.open_door.play();
		}
		
		// door is null in a room without one; doorTarget is written only here (or by R in Game),
		// so it keeps its last value until the player reaches the open door.
		if (open && door != null && door.overlaps(game.player.bounds())) {
			doorTarget = target;
			game.changeLevel = true;
		}
		
	}
	
	/**
	 * The player or anything that can be held keeps a button down.
	 */
	boolean pressed(Rectangle button, Game game) {
		if (button.overlaps(game.player.bounds())) return true;
		for (Entity e : game.entities.entities) {
			// Any entity with a non-null holdSprite counts, so a bomb or a magic bullet resting on
			// a button keeps it down, while a plain bullet does not.
			if (e.holdSprite() != null && button.overlaps(e.getBounds())) return true;
		}
		return false;
	}
	
	public void render(OrthographicCamera camera) {
		
		renderer.setView(camera);
		// Only the tile layer is drawn; the objects layer is read once, in the constructor.
		renderer.renderTileLayer((TiledMapTileLayer) map.getLayers().get("tiles"));
		
		for (int i = 0; i < buttons.size; i++) {
			Rectangle b = buttons.get(i);
			App.batch().draw(down[i] ? button_down : button_up, b.x, b.y, 32, 32);
		}
		if (door != null) App.batch().draw(open ? door_open : door_shut, door.x, door.y, 32, 32);
		
	}
	
	public void dispose() {
		map.dispose();
	}
	
}
