/*
 * Draws the CircularImage content first, then a white 2 dp ring over it along the view's oval
 * edge.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A CircularImage with a white ring drawn along its edge.
 */
public class CircularImageBorder extends CircularImage {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImageBorder(Context context) {
		super(context);
		init();
	}

	public CircularImageBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so the oval is inset by half the stroke width to keep
		// the ring inside the view: at density 3 the 6 px stroke is inset 3 px.
		float half = borderPaint.getStrokeWidth() / 2;
		canvas.drawOval(half, half, getWidth() - half, getHeight() - half, borderPaint);
	}
}
