/*
 * Draws a row made of a background bitmap with two lines of text on it: a large white main line
 * and a smaller grey sub line. Each constructor stores the context's resources in a static field
 * and then calls initContactView, which builds the paints and decodes the background once for all
 * instances. onMeasure sizes the view to that bitmap, and onDraw paints the bitmap at the origin
 * with the text on top. Both text lines start with fixed initial values, and setSelected and
 * setChecked only record flags.
 */
package FennoRo.Contacts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.android.R;

public class contactView extends View {
	
	private boolean 			selected;
	private boolean				checked;
	private String				mainText;
	private String				subText;
	/**
	 * These fields are static, so every instance uses the same resources handle, paints and
	 * background bitmap.
	 */
	private static Resources	mRes;
	private static Paint		paintMainText;
	private static Paint		paintMainSubText;
	private static Bitmap		Background;
	/**
	 * This flag is set at the start of the one-time setup, and measuring and drawing skip their
	 * work while it is false.
	 */
	private static boolean		loaded = false;
	
    public contactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must be assigned before initContactView runs, because the first construction
        // decodes the background from these resources.
        mRes = context.getResources();
        initContactView();
        mainText = "PIPO molo";
        subText = "0612345678"; 
    }
    
    public contactView(Context context) {
    	super(context);
    	mRes = context.getResources();
    	initContactView();
    	mainText = "PIPO molo";
        subText = "0612345678";
    	
    }
    
    // Shared paints and background are loaded once for all instances
    private static final void initContactView() {
    	if (!loaded) {
    		loaded = true;
    		paintMainText = new Paint();
    		paintMainSubText = new Paint();
    		Background = BitmapFactory.decodeResource(mRes, R.drawable.splash);
    		paintMainText.setAntiAlias(true);
            paintMainText.setTextSize(30);
            paintMainText.setColor(0xffffffff);
            paintMainSubText.setAntiAlias(true);
            paintMainSubText.setTextSize(20);
            paintMainSubText.setColor(0xff999999);
    	}
    }
    
    @Override
    public void setSelected(boolean p_selected) {
    	selected = p_selected;
    }
    
    public void setChecked(boolean p_checked) {
    	checked = p_checked;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not consulted: the view always takes exactly the background
        // bitmap's width and height.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result = 0 ;
        if (loaded) {
        	result = Background.getWidth();
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
    	int result = 0;
    	if (loaded) {
    		result = Background.getHeight();
    	}
    	return result;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// drawText y is the baseline: main text sits one text size below the top padding, sub text
    	// half the background height below the top padding, e.g. 50px lower for a 100px background.
    	if (loaded) {
    		//Draw background
    		canvas.drawBitmap(Background, 0, 0, null);
    		//Draw mainText
    		canvas.drawText(mainText, getPaddingLeft(), getPaddingTop() + paintMainText.getTextSize(), paintMainText);
    		//Draw subText
    		canvas.drawText(subText, getPaddingLeft(), getPaddingTop() + Background.getHeight()/2, paintMainSubText);
    	}
    }
    
}
