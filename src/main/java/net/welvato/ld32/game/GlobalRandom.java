/*
 * Holds one Random shared across the game, created by init.
 */
package net.welvato.ld32.game;

import java.util.Random;

public class GlobalRandom {

	public static Random random;
	
	public static void init() {
		random = new Random();
	}
	
}
