/*
 * Holds the board rules and the drawing and font helpers that the screens share. Boards come from
 * a grid of AmeobazButton through ameobazButtonsToIntArray, or from getRandomBoard,
 * getRandomPuzzleBoard or getBoardOptions. nextBoard turns a board into its next generation and
 * count tallies each player's cells. getNeighbors supplies the adjacent cells both for the
 * generation step and for the move checks in validMove, getViableMoves and hasMove. The only
 * shared state is the static Random used by the two random board builders.
 */
package scf1984.games.ameobaz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The rules of the game and small helpers that the screens share. A board is an int[8][8], [row][column]:
 * 0 empty, 1 player 1 (blue), 2 player 2 (orange).
 */
public class HelperFunctions {
	/**
	 * A single unseeded generator, so each run gives different random and puzzle boards.
	 */
	private static Random rand = new Random();

	public static int[][] ameobazButtonsToIntArray(AmeobazButton[][] buttons) {
		// The values are copied into a new array, so later changes to the buttons do not alter the
		// result; buttons must be at least 8 by 8.
		int[][] board = new int[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				board[i][j] = buttons[i][j].value;
		return board;
	}

	/**
	 * An amoeba with fewer than two or more than three neighbours, of either colour, dies; an empty
	 * cell with exactly three neighbours gets an amoeba of the colour most of them have.
	 */
	public static int[][] nextBoard(int[][] board) {
		// Cells that are never assigned stay 0, so an empty cell without exactly three neighbours
		// stays empty.
		int[][] next = new int[8][8];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Indexed by the neighbour's cell value, so count[0] tallies empty neighbours and
				// is not used; a cell value outside 0 to 2 would throw
				// ArrayIndexOutOfBoundsException.
				int[] count = new int[3];
				for (Pair<Integer, Integer> n : getNeighbors(i, j))
					count[board[n.first][n.second]]++;
				// Neighbours are read from board and results go into next, so every cell is judged
				// on the same generation.
				int neighbours = count[1] + count[2];
				if (board[i][j] != 0)
					next[i][j] = (neighbours == 2 || neighbours == 3) ? board[i][j] : 0;
				else if (neighbours == 3)
					next[i][j] = count[1] > count[2] ? 1 : 2;
			}
		}
		return next;
	}

	public static int[][] nextBoard(AmeobazButton[][] buttons) {
		return nextBoard(ameobazButtonsToIntArray(buttons));
	}

	/**
	 * The (blue, orange) score of the position one generation ahead.
	 */
	public static Pair<Integer, Integer> nextBoardScore(int[][] board) {
		return count(nextBoard(board));
	}

	public static Pair<Integer, Integer> countBoard(AmeobazButton[][] buttons) {
		return count(ameobazButtonsToIntArray(buttons));
	}

	/**
	 * Returns (player 1 cells, player 2 cells); any other value, including 0, is not counted.
	 */
	private static Pair<Integer, Integer> count(int[][] board) {
		int p1 = 0;
		int p2 = 0;
		for (int[] row : board)
			for (int value : row) {
				if (value == 1)
					p1++;
				if (value == 2)
					p2++;
			}
		return new Pair<Integer, Integer>(p1, p2);
	}

	/**
	 * The cells around (i, j) that lie on the board; there is no wrap-around.
	 */
	public static ArrayList<Pair<Integer, Integer>> getNeighbors(int i, int j) {
		ArrayList<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer, Integer>>();
		// A corner gets 3 cells, an edge 5 and an inner cell 8; (0,0) gives (0,1), (1,0) and
		// (1,1).
		for (int di = -1; di <= 1; di++)
			for (int dj = -1; dj <= 1; dj++)
				if ((di != 0 || dj != 0) && i + di >= 0 && i + di < 8
						&& j + dj >= 0 && j + dj < 8)
					list.add(new Pair<Integer, Integer>(i + di, j + dj));
		return list;
	}

	public static boolean validMove(AmeobazBoardView board,
			Pair<Integer, Integer> source, Pair<Integer, Integer> dest, int turn) {
		// A move is one step to any of the eight adjacent cells, and it must be empty. contains
		// works because Pair compares both of its members.
		return board.getButton(source).value == turn
				&& board.getButton(dest).value == 0
				&& getNeighbors(source.first, source.second).contains(dest);
	}

	public static ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> getViableMoves(
			int[][] board, int turn) {
		// Sources are visited row by row and each is paired with every empty neighbour, so one
		// amoeba can appear several times. An empty list means the player cannot move.
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> moves = new ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>>();
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				if (board[i][j] != turn)
					continue;
				Pair<Integer, Integer> source = new Pair<Integer, Integer>(i, j);
				for (Pair<Integer, Integer> dest : getNeighbors(i, j))
					if (board[dest.first][dest.second] == 0)
						moves.add(new Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>(
								source, dest));
			}
		return moves;
	}

	public static boolean hasMove(int[][] board, int player) {
		// True when at least one of the player's amoebas touches an empty cell.
		return !getViableMoves(board, player).isEmpty();
	}

	public static boolean hasMove(AmeobazButton[][] buttons, int player) {
		return hasMove(ameobazButtonsToIntArray(buttons), player);
	}

	public static int[][] deepCloneArray(int[][] array) {
		// Each row is cloned on its own, so writing to the clone never reaches the original; rows
		// of differing length are kept as they are.
		int[][] clone = new int[array.length][];
		for (int i = 0; i < array.length; i++)
			clone[i] = array[i].clone();
		return clone;
	}

	public static boolean deepCompareArrays(int[][] a, int[][] b) {
		return java.util.Arrays.deepEquals(a, b);
	}

	/**
	 * Each cell holds an amoeba with probability density, blue or orange alike.
	 */
	public static int[][] getRandomBoard(float density) {
		int[][] board = new int[8][8];
		// nextFloat lies in [0, 1), so a density of 0 or less gives an empty board and a density
		// of 1 or more fills every cell. 1 + nextInt(2) is either 1 or 2.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				if (rand.nextFloat() < density)
					board[i][j] = 1 + rand.nextInt(2);
		return board;
	}

	/**
	 * One of R.array.Puzzles at random: 64 digits, row by row, as AmeobazBoardView.toString writes.
	 */
	public static int[][] getRandomPuzzleBoard(Resources res) {
		String[] puzzles = res.getStringArray(R.array.Puzzles);
		String puzzle = puzzles[rand.nextInt(puzzles.length)];
		int[][] board = new int[8][8];
		for (int k = 0; k < 64; k++)
			board[k / 8][k % 8] = puzzle.charAt(k) - '0';
		return board;
	}

	/**
	 * The vs mode's named start boards.
	 */
	public static ArrayList<Pair<String, int[][]>> getBoardOptions() {
		// Every call builds new arrays, so a caller may change a returned board without affecting
		// later calls.
		ArrayList<Pair<String, int[][]>> list = new ArrayList<Pair<String, int[][]>>();
		list.add(new Pair<String, int[][]>("Blocks", new int[][] {
				{0,0,0,0,0,0,0,0},
				{0,1,1,0,0,2,2,0},
				{0,1,1,0,0,2,2,0},
				{0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0},
				{0,2,2,0,0,1,1,0},
				{0,2,2,0,0,1,1,0},
				{0,0,0,0,0,0,0,0} }));
		list.add(new Pair<String, int[][]>("Face off", new int[][] {
				{0,0,0,0,0,0,0,0},
				{0,0,1,1,1,1,0,0},
				{0,0,0,1,1,0,0,0},
				{0,0,0,0,0,0,0,0},
				{0,0,0,0,0,0,0,0},
				{0,0,0,2,2,0,0,0},
				{0,0,2,2,2,2,0,0},
				{0,0,0,0,0,0,0,0} }));
		list.add(new Pair<String, int[][]>("Chequers", new int[][] {
				{1,0,0,0,0,0,0,2},
				{0,1,0,0,0,0,2,0},
				{0,0,1,0,0,2,0,0},
				{0,0,0,1,2,0,0,0},
				{0,0,0,2,1,0,0,0},
				{0,0,2,0,0,1,0,0},
				{0,2,0,0,0,0,1,0},
				{2,0,0,0,0,0,0,1} }));
		return list;
	}

	/**
	 * A small preview: one square per cell, in its colour.
	 */
	public static Bitmap drawBoard(int[][] board, Context context) {
		// Each 8-pixel square is drawn 7 pixels wide, so the 64 by 64 bitmap keeps a 1-pixel
		// transparent gap between cells.
		int cell = 8;
		Bitmap bitmap = Bitmap.createBitmap(8 * cell, 8 * cell, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		// Indexed by cell value: 0 dark grey, 1 blue, 2 orange.
		int[] colours = { Color.DKGRAY, Color.BLUE, Color.rgb(255, 140, 0) };
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				paint.setColor(colours[board[i][j]]);
				canvas.drawRect(j * cell, i * cell, (j + 1) * cell - 1, (i + 1) * cell - 1, paint);
			}
		return bitmap;
	}

	/**
	 * A cell's picture; a selected cell and a possible move are drawn over their own marker.
	 */
	public static Drawable getDrawable(Context context, int value, int highlight) {
		// The highlight is checked before the value; any other highlight gives the plain picture,
		// and any value other than 1 or 2 is drawn blank.
		if (highlight == AmeobazButton.HIGHLIGHT_SELECTED)
			return getMarkedDrawable(context, value, R.drawable.source);
		if (highlight == AmeobazButton.HIGHLIGHT_POSSIBLE_MOVE)
			return getMarkedDrawable(context, value, R.drawable.dest);
		int id = value == 1 ? R.drawable.blue_angry : value == 2 ? R.drawable.orange_angry : R.drawable.blank;
		return context.getResources().getDrawable(id);
	}

	private static Drawable getMarkedDrawable(Context context, int value, int marker) {
		// Layers are drawn in order, so the marker lies under the cell picture. The inner call
		// passes HIGHLIGHT_CLEAR, which ends the recursion.
		return new LayerDrawable(new Drawable[] {
				context.getResources().getDrawable(marker),
				getDrawable(context, value, AmeobazButton.HIGHLIGHT_CLEAR) });
	}

	/**
	 * Marks every solution cell whose value differs from expected.
	 */
	public static void markDiscrepencies(AmeobazBoardView solution, int[][] expected) {
		// Only wrong cells get a new image, so right cells keep whatever drawable they had before.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				AmeobazButton button = solution.ameobazButtons[i][j];
				if (button.value != expected[i][j])
					button.setImageDrawable(getMarkedDrawable(button.getContext(),
							button.value, R.drawable.redcell));
			}
	}

	public static void setFont(TextView tv) {
		tv.setTypeface(Typeface.createFromAsset(tv.getContext().getAssets(), "GoodDog.otf"));
	}

	public static void setTypeFaceForViewGroup(ViewGroup group) {
		// Descends depth first through nested groups. Buttons are TextViews too, so they get the
		// font; views that are neither a TextView nor a ViewGroup are skipped.
		for (int k = 0; k < group.getChildCount(); k++) {
			View child = group.getChildAt(k);
			if (child instanceof TextView)
				setFont((TextView) child);
			else if (child instanceof ViewGroup)
				setTypeFaceForViewGroup((ViewGroup) child);
		}
	}
}
