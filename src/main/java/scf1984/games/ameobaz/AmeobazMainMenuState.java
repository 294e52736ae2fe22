/*
 * Base for the menu's login states, holding the menu they rewire.
 */
package scf1984.games.ameobaz;

public abstract class AmeobazMainMenuState {

	AmeobazMainMenu menu;
	public AmeobazMainMenuState(AmeobazMainMenu menu) {
		this.menu = menu;
	}

}
