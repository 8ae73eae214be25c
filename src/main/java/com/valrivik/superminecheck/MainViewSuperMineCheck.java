/*
 * Runs a mine-finding game on a square board held in two boolean grids, one for mines and one for
 * uncovered cells, both sized and filled from the current mode's TAILLES and MINES entries. When a
 * finger lifts, the touch is mapped to a row and column. A mine ends the game as lost, and any
 * other cell starts a flood fill that counts down the safe cells still covered until zero ends the
 * game as won. FinPartie adds to the played and won counters in the stats preferences, which the
 * menu's statistics dialog reads back, and the next tap after a game ends deals a new board in the
 * same mode. The menu methods reach through the activity given to setActivity, so that call must
 * come first.
 */
package com.valrivik.superminecheck;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class MainViewSuperMineCheck extends View {

	// Taille du plateau et nombre de mines de chaque mode de R.array.gamemode
	private static final int[] TAILLES = {8, 10, 12};
	/**
	 * Indexed by mode in step with TAILLES: mode 1 gives a 10 by 10 board with 16 mines, so 84
	 * safe cells to uncover.
	 */
	private static final int[] MINES = {10, 16, 25};

	/**
	 * Values of mEtat; any state other than EN_COURS makes the next tap deal a new board instead
	 * of playing a cell.
	 */
	static final int EN_COURS = 0;
	static final int GAGNE = 1;
	static final int PERDU = 2;

	private SuperMineCheck mActivity;
	private SharedPreferences mPrefs;
	private Paint mPaint = new Paint();
	private Random mRandom = new Random();

	int mMode;
	int mTaille;
	int mEtat;
	/**
	 * Both grids are indexed [row][column] and are replaced, not cleared, by each new game.
	 */
	boolean[][] mMines;
	boolean[][] mDecouvertes;
	// Cases sans mine encore couvertes : la partie est gagnée à zéro
	private int mRestantes;

	public MainViewSuperMineCheck(Context context) {
		super(context);
		// Counts live in the private preferences file named stats under the keys joues and gagnes,
		// so they outlast a single game or view.
		mPrefs = context.getSharedPreferences("stats", Context.MODE_PRIVATE);
		mPaint.setAntiAlias(true);
		// The view starts in mode 0, an 8 by 8 board with 10 mines.
		NouvellePartie(0);
	}

	public void setActivity(SuperMineCheck p_activity) {
		mActivity = p_activity;
	}

	/**
	 * p_mode is an index into TAILLES and MINES, so it must be 0 to 2 or the lookup throws.
	 */
	private void NouvellePartie(int p_mode) {
		mMode = p_mode;
		mTaille = TAILLES[p_mode];
		mMines = new boolean[mTaille][mTaille];
		mDecouvertes = new boolean[mTaille][mTaille];
		// Safe cells left to uncover, e.g. 8 * 8 - 10 = 54 in mode 0; Decouvrir lowers it by one
		// per cell.
		mRestantes = mTaille * mTaille - MINES[p_mode];
		mEtat = EN_COURS;
		// On pose les mines au hasard, une par case
		for (int n = 0; n < MINES[p_mode];) {
			int l = mRandom.nextInt(mTaille);
			int c = mRandom.nextInt(mTaille);
			// A draw that lands on a cell already mined is retried without counting, so exactly
			// MINES[p_mode] distinct cells get mines.
			if (!mMines[l][c]) {
				mMines[l][c] = true;
				n++;
			}
		}
		// Requests a redraw so the new board shows, also when the mode comes from the options
		// dialog.
		invalidate();
	}

	// La case et ses huit voisines, dans les limites du plateau
	private List<Point> Autour(Point p) {
		List<Point> autour = new ArrayList<Point>();
		// The bounds are clamped, so a corner gives 4 points, an edge cell 6 and an inner cell 9,
		// the cell itself included.
		for (int l = Math.max(p.ligne - 1, 0); l <= Math.min(p.ligne + 1, mTaille - 1); l++) {
			for (int c = Math.max(p.colonne - 1, 0); c <= Math.min(p.colonne + 1, mTaille - 1); c++) {
				autour.add(new Point(l, c));
			}
		}
		return autour;
	}

	// Nombre de mines parmi les huit voisines de la case
	private int Voisines(Point p) {
		int n = 0;
		// Autour includes the cell itself, but this is only called on safe cells, so only the
		// neighbours add to the count.
		for (Point v : Autour(p)) {
			if (mMines[v.ligne][v.colonne]) {
				n++;
			}
		}
		return n;
	}

	// Découvre la case, et de proche en proche les voisines des cases sans mine autour
	private void Decouvrir(Point p_depart) {
		// Pending cells go on a heap stack rather than into recursion, so a large empty region
		// does not deepen the call stack.
		Stack<Point> aTraiter = new Stack<Point>();
		aTraiter.push(p_depart);
		while (!aTraiter.isEmpty()) {
			Point p = aTraiter.pop();
			// A cell can be pushed by several empty neighbours; this check makes it uncover and
			// lower mRestantes once only, which keeps the win count exact.
			if (mDecouvertes[p.ligne][p.colonne]) {
				continue;
			}
			mDecouvertes[p.ligne][p.colonne] = true;
			mRestantes--;
			// Only a cell with no neighbouring mine spreads, and all its neighbours are then safe,
			// so the fill never uncovers a mine and numbered cells form its border.
			if (Voisines(p) == 0) {
				aTraiter.addAll(Autour(p));
			}
		}
	}

	/**
	 * Records the end state and adds one to joues, and to gagnes on a win; commit writes
	 * synchronously.
	 */
	private void FinPartie(int p_etat) {
		mEtat = p_etat;
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt("joues", mPrefs.getInt("joues", 0) + 1);
		if (p_etat == GAGNE) {
			editor.putInt("gagnes", mPrefs.getInt("gagnes", 0) + 1);
		}
		editor.commit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting counts as a tap, but other actions are still consumed with true
		// so that the ACTION_UP is delivered to this view.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		// Any tap on a finished board deals a fresh one in the same mode, wherever it lands.
		if (mEtat != EN_COURS) {
			NouvellePartie(mMode);
			return true;
		}
		// Cells are square and sized from the width alone, e.g. a 480 pixel wide view in mode 0
		// gives 60 pixel cells.
		int cote = getWidth() / mTaille;
		// Negative coordinates are rejected first because the int cast below truncates toward
		// zero, which would turn x = -5 into column 0.
		if (event.getX() < 0 || event.getY() < 0) {
			return true;
		}
		// y picks the row and x the column, so a tap at (130, 70) with 60 pixel cells is row 1,
		// column 2.
		Point p = new Point((int) (event.getY() / cote), (int) (event.getX() / cote));
		// Taps below or right of the grid and taps on cells already uncovered do nothing.
		if (p.ligne >= mTaille || p.colonne >= mTaille || mDecouvertes[p.ligne][p.colonne]) {
			return true;
		}
		// A mine ends the game without uncovering any cell; onDraw then paints every mine red.
		if (mMines[p.ligne][p.colonne]) {
			FinPartie(PERDU);
		} else {
			Decouvrir(p);
			if (mRestantes == 0) {
				FinPartie(GAGNE);
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cote = getWidth() / mTaille;
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Digits are two thirds of a cell high in integer pixels, e.g. 40 for 60 pixel cells.
		mPaint.setTextSize(cote * 2 / 3);
		for (int l = 0; l < mTaille; l++) {
			for (int c = 0; c < mTaille; c++) {
				// Couverte en bleu, découverte en gris clair, mine en rouge une fois perdu
				if (mEtat == PERDU && mMines[l][c]) {
					mPaint.setColor(0xffd03030);
				} else if (mDecouvertes[l][c]) {
					mPaint.setColor(0xffd8d8d8);
				} else {
					mPaint.setColor(0xff3060a0);
				}
				// Each cell is inset one pixel on every side, leaving a two pixel gap between
				// neighbours.
				canvas.drawRect(c * cote + 1, l * cote + 1, (c + 1) * cote - 1, (l + 1) * cote - 1, mPaint);
				// Counts are recomputed on every draw rather than stored; covered cells and cells
				// with no neighbouring mine show no digit.
				int n = mDecouvertes[l][c] ? Voisines(new Point(l, c)) : 0;
				if (n > 0) {
					mPaint.setColor(0xff000000);
					// The CENTER alignment centres the digit across the cell, and its baseline
					// sits three quarters of the way down.
					canvas.drawText(String.valueOf(n), c * cote + cote / 2, l * cote + cote * 3 / 4, mPaint);
				}
			}
		}
		if (mEtat != EN_COURS) {
			// The banner is centred on the grid's height, not the view's, e.g. 240 for an 8 by 8
			// grid of 60 pixel cells, and is 60 pixels tall.
			int milieu = cote * mTaille / 2;
			mPaint.setColor(0xc0000000);
			canvas.drawRect(0, milieu - 30, getWidth(), milieu + 30, mPaint);
			mPaint.setColor(0xffffffff);
			mPaint.setTextSize(22);
			canvas.drawText(mEtat == GAGNE ? "Won! Tap to play again" : "Lost! Tap to play again", getWidth() / 2, milieu + 8, mPaint);
		}
	}

	/**
	 * Needs setActivity first and a menu already stored in the activity's mMenu, which is cleared
	 * and filled again from game_menu.
	 */
	public void RefreshOptionsMenu() {
		mActivity.mMenu.clear();
		mActivity.getMenuInflater().inflate(R.menu.game_menu, mActivity.mMenu);
	}

	/**
	 * Builds one dialog per item: statistics read from the preferences, a mode list that deals a
	 * new board, or the help text; other items return with no dialog.
	 */
	public void OptionsItemSelected(MenuItem item) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
		switch (item.getItemId()) {
		case R.id.gstats:
			dialog.setTitle(R.string.stats).setMessage("Games played: " + mPrefs.getInt("joues", 0) + "\nGames won: " + mPrefs.getInt("gagnes", 0));
			break;
		case R.id.goptions:
			dialog.setTitle(R.string.options).setItems(R.array.gamemode, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface p_dialog, int p_which) {
					// The row index in R.array.gamemode is used directly as the mode, so that
					// list's order must match TAILLES and MINES.
					NouvellePartie(p_which);
				}
			});
			break;
		case R.id.ghelp:
			dialog.setTitle(R.string.help).setMessage(R.string.help2);
			break;
		default:
			return;
		}
		dialog.show();
	}
}
