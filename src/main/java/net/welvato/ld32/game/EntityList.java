package net.welvato.ld32.game;

import java.util.ArrayList;

import net.welvato.ld32.game.entities.Entity;
import net.welvato.ld32.game.entities.SlimeStain;
import net.welvato.ld32.menu.Game;

public class EntityList {

	public ArrayList<Entity> entities = new ArrayList<Entity>();
	
	public void update(Game game) {
		// By index, since entities add to the list while it runs.
		for (int i = 0; i < entities.size(); i++) entities.get(i).update(game);
		// Removal waits until every entity has updated, so flagging another entity never shifts
		// the indices mid-loop.
		entities.removeIf(e -> e.remove);
	}
	
	public void render() {
		// Stains lie under everything else.
		for (Entity e : entities) if (e instanceof SlimeStain) e.render();
		for (Entity e : entities) if (!(e instanceof SlimeStain)) e.render();
	}
	
}
