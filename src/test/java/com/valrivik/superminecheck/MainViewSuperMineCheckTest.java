/*
 * Drives the game view inside a launched activity with synthetic touches and menu clicks. It then
 * reads the view's package-private grids and state to check losing, winning, the flood fill, the
 * mode choice and the statistics dialog. Each tap sends a down event and then an up event, because
 * the view acts only on the up. Boards are random, so the tests search them for the cells they
 * need.
 */
package com.valrivik.superminecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainViewSuperMineCheckTest {

	private SuperMineCheck mActivity;
	private MainViewSuperMineCheck mView;

	@Before
	public void Launch() {
		mActivity = Robolectric.setupActivity(SuperMineCheck.class);
		// The game view is the panel's third child, after the logo and the ad.
		mView = (MainViewSuperMineCheck) SuperMineCheckTest.Panel(mActivity).getChildAt(2);
	}

	private void Tap(float p_x, float p_y) {
		long now = SystemClock.uptimeMillis();
		mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p_x, p_y, 0));
		mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p_x, p_y, 0));
	}

	private void Tap(int p_ligne, int p_colonne) {
		int cote = mView.getWidth() / mView.mTaille;
		// x is the column and y the row, as in the view, so 60 pixel cells put row 1, column 2 at
		// (150, 90).
		Tap(p_colonne * cote + cote / 2f, p_ligne * cote + cote / 2f);
	}

	/**
	 * Counts the same way the view does, including the cell itself, and callers use it only on
	 * safe cells.
	 */
	private int Voisines(int p_ligne, int p_colonne) {
		int n = 0;
		for (int l = Math.max(p_ligne - 1, 0); l <= Math.min(p_ligne + 1, mView.mTaille - 1); l++)
			for (int c = Math.max(p_colonne - 1, 0); c <= Math.min(p_colonne + 1, mView.mTaille - 1); c++)
				if (mView.mMines[l][c]) n++;
		return n;
	}

	private AlertDialog Choose(int p_id) {
		shadowOf(mActivity).clickMenuItem(p_id);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String Stats() {
		return shadowOf(Choose(R.id.gstats)).getMessage().toString();
	}

	@Test
	public void optionsMenuHasItsThreeItems() {
		mActivity.openOptionsMenu();
		ShadowLooper.idleMainLooper();
		assertEquals(3, mActivity.mMenu.size());
		assertEquals("Stats", mActivity.mMenu.findItem(R.id.gstats).getTitle());
		assertEquals("Options", mActivity.mMenu.findItem(R.id.goptions).getTitle());
		assertEquals("Help", mActivity.mMenu.findItem(R.id.ghelp).getTitle());
	}

	@Test
	public void mineLosesCountsAndNextTapRestarts() {
		assertEquals(8, mView.mTaille);
		// A tap past the view's width falls right of the grid and must uncover nothing.
		Tap(0f, mView.getWidth() + 5f);
		for (boolean[] ligne : mView.mDecouvertes)
			for (boolean d : ligne) assertFalse(d);
		int l = 0, c = 0;
		// Scans row by row for the first mine; the mode 0 board always holds ten, so the scan
		// stays in bounds.
		while (!mView.mMines[l][c]) if (++c == mView.mTaille) { c = 0; l++; }
		Tap(l, c);
		assertEquals(MainViewSuperMineCheck.PERDU, mView.mEtat);
		assertTrue(Stats().contains("Games played: 1\nGames won: 0"));
		Tap(0, 0);
		assertEquals(MainViewSuperMineCheck.EN_COURS, mView.mEtat);
	}

	@Test
	public void uncoveringEverySafeCellWinsAndCounts() {
		// The condition reads the live grids, so cells uncovered by a flood fill are skipped and
		// no tap comes after the win, where it would deal a new board.
		for (int l = 0; l < mView.mTaille; l++)
			for (int c = 0; c < mView.mTaille; c++)
				if (!mView.mMines[l][c] && !mView.mDecouvertes[l][c]) Tap(l, c);
		assertEquals(MainViewSuperMineCheck.GAGNE, mView.mEtat);
		// A new intent rebuilds the panel with a fresh view, so the view is fetched again; the
		// counts persist because they are stored in preferences.
		mActivity.onNewIntent(mActivity.getIntent());
		mView = (MainViewSuperMineCheck) SuperMineCheckTest.Panel(mActivity).getChildAt(2);
		assertTrue(Stats().contains("Games played: 1\nGames won: 1"));
	}

	@Test
	public void emptyCellUncoversItsNeighbours() {
		// A random board may have no safe cell free of neighbouring mines, so up to 100 new mode 0
		// boards are tried before failing.
		for (int essai = 0; essai < 100; essai++) {
			for (int l = 0; l < mView.mTaille; l++)
				for (int c = 0; c < mView.mTaille; c++)
					if (!mView.mMines[l][c] && Voisines(l, c) == 0) {
						Tap(l, c);
						for (int vl = Math.max(l - 1, 0); vl <= Math.min(l + 1, mView.mTaille - 1); vl++)
							for (int vc = Math.max(c - 1, 0); vc <= Math.min(c + 1, mView.mTaille - 1); vc++)
								assertTrue(mView.mDecouvertes[vl][vc]);
						return;
					}
			// Choosing mode 0 in the options dialog deals a new board for the next try.
			shadowOf(Choose(R.id.goptions)).clickOnItem(0);
		}
		fail("no empty cell in 100 boards");
	}

	@Test
	public void chosenModeGivesItsBoard() {
		AlertDialog dialog = Choose(R.id.goptions);
		// Item 1 of the mode list must describe the board that mode 1 builds, 10 by 10 with 16
		// mines.
		assertEquals("10 x 10, 16 mines", shadowOf(dialog).getItems()[1]);
		shadowOf(dialog).clickOnItem(1);
		assertEquals(10, mView.mTaille);
		int mines = 0;
		for (boolean[] ligne : mView.mMines)
			for (boolean m : ligne) if (m) mines++;
		assertEquals(16, mines);
	}

	@Test
	public void helpShowsHowToPlay() {
		assertEquals(mActivity.getString(R.string.help2), shadowOf(Choose(R.id.ghelp)).getMessage().toString());
	}
}
