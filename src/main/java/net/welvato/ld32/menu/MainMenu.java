/*
 * Runs the title menu. Each update advances a timer that flips between two title images and moves
 * a wrapping cursor over the options with UP and DOWN. X opens the story, how-to or credits
 * screen. Render draws the current title image, a caption that shifts with it, the options with
 * the selected one bracketed and raised, and key hints. Menu music is started only when it is not
 * already the playing track.
 */
package net.welvato.ld32.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;

import net.welvato.ld32.App;
import net.welvato.ld32.Sounds;

public class MainMenu extends Screen {

	/**
	 * Index into options, and always kept within its bounds by the wrap checks in update.
	 */
	int select = 0;
	String[] options = new String[] {
		"Play",
		"How to Play",
		"About"
	};
	
	Font font;
	
	Texture title, title2;
	Texture back;
	
	public MainMenu() {
		
		font = new Font();
		font.setScale(2f);
		
		title = new Texture(Gdx.files.internal("art/title.png"));
		title2 = new Texture(Gdx.files.internal("art/title2.png"));
		
		back = new Texture(Gdx.files.internal("art/background.png"));
		
		if(Sounds.playing != Sounds.music_menu) Sounds.playMusic(Sounds.music_menu);
		
	}
	
	float titleTimer = 0;
	boolean titleTwo = false;
	
	@Override
	public void update() {
		
		// Alternate between the two title images
		titleTimer += App.delta;
		// Subtracting keeps the overshoot instead of dropping it. With 0.3 s frames, the flip
		// happens at 0.6 and leaves 0.175, then again at 0.9 and leaves 0.05.
		if(titleTimer >= 0.425) {
			titleTimer -= 0.425;
			titleTwo = !titleTwo;
		}
		
		// UP AND DOWN
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.DOWN)) {
			select++;
			// Going past the last entry wraps to the first, and going above the first wraps to the
			// last.
			if(select > options.length - 1) {
				select = 0;
			}
			Sounds.menu.play();
		}
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.UP)) {
			select--;
			if(select < 0) {
				select = options.length - 1;
			}
			Sounds.menu.play();
		}
		
		// Options
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.X)) {
			if(select == 0) {
				App.changeScreen(new Story());
				Sounds.playMusic(Sounds.music_game);
			}else if(select == 1) {
				App.changeScreen(new HowTo());
				Sounds.select.play();
			}else if(select == 2) {
				App.changeScreen(new Credits());
				Sounds.select.play();
			}
		}
		
	}

	@Override
	public void dispose() {
		font.dispose();
		title.dispose();
		title2.dispose();
		back.dispose();
	}

	@Override
	public void render() {
		
		if(!titleTwo)
			App.batch().draw(title, App.width / 2 - 214, App.height / 2 + 20, 428, 200);
		else
			App.batch().draw(title2, App.width / 2 - 214, App.height / 2 + 20, 428, 200);
		
		font.setScale(2f);
		// The caption drops 8 pixels while the second title image shows, so it moves with the
		// image flip.
		if(titleTwo) font.draw("Ludum Dare 32", App.width / 2 - font.getWidth("Ludum Dare 32") / 2, App.height / 2 + 220 - 8);
		else font.draw("Ludum Dare 32", App.width / 2 - font.getWidth("Ludum Dare 32") / 2, App.height / 2 + 220);
		
		// With three options this is the centre minus 100, so the entries sit at offsets -100,
		// -140 and -180. The selected entry is raised by 5.
		int startY = App.height / 2 +  20 * options.length - 40 - 120;
		for(int i = 0; i < options.length; i++) {
			String text = options[i];
			if(i == select) {
				text = "- " + text + " -";
				font.draw(text, App.width / 2 - font.getWidth(text) / 2, startY - 40 * i + 5);
			}else {
				font.draw(text, App.width / 2 - font.getWidth(text) / 2, startY - 40 * i);
			}
		}
		
		font.draw("(X) Select", 20, 40);
		font.draw("(C) Back", 20, 20);
		
		font.draw("Made by Sample Dev", 20, App.height - 40);
		
	}
	
}
