package com.ixdavex.yjy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A highlight overlay: dims the whole window except a hole around a target view (a circle or a
 * rounded rectangle), shows a custom guide view beside the hole, and reports a tap anywhere on it.
 */
public class GuideView extends FrameLayout {

    /** Where the guide view stands relative to the target. */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /** The shape of the hole around the target. */
    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    private int offsetX, offsetY;
    private int radius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private OnClickCallback onClickCallback;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) onClickCallback.onClickedGuideView();
            }
        });
    }

    public void setOnclickListener(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /** Lays the overlay over the activity's window. */
    public void show() {
        if (getParent() != null) return;
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    /** The target's bounds on the screen, grown by the target padding, in this view's coordinates. */
    private RectF targetRect() {
        int[] own = new int[2];
        getLocationOnScreen(own);
        targetView.getLocationOnScreen(location);
        float left = location[0] - own[0] - paddingLeft;
        float top = location[1] - own[1] - paddingTop;
        return new RectF(left, top, location[0] - own[0] + targetView.getWidth() + paddingRight,
                location[1] - own[1] + targetView.getHeight() + paddingBottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (targetView == null || customGuideView == null || customGuideView.getParent() != this) return;
        RectF target = targetRect();
        int w = customGuideView.getMeasuredWidth(), h = customGuideView.getMeasuredHeight();
        float x, y;
        switch (direction) {
            case LEFT:
                x = target.left - w;
                y = target.top;
                break;
            case TOP:
                x = target.left;
                y = target.top - h;
                break;
            case RIGHT:
                x = target.right;
                y = target.top;
                break;
            default:
                x = target.left;
                y = target.bottom;
                break;
        }
        x += offsetX;
        y += offsetY;
        customGuideView.layout((int) x, (int) y, (int) x + w, (int) y + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (targetView != null && getWidth() > 0 && getHeight() > 0) {
            Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawColor(Color.parseColor("#CC000000"));
            RectF target = targetRect();
            if (shape == MyShape.CIRCULAR) {
                float r = radius > 0 ? radius : Math.max(target.width(), target.height()) / 2;
                maskCanvas.drawCircle(target.centerX(), target.centerY(), r, clearPaint);
            } else {
                maskCanvas.drawRoundRect(target, radius, radius, clearPaint);
            }
            canvas.drawBitmap(mask, 0, 0, null);
            mask.recycle();
        }
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setOffset(int offsetX, int offsetY) {
            guideView.offsetX = offsetX;
            guideView.offsetY = offsetY;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setTargetPadding(int left, int top, int right, int bottom) {
            guideView.paddingLeft = left;
            guideView.paddingTop = top;
            guideView.paddingRight = right;
            guideView.paddingBottom = bottom;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
