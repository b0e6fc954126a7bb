/*
 * Shows a loading indicator of two ShapeLoadingView balls and a title text, inflated and centered
 * after this view's own inflation. About 100 ms later it starts two 500 ms scale animations that
 * call each other: freeFall grows the second ball from half size and shrinks the first, and
 * upThrow does the reverse. The mStopped flag, set on detach, breaks this chain. Reattaching
 * clears the flag and starts the loop again.
 */
package com.ixdavex.bybaselib.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;

public class ScaleView extends FrameLayout {

	private TextView mLoadTextView;
	/**
	 * 小球
	 */
    ShapeLoadingView mShapeLoadingView1;
    ShapeLoadingView mShapeLoadingView2;

	/**
	 * 动画时间
	 */
	private static final int ANIMATION_DURATION = 500;

	private AnimatorSet mAnimatorSet;
	/**
	 * Checked at the end of each animation and by the delayed first start; while true, no new
	 * animation is started.
	 */
	private boolean mStopped;

	public ScaleView(Context context) {
		super(context);
	}
	public float factor = 1.2f;
	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init(context, attrs);

	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);

		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are found here, so setLoadingText works only after inflation has finished.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.load_view2, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mShapeLoadingView1 = (ShapeLoadingView) view.findViewById(R.id.shapeLoadingView1);
		mLoadTextView = (TextView) view.findViewById(R.id.titleView);
		mShapeLoadingView2 = (ShapeLoadingView) view.findViewById(R.id.shapeLoadingView2);

		addView(view, layoutParams);

		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips the start if the view is already detached or an animation was already
				// started.
				if (!mStopped && mAnimatorSet == null) {
					freeFall();
				}
			}
		}, 100);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a view that was detached restarts here; the first start comes from the delayed task
		// in onFinishInflate.
		if (mStopped) {
			mStopped = false;
			freeFall();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The flag is set before cancel, because a cancelled animator still reports
		// onAnimationEnd, and a false flag there would start the next animation.
		mStopped = true;
		if (mAnimatorSet != null) {
			mAnimatorSet.cancel();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Each half-cycle builds a new set and stores it in mAnimatorSet so onDetachedFromWindow can
	 * cancel the one running now.
	 */
	public void upThrow() {
		ObjectAnimator mCircleViewScaleX1 = ObjectAnimator.ofFloat(mShapeLoadingView1, "scaleX", 0.5f, 1).setDuration(ANIMATION_DURATION);
		ObjectAnimator mCircleViewScaleY1 = ObjectAnimator.ofFloat(mShapeLoadingView1, "scaleY", 0.5f, 1).setDuration(ANIMATION_DURATION);
		ObjectAnimator mCircleViewScaleX2 = ObjectAnimator.ofFloat(mShapeLoadingView2, "scaleX", 1, 0.5f).setDuration(ANIMATION_DURATION);
		ObjectAnimator mCircleViewScaleY2 = ObjectAnimator.ofFloat(mShapeLoadingView2, "scaleY", 1, 0.5f).setDuration(ANIMATION_DURATION);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(ANIMATION_DURATION);
		animatorSet.playTogether(mCircleViewScaleX1, mCircleViewScaleY1, mCircleViewScaleX2, mCircleViewScaleY2);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!mStopped) {
					freeFall();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
		});
		mAnimatorSet = animatorSet;
		animatorSet.start();
	}

	public void freeFall() {

		ObjectAnimator mCircleViewScaleX1 = ObjectAnimator.ofFloat(mShapeLoadingView2, "scaleX", 0.5f, 1).setDuration(ANIMATION_DURATION);
		ObjectAnimator mCircleViewScaleY1 = ObjectAnimator.ofFloat(mShapeLoadingView2, "scaleY", 0.5f, 1).setDuration(ANIMATION_DURATION);
		ObjectAnimator mCircleViewScaleX2 = ObjectAnimator.ofFloat(mShapeLoadingView1, "scaleX", 1, 0.5f).setDuration(ANIMATION_DURATION);
		ObjectAnimator mCircleViewScaleY2 = ObjectAnimator.ofFloat(mShapeLoadingView1, "scaleY", 1, 0.5f).setDuration(ANIMATION_DURATION);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(ANIMATION_DURATION);
		animatorSet.playTogether(mCircleViewScaleX1, mCircleViewScaleY1, mCircleViewScaleX2, mCircleViewScaleY2);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!mStopped) {
					upThrow();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
		});
		mAnimatorSet = animatorSet;
		animatorSet.start();
	}

	/**
	 * Null or empty text hides the label; any other text shows it.
	 */
	public  void setLoadingText(CharSequence loadingText){
		if(TextUtils.isEmpty(loadingText)){
			mLoadTextView.setVisibility(View.GONE);
		}else {
			mLoadTextView.setVisibility(View.VISIBLE);
		}
		mLoadTextView.setText(loadingText);
	}
}
