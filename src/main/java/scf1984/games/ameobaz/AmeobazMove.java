package scf1984.games.ameobaz;

import android.util.Pair;

/**
 * Saves all neccessary information about a single move
 */
public class AmeobazMove {
	long time;
	public Pair<Integer, Integer> source;
	public Pair<Integer, Integer> dest;
	/**
	 * The arrays are stored as given, so later changes to the passed boards show here too.
	 */
	public int[][] boardBefore;
	public int[][] boardAfter;
	public int whoMoved; // 1 for player 1 and 2 for player 2
	/**
	 * Constructor for all fields as above
	 */
	public AmeobazMove(long time, int whoMoved, Pair<Integer, Integer> source, Pair<Integer, Integer> dest, int[][] boardBefore, int[][] boardAfter) {
		this.time = time;
		this.whoMoved = whoMoved;
		this.source = source;
		this.dest= dest;
		this.boardBefore = boardBefore;
		this.boardAfter = boardAfter;
	}
	
}
