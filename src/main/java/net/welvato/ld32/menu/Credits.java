/*
 * Shows the About screen as fixed text. When C is pressed it goes back to a new MainMenu with the
 * About entry already selected, and plays the back sound.
 */
package net.welvato.ld32.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import net.welvato.ld32.App;
import net.welvato.ld32.Sounds;

public class Credits extends Screen {

	Font font;
	
	public Credits() {
		font = new Font();
	}
	
	@Override
	public void update() {
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.C)) {
			MainMenu menu = new MainMenu();
			// "About" is option index 2 in MainMenu.
			menu.select = 2;
			App.changeScreen(menu);
			Sounds.back.play();
		}
		
	}

	@Override
	public void dispose() {
		// The screen owns its Font and releases it here.
		font.dispose();
	}

	@Override
	public void render() {
		
		// The scale is set before each group of text because Font keeps whatever scale was set
		// last.
		font.setScale(5f);
		font.drawCentre("About", App.width / 2, App.height / 2 + 150);
		
		font.setScale(2f);
		
		font.drawCentre("Made by Sample Dev", App.width / 2, App.height / 2 + 20);
		font.drawCentre("for the 32nd Ludum Dare game competition.", App.width / 2, App.height / 2 - 20);
		
		font.drawCentre("(C) Back", App.width / 2, App.height / 2 - 250);
		
	}
	
}
