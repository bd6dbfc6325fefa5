/*
 * Plays a six-panel intro. Each X press advances step, and render shows that panel's 32x32 sheet
 * cell scaled to 128x128 with its caption. Pressing X on the last panel starts the game instead of
 * advancing.
 */
package net.welvato.ld32.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.welvato.ld32.App;
import net.welvato.ld32.Sounds;

public class Story extends Screen {

	int step = 0;
	
	Texture tex;
	TextureRegion[] stories;
	
	String[] text = new String[] {
			":(",
			"What?",
			"could that be...?!",
			"It is a...",
			"VACUUM CLEANER!",
			":)"
	};
	
	Font font;
	
	public Story() {
		
		font = new Font();

		tex = new Texture(Gdx.files.internal("art/story.png"));
		// The first four regions are the top row of the sheet and the last two are the start of
		// the second row. Each index matches an entry in text.
		stories = new TextureRegion[6];
		
		stories[0] = new TextureRegion(tex, 0, 0, 32, 32);
		stories[1] = new TextureRegion(tex, 32, 0, 32, 32);
		stories[2] = new TextureRegion(tex, 64, 0, 32, 32);
		stories[3] = new TextureRegion(tex, 96, 0, 32, 32);
		stories[4] = new TextureRegion(tex, 0, 32, 32, 32);
		stories[5] = new TextureRegion(tex, 32, 32, 32, 32);
		
	}
	
	@Override
	public void update() {
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.X)) {
			step++;
			// Step is pulled back to 5 so stories[step] and text[step] stay in range for any later
			// render.
			if(step > 5) {
				step = 5;
				App.changeScreen(new Game());
				Sounds.open_door.play();
			}else
				Sounds.select.play();
			// Step 4 is the "VACUUM CLEANER!" panel, which plays this sound on top of the select
			// sound.
			if(step == 4) {
				Sounds.holy.play();
			}
		}
		
	}

	@Override
	public void dispose() {
		tex.dispose();
		font.dispose();
	}

	@Override
	public void render() {
		
		Sprite sprite = new Sprite(stories[step]);
		
		sprite.setPosition(App.width / 2 - 64, App.height / 2 - 64);
		sprite.setSize(128, 128);
		
		sprite.draw(App.batch());
		
		font.setScale(2f);
		// The first and last captions are drawn larger than the rest.
		if(step == 0 || step == 5) font.setScale(3f);
		
		font.drawCentre(text[step], App.width / 2, App.height / 2 - 105);
		
		font.setScale(2f);
		
		// Only the last panel shows the begin prompt, matching the press that leaves the screen.
		if(step < 5)
			font.drawCentre("(X) Next", App.width / 2, App.height / 2 - 250);
		else
			font.drawCentre("(X) Begin Adventure", App.width / 2, App.height / 2 - 250);
		
	}
	
}
