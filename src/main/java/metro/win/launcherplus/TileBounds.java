package metro.win.launcherplus;

/**
 * Holds four bounds: left, right, top and bottom
 */
public class TileBounds {
	/**
	 * Plain ints with no ordering check, so left may exceed right. Code in this package can write
	 * them without the setters.
	 */
	int left;
	int right;
	int top;
	int bottom;
	
	public int getLeft() {
		return left;
	}
	
	public int getRight() {
		return right;
	}
	
	public int getTop() {
		return top;
	}
	
	public int getBottom() {
		return bottom;
	}
	
	/**
	 * @param m the left value to set
	 */
	public void setLeft(int m) {
		this.left = m;
	}
	
	/**
	 * @param m the right value to set
	 */
	public void setRight(int m) {
		this.right = m;
	}
	
	/**
	 * @param m the top value to set
	 */
	public void setTop(int m) {
		this.top = m;
	}
	
	/**
	 * @param m the bottom value to set
	 */
	public void setBottom(int m) {
		this.bottom = m;
	}
}
