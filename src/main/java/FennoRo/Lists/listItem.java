package FennoRo.Lists;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class listItem {

	private Paint				paint;
	private Rect				rect;
	private String				mainText;
	private String				subText;
	private listItems			parent;
	private boolean				checked;
	private boolean				selected;
	
	/**
	 * Keeps the given Rect, Paint and parent objects themselves, so later changes to them show
	 * here.
	 */
	public listItem(String p_mainText, String p_subText, Rect p_rect, boolean p_checked, listItems p_parent, Paint p_paint) {
		mainText	= p_mainText;
		subText		= p_subText;
		checked		= p_checked;
		paint		= p_paint;
		parent		= p_parent;
		rect		= p_rect;
	}
	
	public void setSelected(boolean p_selected) {
		selected = p_selected;
	}
	
	public void setChecked(boolean p_checked) {
		checked = p_checked;
	}
	
	public void Draw(Canvas canvas) {
		canvas.drawText(mainText, rect.left, rect.top + paint.getTextSize(), paint);
		canvas.drawText(subText, rect.left, rect.top + rect.height()/2, paint);
	}
	
	// True when the point lies strictly inside the item's rectangle
	public boolean isIn(float p_x, float p_y) {
		// Edges are excluded, so a point on the border falls in no item.
		return (p_x > rect.left && p_x < rect.right) && (p_y > rect.top && p_y < rect.bottom);
	}
}
