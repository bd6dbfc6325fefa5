package net.welvato.ld32.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import net.welvato.ld32.App;

/**
 * The built-in libGDX font, drawn into App's batch.
 */
public class Font {

	BitmapFont font = new BitmapFont();
	/**
	 * Reused by getWidth rather than building a layout per call.
	 */
	GlyphLayout layout = new GlyphLayout();
	
	public void setScale(float scale) {
		font.getData().setScale(scale);
	}
	
	/**
	 * x, y is the bottom-left of the text.
	 */
	public void draw(String text, float x, float y) {
		// BitmapFont draws down from y, so the cap height lifts it onto y.
		font.draw(App.batch(), text, x, y + font.getCapHeight());
	}
	
	public void drawCentre(String text, float x, float y) {
		// Centred horizontally only. y is still the bottom of the text.
		draw(text, x - getWidth(text) / 2, y);
	}
	
	/**
	 * Width at the current scale.
	 */
	public float getWidth(String text) {
		layout.setText(font, text);
		return layout.width;
	}
	
	public void dispose() {
		font.dispose();
	}
	
}
