/*
 * Shows the control instructions. Pressing C returns to a new main menu whose cursor is already on
 * its second entry.
 */
package net.welvato.ld32.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import net.welvato.ld32.App;
import net.welvato.ld32.Sounds;

public class HowTo extends Screen {

	Font font;
	
	public HowTo() {
		font = new Font();
	}
	
	@Override
	public void update() {
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.C)) {
			MainMenu menu = new MainMenu();
			// Index 1 is "How to Play" in MainMenu's options array. It is set before the screen
			// change, so the new menu opens with that entry highlighted rather than "Play".
			menu.select = 1;
			App.changeScreen(menu);
			Sounds.back.play();
		}
		
	}

	@Override
	public void dispose() {
		font.dispose();
	}

	@Override
	public void render() {
		
		font.setScale(5f);
		font.drawCentre("How to Play", App.width / 2, App.height / 2 + 150);
		
		font.setScale(2f);
		
		font.drawCentre("Move with the arrow keys. Vacuum with (X).", App.width / 2, App.height / 2 + 50);
		font.drawCentre("Shoot vacuumed objects with (C).", App.width / 2, App.height / 2 + 20);
		font.drawCentre("Restart level with (R).", App.width / 2, App.height / 2 - 20);
		font.drawCentre("...", App.width / 2, App.height / 2 - 80);
		font.drawCentre("Press (M) to mute game.", App.width / 2, App.height / 2 - 150);
		
		String text = "(C) Back";
		font.drawCentre(text, App.width / 2, App.height / 2 - 250);
		
	}
	
}
