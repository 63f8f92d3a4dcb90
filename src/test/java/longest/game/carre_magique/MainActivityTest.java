/*
 * Drives MainActivity under Robolectric through intents, touch events and key events, and reads
 * the outcome two ways: the private MainGame board through reflection, and what the board view
 * actually paints on a canvas. Helpers build the launch intent from the size and intro extras,
 * turn a swipe into a down/up pair, and copy boards so that later moves can be compared.
 */
package longest.game.carre_magique;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import longest.game.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Marks the empty cell, the same value MainGame stores there.
	 */
	private static final int X = Integer.MAX_VALUE;

	private static String s(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	public static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static MainActivity start(int x, int y, boolean intro) {
		return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra(s(R.string.ID37), new int[] { x, y }).putExtra(s(R.string.ID38), intro));
	}

	/**
	 * game is private in MainActivity, so it is read by reflection; renaming that field breaks
	 * every test that uses this.
	 */
	private static MainGame game(MainActivity a) throws Exception {
		Field f = MainActivity.class.getDeclaredField("game");
		f.setAccessible(true);
		return (MainGame) f.get(a);
	}

	// Ce que le Board dessine : le numéro de chaque case (X sans numéro), et le nombre de carreaux.
	public static int[][] drawn(MainActivity a, int rows, int cols) {
		// Each cell gets 100 px, so a number drawn at (x, y) belongs to row y/100 and column
		// x/100; a number at (250, 150) lands in row 1, column 2.
		Canvas canvas = new Canvas(Bitmap.createBitmap(cols * 100, rows * 100, Bitmap.Config.ARGB_8888));
		a.findViewById(R.id.board).draw(canvas);
		ShadowLegacyCanvas shadow = Shadow.extract(canvas);
		int[][] cells = new int[rows][cols];
		for (int[] row : cells) {
			java.util.Arrays.fill(row, X);
		}
		for (int k = 0; k < shadow.getTextHistoryCount(); k++) {
			ShadowLegacyCanvas.TextHistoryEvent text = shadow.getDrawnTextEvent(k);
			assertEquals(Color.WHITE, text.paint.getColor());
			cells[(int) text.y / 100][(int) text.x / 100] = Integer.parseInt(text.text);
		}
		// That name must appear once per tile in the canvas description, which makes 15 on a 4x4
		// board.
		assertEquals(rows * cols - 1, shadow.getDescription().split("catele_15game1").length - 1);
		return cells;
	}

	/**
	 * A swipe is only the offset between a down at (150, 250) and the matching up.
	 */
	private static void swipe(Activity a, float dx, float dy) {
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 250, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150 + dx, 250 + dy, 0));
	}

	private static int[][] copy(int[][] board) {
		return java.util.Arrays.stream(board).map(int[]::clone).toArray(int[][]::new);
	}

	@Test
	public void opensFullScreenWithTheShuffledBoardAndTheIntro() throws Exception {
		MainActivity a = start(4, 4, true);
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertArrayEquals(game(a).getBoard(), drawn(a, 4, 4));
		// Un SurfaceView ne dessine pas tant que le Board ne l'y autorise pas.
		assertFalse(a.findViewById(R.id.board).willNotDraw());
		assertEquals(s(R.string.ID2161), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void swipeSlidesTheTileBesideTheEmptyCell() throws Exception {
		MainActivity a = start(4, 4, false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A left swipe slides the tile right of the empty cell into it, so the empty cell moves
		// right, and an up swipe moves it down; three of each bring it to [3][3] from any cell of
		// a 4x4 board.
		for (int k = 0; k < 3; k++) {
			swipe(a, -100, 0);
			swipe(a, 0, -100);
		}
		int[][] before = copy(game(a).getBoard());
		assertEquals(X, before[3][3]);
		// Contre les bords, ou sur 30 px au plus : rien ne bouge.
		swipe(a, -100, 0);
		swipe(a, 0, -100);
		swipe(a, 30, 0);
		swipe(a, 0, 30);
		assertArrayEquals(before, game(a).getBoard());
		// 31 px is past the threshold, and sliding right pulls the tile at [3][2] into the corner.
		swipe(a, 31, 0);
		int[][] after = game(a).getBoard();
		assertEquals(before[3][2], after[3][3]);
		assertEquals(X, after[3][2]);
		// Le carreau part de son ancienne case et y arrive en 300 ms.
		assertArrayEquals(before, drawn(a, 4, 4));
		Thread.sleep(300);
		assertArrayEquals(after, drawn(a, 4, 4));
		// Swiping down now pulls the tile above the empty cell from [2][2] into [3][2].
		swipe(a, 0, 100);
		assertEquals(before[2][2], game(a).getBoard()[3][2]);
		assertEquals(X, game(a).getBoard()[2][2]);
	}

	@Test
	public void orderingSwipeWins() {
		// The test expects one left swipe to put this two-cell board in order, which ends the
		// activity.
		MainActivity a = start(1, 2, false);
		swipe(a, -100, 0);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The default is false, so this passes only if the win extra is present and true.
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra(s(R.string.ID21), false));
	}

	@Test
	public void backAsksBeforeGivingUp() {
		MainActivity a = start(4, 4, false);
		// Back does not leave directly; it opens the give-up dialog.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s(R.string.ID2159), shadowOf(dialog).getMessage());
		assertEquals(s(R.string.ID72), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Pending main-thread work runs first, so whatever the click posts has happened before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s(R.string.ID71), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The default is true, so this passes only if the extra is present and false: giving up is
		// reported as RESULT_OK without a win.
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra(s(R.string.ID21), true));
	}

	@Test
	public void tipsShowsTheRules() {
		MainActivity a = start(4, 4, false);
		a.findViewById(R.id.tips).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The rules dialog shows two strings joined back to back.
		assertEquals(s(R.string.ID2163) + s(R.string.ID2164), shadowOf(dialog).getMessage());
		assertEquals(s(R.string.ID2162), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void startWithoutSizeThrows() {
		// Without the size extra, setup throws an Error, not an Exception.
		Error error = assertThrows(Error.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
		assertEquals(s(R.string.ID2160), error.getMessage());
	}
}
