/*
 * Shows the end screen with the total play time as minutes and seconds and starts the menu music
 * when built. Pressing C opens a new main menu with its cursor on the first entry.
 */
package net.welvato.ld32.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import net.welvato.ld32.App;
import net.welvato.ld32.Sounds;

public class GameComplete extends Screen {

	String time;
	
	Font font;
	
	public GameComplete(float time) {
		
		// Fractional seconds are dropped before splitting. For example, 125.7 gives sec 125 and
		// min 2, then sec 5, so the text is "02:05". Minutes have no upper cap, so 6000 seconds
		// shows as "100:00".
		int sec = (int)time;
		int min = sec / 60;
		sec = sec - min * 60;
		
		String sSec = sec + "";
		// Single digits get a leading zero so both fields are at least two characters wide.
		if(sec < 10) sSec = "0" + sec;
		String sMin = min + "";
		if(min < 10) sMin = "0" + min;
		
		this.time = sMin + ":" + sSec;
		
		font = new Font();
		
		Sounds.playMusic(Sounds.music_menu);
		
	}
	
	@Override
	public void update() {
		
		if(Gdx.input.isKeyJustPressed(Input.Keys.C)) {
			MainMenu menu = new MainMenu();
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
		font.drawCentre("Game Complete", App.width / 2, App.height / 2 + 150);
		
		font.setScale(2f);
		
		String text = "This game was made in less than 48 hours for the";
		font.drawCentre(text, App.width / 2, App.height / 2 + 40);
		text = "32nd Ludum Dare game competition.";
		font.drawCentre(text, App.width / 2, App.height / 2 + 20);
		text = "Thank you for playing!";
		font.drawCentre(text, App.width / 2, App.height / 2 - 40);
		
		text = "Time: " + time;
		font.drawCentre(text, App.width / 2, App.height / 2 - 140);
		
		text = "(C) Back to menu";
		font.drawCentre(text, App.width / 2, App.height / 2 - 250);
		
	}
	
}
