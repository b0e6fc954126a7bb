/*
 * Draws one anti-aliased circle in the theme colour, centred in the view and as large as the
 * shorter side allows.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixdavex.bybaselib.R;

/**
 * A filled theme-coloured circle; ScaleView scales two of them in turn.
 */
public class ShapeLoadingView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShapeLoadingView(Context context) {
		this(context, null);
	}

	public ShapeLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.theme_color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the shorter side, so a 40 x 60 view gets a 20 px radius and the circle touches only
		// its left and right edges.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
