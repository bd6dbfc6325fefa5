package net.welvato.ld32;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

public class DesktopLauncher {

	public static void main(String[] args) {
		
		// Kept final so the window listener below pauses the same instance the backend runs.
		final App app = new App();
		
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("LD32");
		// ParticleTest and the rooms are laid out for a fixed 900x600 window.
		config.setWindowedMode(900, 600);
		config.setResizable(false);
		// The backend pauses only on minimise, so losing focus pauses a game too.
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void focusLost() {
				app.pause();
			}
		});
		
		// Runs the game loop and returns only once the window closes.
		new Lwjgl3Application(app, config);
		
	}
	
}
