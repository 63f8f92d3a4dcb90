package longest.game.carre_magique;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import longest.game.R;

/**
 * This class is used to display a graphical representation of the game
 */
public class Board extends SurfaceView {
		
		private static final int ANIMATION_DURATION = 300;
		
		//Frames sur seconde
		private static final int FPS = 30;
		
		private Paint drawPaint;

		// Color to use
		private final int paintColor = Color.BLACK;

		// Board to draw
		private int[][] board;

		/* L'animation démarre dès lors qu'une nouvelle 
		* grille de même taille est envoyée.
		* 
		*/
		private boolean startAnim;

		// Animation start time
		private long startTime;
		
		// Image d'un bloc
		private final Bitmap bloc;

		// current position of the selected cell
		private int i1;
		private int j1;
		// destination position of the selected cell
		private int j2;
		private int i2;

		/**
		 * Cette classe permet d'afficher une surface quadrillée.
		 * 
		 * @param context -
		 *            Le contexte du terminal.
		 *            
		 * @param attrs -
		 *            Les attributs de la vue
		 *            
		 */
		public Board(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Starts with a 1x1 grid so onDraw can index board[0] before the first initiateBoard.
		board = new int[1][1];
		
		// À l'initiation, il n'y a pas d'animation.
		startAnim = false;
		startTime = 0;
		
		//R représente les "Ressources" de l'application,
		// à savoir les images et textes. C'est ici
		// qu'on charge la forme graphique.
		
		bloc = BitmapFactory.decodeResource(getResources(), R.drawable.catele_15game1);
	
		/* La vue peut recevoir le focus
		 */ 
		setFocusable(true);
		
		/* La vue peut recevoir le focus en mode tactile
		 */
		setFocusableInTouchMode(true);
		
		/* Un SurfaceView ne dessine pas par défaut : on active onDraw
		 */
		setWillNotDraw(false);

		
		/* Initie le pinceau pour dessiner.
		 * 
		 * - Voir setupPaint() en bas pour plus de détails
		 */
		setupPaint();
		
		/* Initie les valeurs
		 * 
		 */
		i1 = 0;
		j1 = 0;
		j2 = 1;
		i2 = 1;
		}

		private void setupPaint() {
			drawPaint = new Paint();
			drawPaint.setColor(Color.WHITE); 
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The clock is reset on the first draw after initiateBoard, not in initiateBoard
			// itself, so the animation is timed from when it is first drawn.
			if (startAnim) {
				startTime = System.currentTimeMillis();
				startAnim = false;
			}
			int height = canvas.getHeight() / board.length;
			int width = canvas.getWidth() / board[0].length;
			//Builds the bitmap, resized to the right size.
			drawPaint.setTextSize(height/2);
			// The scaled bitmap is rebuilt on every frame from the current canvas and grid size.
			Bitmap Pouet_le_Bloc = Bitmap.createScaledBitmap(bloc, width, height, true);
			
			int width_1 = width/3;
			// Two-digit numbers start further left by height/5 so they stay roughly centred in the
			// tile.
			int width_2 = width/3 - height/5;

			// Temps écoulé depuis le début de l'animation
			long time = System.currentTimeMillis() - startTime;
			
			// Animation terminée : on trace la grille immobile
			if (time >= ANIMATION_DURATION) {
				// A 1x1 board is the placeholder built by the constructor and is never drawn; this
				// also skips any board with a single row or column.
				if(board.length != 1 && board[0].length != 1) {
					for (int i = 0; i < board.length; i++) {
						for (int j = 0; j < board[0].length; j++) {
							int temp = board[i][j];
							// Integer.MAX_VALUE marks the empty cell, which gets neither a bitmap
							// nor a number.
							if (temp != Integer.MAX_VALUE) {
								
								canvas.drawBitmap(Pouet_le_Bloc,  j*width, i*height,new Paint());
								
								if (temp < 10){
									canvas.drawText(""+temp,j*width + width_1, (int)(height/1.5) + i *height, drawPaint);
								}
								else{canvas.drawText(""+temp,j*width + width_2, (int)(height/1.5) + i*height, drawPaint);
								}
							}
						}
					}
				}
			}else {
				if(board.length != 1 && board[0].length != 1) {
					for (int i = 0; i < board.length; i++) {
						for (int j = 0; j < board[0].length; j++) {
							int temp = board[i][j];
							if (i == i1 && j == j1 && temp != Integer.MAX_VALUE) {
								// progression de l'animation, entre 0 et 1
								double ratio = (Math.cbrt(2* (double) time / ANIMATION_DURATION - 1 ) / 2 + 0.5);
								// Ratio follows a cube-root curve: time 0 gives 0, time 150 gives
								// 0.5, time 300 gives 1, so the tile slides from (i2,j2) to
								// (i1,j1), quick at both ends and slow in the middle.
								int x = j2*width + (int) ((j1 - j2) * width * ratio);
								int y = i2*height + (int) ((i1 - i2) * height* ratio);
								canvas.drawBitmap(Pouet_le_Bloc,  x , y ,new Paint());
								if (temp < 10){
								canvas.drawText(""+temp,width_1 + x , (int)(height/1.5) + y, drawPaint);
								}
								else{canvas.drawText(""+temp,width_2 + x , (int)(height/1.5) + y, drawPaint);
								
								}
								
							} else if (temp != Integer.MAX_VALUE) {

								canvas.drawBitmap(Pouet_le_Bloc,  j*width, i*height,new Paint());
								
								if (temp < 10) {
									canvas.drawText(""+temp,j*width + width_1, (int)(height/1.5) + i *height, drawPaint);
								} else{
									canvas.drawText(""+temp,j*width + width_2, (int)(height/1.5) + i *height, drawPaint);
								
								}
							}
						}
					}
				}
			}
			
			// Redraws at about 30 frames per second until 300 ms have passed, then stops until the
			// next invalidate.
			if (time < ANIMATION_DURATION) {
				postInvalidateDelayed(1000 / FPS);
			}	
		}
		
		public void initiateBoard(int[][] newBoard, int i, int j) {
			// The previous destination becomes the new start; the constructor's 0,0 and 1,1 seed
			// the first call.
			j1 = j2;
			i1 = i2;
			j2 = j;
			i2 = i;
			// animation starts when the new board's size is the same as the
			// current's board's size
			startAnim = newBoard.length == board.length;
			board = newBoard;
		}

}
