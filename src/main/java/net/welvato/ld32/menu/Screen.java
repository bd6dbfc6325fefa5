/*
 * Base screen whose update, dispose and render do nothing unless overridden.
 */
package net.welvato.ld32.menu;

public class Screen {

	public void update() {}
	
	public void dispose() {}
	
	public void render() {}
	
}
