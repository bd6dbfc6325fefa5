/*
 * Plays short particle effects at points in the room. Each of the three effect files is loaded
 * once and wrapped in a pool, and start takes a copy from a pool, places it and adds it to
 * running. update advances every running copy by App.delta and returns finished ones to their
 * pool, and render draws what is left into App's batch. Game calls update once per frame and
 * render after the entities and player.
 */
package net.welvato.ld32.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.Array;

import net.welvato.ld32.App;

/**
 * One-shot effects, pooled.
 */
public class Particles {

	Array<ParticleEffect> loaded = new Array<ParticleEffect>();
	Array<PooledEffect> running = new Array<PooledEffect>();
	
	ParticleEffectPool slime = pool("slime.p");
	ParticleEffectPool fire = pool("fire.p");
	ParticleEffectPool smoke = pool("smoke.p");
	
	/**
	 * The pool starts with room for 4 copies and keeps at most 32 free ones; the original is kept
	 * in loaded so dispose can release it.
	 */
	ParticleEffectPool pool(String file) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particles/" + file), Gdx.files.internal("particles"));
		loaded.add(effect);
		return new ParticleEffectPool(effect, 4, 32);
	}
	
	void start(ParticleEffectPool pool, float x, float y) {
		PooledEffect effect = pool.obtain();
		effect.setPosition(x, y);
		effect.start();
		// Smoke and fire loop for ParticleTest; here each plays only its first burst.
		effect.allowCompletion();
		running.add(effect);
	}
	
	public void slime(float x, float y) {
		start(slime, x, y);
	}
	
	public void explosion(float x, float y) {
		start(fire, x, y);
		start(smoke, x, y);
	}
	
	public void smoke(float x, float y) {
		start(smoke, x, y);
	}
	
	public void update() {
		// Walks backwards so that removeIndex never shifts an effect this loop has not visited
		// yet.
		for (int i = running.size - 1; i >= 0; i--) {
			PooledEffect effect = running.get(i);
			effect.update(App.delta);
			if (effect.isComplete()) {
				effect.free();
				running.removeIndex(i);
			}
		}
	}
	
	public void render() {
		for (PooledEffect effect : running) effect.draw(App.batch());
	}
	
	public void dispose() {
		// The pooled copies share the textures of the loaded effects.
		for (ParticleEffect effect : loaded) effect.dispose();
	}
	
}
