/*
 * Full-screen activity that runs the sliding-tile game and hands its outcome back to the caller.
 * onCreate reads the grid size from the launching intent, builds and shuffles a MainGame, and
 * gives its grid to the Board view. Each swipe replaces game with the result of next(), checks for
 * a win, then passes the new grid and empty-cell position to Board and redraws. The activity
 * finishes with a boolean result extra: true from isWon, false from exitLost after a confirmed
 * back press.
 */
package longest.game.carre_magique;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import longest.game.R;

public class MainActivity extends Activity
{
	private Board board;
	private EditText editText = null;
	private MainGame game = null;
	private int y = 0;
	private int x;
	private Button enter;
	private Button reset;
	private Button rules;
	
	/**
	 * Press point (x1, y1) and release point (x2, y2) of the current gesture, in view pixels.
	 */
	private float x1,x2;
	private float y1, y2;
	/**
	 * Minimum travel in pixels along the dominant axis for a gesture to count as a move.
	 */
	static final int MIN_DISTANCE = 30;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean ret;

	// The back key only opens a confirmation dialog. Returning true consumes it, so the activity
	// ends only through exitLost; the negative button just dismisses.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	    alt_bld.setMessage(getString(R.string.ID2159));
		alt_bld.setPositiveButton(getString(R.string.ID71), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	            // Code où nous revenons dans le main activity un résultat
	        	exitLost();
	        	
		        }
		    });
		alt_bld.setNegativeButton(getString(R.string.ID72), null);
	    alt_bld.show();
	    ret = true;
	} else {
	    ret = super.onKeyDown(keyCode, event);
	    }
	return ret;
	}
	
	/**
	 * Reports a lost game: the result extra is false and the status is RESULT_OK.
	 */
	private void exitLost() {
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.ID21), false);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
	
	/**
	 * Finishes with a true result extra when the current grid is solved; otherwise nothing
	 * happens.
	 */
	private void isWon(){
		if (game.isWon()){
			Intent intent = new Intent();
			// Renvoye vrai
			intent.putExtra(getString(R.string.ID21), true);
			setResult(Activity.RESULT_OK, intent);
			super.finish();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent touchEvent) {
		switch (touchEvent.getAction()) {
		
		/* A appuyé sur l'écran
		 * 
		 */
		case MotionEvent.ACTION_DOWN:
			//On copie x,y
			x1 = touchEvent.getX();
			y1 = touchEvent.getY();
			break;
		case MotionEvent.ACTION_UP:
			x2 = touchEvent.getX();
			y2 = touchEvent.getY();
			
			// According to your point down and point up coordinate, you can understand the gesture is towards to which side.
			//Pour ce faire, nous calculons de x2-x1 et y2-y1
			float deltaX = x2 - x1;
			float deltaY = y2 - y1;
			
			// The larger delta picks the axis, and a tie goes to the vertical branch. For example,
			// deltaX 40 and deltaY 10 is horizontal, and 40 > 30 gives LEFT.
			if(Math.abs(deltaX) > Math.abs(deltaY)) {
				if (deltaX > MIN_DISTANCE) {
					if (game != null) {
						// A swipe to the right moves the empty cell one column left, so the tile
						// on its left slides right into the gap.
						game = game.next(Direction.LEFT);
						isWon();
					
					// The new empty cell's row and column go to Board. Board then slides the tile
					// now standing at the previous empty cell in from this position.
					board.initiateBoard(game.getBoard(), game.get_i(game.getPos()), game.get_j(game.getPos()));
					board.invalidate();
				}
				}
				else if (deltaX < -MIN_DISTANCE) {
					if (game != null) {
						game = game.next(Direction.RIGHT);
						isWon();
					
					board.initiateBoard(game.getBoard(), game.get_i(game.getPos()), game.get_j(game.getPos()));
					board.invalidate();
				}
				}
			}
			else {
				if(deltaY > MIN_DISTANCE) {
					if (game != null) {
						// Screen y grows downward, so a downward swipe moves the empty cell up
						// (TOP).
						game = game.next(Direction.TOP);
						isWon();
					
					board.initiateBoard(game.getBoard(), game.get_i(game.getPos()), game.get_j(game.getPos()));
					board.invalidate();
				}
				}
				else if(deltaY < -MIN_DISTANCE) {
					if (game != null) {
						game = game.next(Direction.BOTTOM);
						isWon();
					
					board.initiateBoard(game.getBoard(), game.get_i(game.getPos()), game.get_j(game.getPos()));
					board.invalidate();
				}
				}
			}
			break;
		}

		// Down and up events have already been handled above, but the superclass result is still
		// returned.
		return super.onTouchEvent(touchEvent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.carre_magique_main);
	
	//Le nouveau board attribué
	board = findViewById(R.id.board);
	// Rules.
	rules = findViewById(R.id.tips);

	// Récupération des valeurs de l'extra
	Bundle extras = getIntent().getExtras();
	
	// Arrête le code en cas d'erreur.
	if (extras != null && extras.getIntArray(getString(R.string.ID37)).length == 2) {
		// The extra must be a two-element array: element 0 is x (width) and element 1 is y
		// (height).
		x = extras.getIntArray(getString(R.string.ID37))[0];
		y = extras.getIntArray(getString(R.string.ID37))[1];
	}
	else {
	// Any other launch data stops the activity with an Error.
	throw new Error(getString(R.string.ID2160));
	}
	
	// MainGame takes height then width, so y is the height and x is the width.
	game = new MainGame(y,x);
	// The number of random moves grows with the square of the cell count: a 3 by 4 grid gets 144.
	game = game.shuffle(y*x*y*x);
	// On this first call Board still holds its 1x1 placeholder, so when x is greater than 1 the
	// lengths differ and no slide animation plays.
	board.initiateBoard(game.getBoard(), game.get_i(game.getPos()), game.get_j(game.getPos()));
	board.invalidate();
	
	// When the boolean extra is set, an introductory message is shown. It cannot be cancelled, and
	// its button only dismisses it.
	if (extras.getBoolean(getString(R.string.ID38))) {
		// Set up the dialog box
		new AlertDialog.Builder(this)
		    .setMessage(getString(R.string.ID2161))
		    .setNeutralButton(getString(R.string.ID2162), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        }
		    })
		    .setCancelable(false)
		    .show();
	}
	
	// The rules button shows two joined strings in a dismiss-only dialog.
	rules.setOnClickListener(new View.OnClickListener() {


		public void onClick(View v)  {
			new AlertDialog.Builder(MainActivity.this)
		    .setMessage(getString(R.string.ID2163) + getString(R.string.ID2164))
		    .setNeutralButton(getString(R.string.ID2162), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        }
		    })
		    .setCancelable(false)
		    .show();

	}
		});
	}
}
