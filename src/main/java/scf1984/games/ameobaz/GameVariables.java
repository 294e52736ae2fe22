/*
 * Groups one game's button grid, turn, mode, end flag and move cells.
 */
package scf1984.games.ameobaz;

import android.util.Pair;

public class GameVariables
{
	public AmeobazButton[][] buttons;
	public int turn;	
	boolean gameEnded;
	public int mode;
	public Pair<Integer,Integer> p1Source,p1Dest,p2Source,p2Dest;
	public int aiPlayer;
}
