/*
 * Wraps a libGDX Sound so each play or loop uses the global volume from Sounds.SFX at that moment.
 */
package net.welvato.ld32;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundEffect {

	private Sound sound;
	
	public SoundEffect(Sound sound) {
		this.sound = sound;
	}
	
	public SoundEffect(String s) {
		sound = Gdx.audio.newSound(Gdx.files.internal("audio/" + s));
	}
	
	public long play() {
		return sound.play(Sounds.SFX);
	}
	
	/**
	 * Takes the id returned by play or loop.
	 */
	public void stop(long id) {
		sound.stop(id);
	}
	
	public long loop() {
		return sound.loop(Sounds.SFX);
	}
	
	public Sound getSound() {
		return sound;
	}
	
}
