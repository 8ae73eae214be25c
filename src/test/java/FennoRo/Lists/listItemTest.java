/*
 * Checks listItem against a Robolectric canvas shadow: Draw must emit the main text and then the
 * sub text at the rectangle's left edge, and isIn must accept only points strictly inside the
 * rectangle.
 */
package FennoRo.Lists;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class listItemTest {

	private final Paint mPaint = new Paint();
	private final listItem mItem = new listItem("Main", "Sub", new Rect(10, 20, 110, 60), false, null, mPaint);

	@Test
	public void drawPaintsBothTexts() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		// The size is set on the shared paint after the item was built with it, just before Draw,
		// and the asserted baselines depend on it.
		mPaint.setTextSize(15);
		mItem.Draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		assertEquals(2, shadow.getTextHistoryCount());
		assertEquals("Main", shadow.getDrawnTextEvent(0).text);
		assertEquals(10f, shadow.getDrawnTextEvent(0).x, 0);
		assertEquals(35f, shadow.getDrawnTextEvent(0).y, 0);
		assertEquals("Sub", shadow.getDrawnTextEvent(1).text);
		assertEquals(10f, shadow.getDrawnTextEvent(1).x, 0);
		assertEquals(40f, shadow.getDrawnTextEvent(1).y, 0);
	}

	@Test
	public void isInExcludesEdges() {
		// For Rect(10, 20, 110, 60), points on any edge count as outside, and (5, 40) lies left of
		// the box.
		assertTrue(mItem.isIn(50, 40));
		assertFalse(mItem.isIn(10, 40));
		assertFalse(mItem.isIn(110, 40));
		assertFalse(mItem.isIn(50, 20));
		assertFalse(mItem.isIn(50, 60));
		assertFalse(mItem.isIn(5, 40));
	}
}
