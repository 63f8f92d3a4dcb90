/*
 * Models a sliding-tile puzzle: a width by height grid holding tiles 1 to w*h-1 and one empty cell
 * marked Integer.MAX_VALUE. The public constructor builds the solved layout. next() moves the
 * empty cell one step and returns a new MainGame, and shuffle() chains random next() calls.
 */
package longest.game.carre_magique;

import java.util.ArrayList;

public class MainGame {
	private final int height;
	private final int width ;
	/**
	 * Empty-cell index encoded as i + j*width; get_i and get_j decode it.
	 */
	private final int pos_cell;
	/**
	 * Indexed board[i][j] with i below width and j below height.
	 */
	private final int[][] board ;
	private static final boolean IMPOSSIBLE = false;
	
	public MainGame(int h,int w) {
		height = h;
		width = w ;
		int[][] board = new int[width][height];
		ArrayList<Integer> temp = new ArrayList<>();
		
		// [1;h*w[
		for (int i = 1; i < w*h; i++) {
			temp.add(i);
		}
		// case vide
		temp.add(Integer.MAX_VALUE);
		
		int temp_cell = 0;
		
		// De i = 0 [; width] pour j = 0 [;height]
		
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				// Cells fill in i-major order, so the empty cell lands at
				// board[width-1][height-1]. With w=3 and h=2, temp_cell is 2+1*3=5.
				board[i][j] = temp.get(i*h+j);
				if (temp.get(i*h+j) == Integer.MAX_VALUE) {
					temp_cell = i+j*width;
				}	
			}
		}
		pos_cell = temp_cell;
		this.board = board;
	}
	/**
	 * Because only legal moves are applied, the result can always be solved back by moves.
	 */
	public MainGame shuffle(int n) {
		MainGame board = this;
		for (int i = 0; i < n; i++) {
			board = board.next(Direction.randomDir()); 
			}

		return board;
	}

	public int getPos() {
		return pos_cell;
	}
	
	public int[][] getBoard() {
		return board;
	}
	public int get_i(int index) {
		return index %width;
	}
	public int get_j(int index) {
		return index/width;
	}
	
	private MainGame(int h, int w, int p, int[][] tab) {
		width = w;
		height = h;
		pos_cell = p;
		board = tab;
	}
	
	public MainGame next(Direction dir) {
		// At an edge new_pos stays equal to pos_cell.
		int new_pos = pos_cell;
		switch (dir) {
		case RIGHT:
			if (get_j(pos_cell) != height -1) {
			new_pos += width;
			}
			break;
		case LEFT:
			if (get_j(pos_cell) != 0) {
			new_pos -= width;
			}
			break;
		case TOP:
			if (get_i(pos_cell) != 0) {
			new_pos -= 1;
			}
			break;
		case BOTTOM:
			if (get_i(pos_cell) != width-1) {
			new_pos += 1;
			}
			break;
		default:
			break;
		}
		// echange position.
		// The swap changes this game's array in place, and every returned MainGame shares it.
		board[get_i(pos_cell)][get_j(pos_cell)] = board[get_i(new_pos)][get_j(new_pos)];
		// When the move is blocked, the empty cell is copied onto itself and marked empty again,
		// so the grid does not change.
		board[get_i(new_pos)][get_j(new_pos)] = Integer.MAX_VALUE;
		
		return new MainGame(height,width,new_pos, board);
	}
	
	/**
	 * Scans in i-major order and requires non-decreasing values. MAX_VALUE is the largest value,
	 * so the empty cell must be last.
	 */
	public boolean isWon() {
		int temp = 0;
		for (int i = 0; i < width ; i++) {
			for (int j = 0; j < height; j++) {
				if(board[i][j] < temp) { 
					return false;
					}
				temp = board[i][j];
				}
			}
		return true;
	}
	
	@Override
	public String toString() {
		StringBuilder res = new StringBuilder(); 
		int x = 0;
		for (int i = 0;i <width;i++) {
		res.append("[");
		for (int j = 0; j < height; j++) {
		int temp = board[i][j];
		if (temp == Integer.MAX_VALUE) {
		res.append("XX  ");
		}
		else {
		res.append(temp + "  ");
		x += temp;
		}
		}
		res.append("]\n");
		}
		
		// Ends with the win flag and the sum of all tiles; a 3 by 2 grid sums to 15.
		res.append(isWon() + "  " + x);
		return res.toString();
		
		}
	}
