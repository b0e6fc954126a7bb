/*
 * Clips the view's drawable to an oval that fills the view. onDraw paints the drawable into an
 * offscreen layer, then draws a cached oval mask over it with the DST_IN paint set up in init, so
 * only pixels under the oval survive. The mask is reused until the view size changes.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImage extends ImageView {
	
	private Paint paint;
	private Bitmap mask;
	

	public CircularImage(Context context) {
		super(context);
		init();
	}
	
	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    // Layout previews get plain ImageView drawing without the mask.
	    if(isInEditMode()) {
	    	super.onDraw(canvas);
	    }else{
	    	Drawable drawable = getDrawable();
		    if(drawable == null) {
		        return;
		    }
		    int width = getWidth();
		    int height = getHeight();
		    if(width==0||height==0)
		    	return;
	        // 4 = HAS_ALPHA_LAYER_SAVE_FLAG
	        int sc = canvas.saveLayer(0, 0, width, height, null, 4);
	        // The drawable is stretched to the full view, so scaleType is not applied on this
	        // path.
	        drawable.setBounds(0, 0, width, height);
	        drawable.draw(canvas);
	        // The mask is built on first draw and rebuilt whenever the view size changes. The zero-size check above
	        // matters here because a bitmap cannot be created with zero width or height.
	        if(mask==null||mask.getWidth()!=width||mask.getHeight()!=height)
	        	createMask();
	        // DST_IN keeps layer pixels only where the mask is opaque, so the corners outside the
	        // oval become transparent.
	        canvas.drawBitmap(mask, 0, 0, paint);
	        canvas.restoreToCount(sc);
	    }
	}
	
	private void createMask() {
	    mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(mask);
	    RectF oval = new RectF(0,0, getWidth(),getHeight());
	    // Only alpha matters under DST_IN, so the default black fill is enough.
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    canvas.drawOval(oval, paint);
	}
	
	private void init() {
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
