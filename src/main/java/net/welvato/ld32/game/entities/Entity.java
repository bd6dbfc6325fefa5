package net.welvato.ld32.game.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.welvato.ld32.menu.Game;

public abstract class Entity {

	public Vector2 position = new Vector2();
	public Vector2 velocity = new Vector2();
	/**
	 * The hitbox, at position + offset.
	 */
	public Vector2 size = new Vector2();
	public Vector2 offset = new Vector2();
	
	/**
	 * Set to drop the entity from the list after this update.
	 */
	public boolean remove = false;
	/**
	 * The vacuum swallows but does not pull it.
	 */
	public boolean noPull = false;
	/**
	 * Heavier entities are pulled less.
	 */
	public float weight = 1;
	
	public Rectangle getBounds() {
		// A new Rectangle on each call, so callers may move it without moving the entity.
		return new Rectangle(position.x + offset.x, position.y + offset.y, size.x, size.y);
	}
	
	/**
	 * The sprite shown while held, or null when the vacuum cannot take it.
	 */
	public Sprite holdSprite() {
		return null;
	}
	
	/**
	 * Called once per frame by EntityList, whose loop also runs entities added during it.
	 */
	public abstract void update(Game game);
	
	public abstract void render();
	
	/**
	 * Called when the player shoots it out of the vacuum.
	 */
	public void launched() {}
	
}
