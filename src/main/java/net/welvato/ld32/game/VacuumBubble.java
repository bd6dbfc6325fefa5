package net.welvato.ld32.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.welvato.ld32.App;
import net.welvato.ld32.Art;
import net.welvato.ld32.game.entities.Entity;

/**
 * Shows over the player's head what the vacuum holds.
 */
public class VacuumBubble {

	Sprite bubble = new Sprite(new TextureRegion(Art.entity, 0, 80, 32, 32));
	Entity hold;
	float x, y;
	
	public void update(Player player) {
		// Copied on update, so render shows what was held at the last update.
		hold = player.hold;
		// The 48 pixel bubble sits 8 left of the player and 52 above, with the held sprite inset 8
		// inside it.
		x = player.position.x - 8;
		y = player.position.y + 52;
	}
	
	public void render() {
		
		if (hold == null) return;
		
		bubble.setBounds(x, y, 48, 48);
		bubble.draw(App.batch());
		
		// Entities set their sprite's bounds again when they are drawn.
		Sprite held = hold.holdSprite();
		held.setBounds(x + 8, y + 8, 32, 32);
		held.draw(App.batch());
		
	}
	
}
