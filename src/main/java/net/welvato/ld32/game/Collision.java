package net.welvato.ld32.game;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Rectangle;

/**
 * Tile types from the map's tile layer: 1 a wall, 2 stairs.
 */
public class Collision {

	/**
	 * Map tiles are 16 pixels but drawn at twice that size, so one tile spans 32 world units.
	 */
	static final int TILE = 32;
	
	TiledMapTileLayer layer;
	
	public Collision(TiledMap map) {
		layer = (TiledMapTileLayer) map.getLayers().get("tiles");
	}
	
	/**
	 * True when r touches no wall and lies inside the map.
	 */
	public boolean placeFree(Rectangle r) {
		// A rectangle reaching past any map edge counts as blocked, so nothing leaves the room.
		if (r.x < 0 || r.y < 0 || r.x + r.width > layer.getWidth() * TILE || r.y + r.height > layer.getHeight() * TILE) return false;
		return !overlaps(r, 1);
	}
	
	/**
	 * True when r touches a tile of type t. Touching edges do not count.
	 */
	public boolean overlaps(Rectangle r, int t) {
		// Floor and ceil cover every tile r spans. An edge on a tile border, x + width = 64, stops
		// at tile 1.
		for (int x = (int) Math.floor(r.x / TILE); x < Math.ceil((r.x + r.width) / TILE); x++) {
			for (int y = (int) Math.floor(r.y / TILE); y < Math.ceil((r.y + r.height) / TILE); y++) {
				Cell cell = layer.getCell(x, y);
				// Empty cells and tiles without a type property read as type 0.
				if (cell != null && cell.getTile().getProperties().get("type", 0, Integer.class) == t) return true;
			}
		}
		return false;
	}
	
}
