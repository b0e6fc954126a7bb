/*
 * Hosts a horizontal row of radio-button tabs built from a list of titles, with a 2 dp
 * theme-colored underline under the checked tab. Changing the titles (or a title's length) removes
 * the row and sets tabChanged, and the next onLayout or dispatchDraw call rebuilds it through
 * setup. Checking a tab runs onCheckedChanged, which recolors the texts, scrolls the row to center
 * the tab and starts a 0 to 100 Scroller. computeScroll turns that Scroller position into
 * indicatorLeft and indicatorRight, which dispatchDraw paints while the Scroller runs; once it
 * stops, the underline is drawn under the tab at checkIndex.
 */
package com.ixdavex.bybaselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.util.DeviceUtil;
import com.ixdavex.bybaselib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScrollbar extends HorizontalScrollView implements
		RadioGroup.OnCheckedChangeListener {

	private final static String TAG = "MyScrollbar";
	List<String> titles;
	int checkIndex;
	int lastCheckIndex;
	/**
	 * Set when the tab row has been removed and must be rebuilt; whichever of onLayout or
	 * dispatchDraw runs first calls setup and clears it.
	 */
	boolean tabChanged;
	int themeColor;
	Paint paint;
	OnTabCheckedListener onTabCheckedListener;
	Scroller scroller;
	/**
	 * Pixel bounds of the moving underline within the radio group, updated by computeScroll only
	 * while the tab-change Scroller runs.
	 */
	int indicatorLeft,indicatorRight;

	public MyScrollbar(Context context) {
		super(context);
		init();
	}

	public MyScrollbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener) {
		this.onTabCheckedListener = onTabCheckedListener;
	}
 
	/**
	 * Text of the same length is changed on the existing button in place; any other length removes
	 * the row, so setup rebuilds every tab and recomputes all widths. Throws when index is not
	 * below the tab count.
	 */
	public void setTabText(int index,String text){
		if (index>=titles.size()) {
			throw new IndexOutOfBoundsException("index超过Tab总数");
		}
		if (text.length()==titles.get(index).length()) {
			titles.set(index, text);
			getRadioButton(index).setText(text);
		}else {
			titles.set(index, text);
			removeAllViews();
			tabChanged = true;
		}
	}
	
	/**
	 * Does nothing before setup has added the radio group; otherwise the group's checked change
	 * reaches onCheckedChanged through the tab id index + 1000.
	 */
	public void check(int index){
		RadioGroup radioGroup = getRadioGroup();
		if (radioGroup!=null) {
			radioGroup.check(getIdByIndex(index));
		}
	}
	
	public String getTabString(int index){
		return titles.get(index);
	}
	
	public int getTabCount(){
		return titles.size();
	}
	
	public List<String> getTitles() {
		return new ArrayList<String>(titles);
	}

	/**
	 * Copies the list and resets the selection to the first tab before marking the row for
	 * rebuilding.
	 */
	public void setTitles(List<String> titles) {
		this.titles = new ArrayList<String>(titles);
		removeAllViews();
		checkIndex = 0;
		lastCheckIndex = 0;
		tabChanged = true;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Titles are null until setTitles is called, so no row is built before that; the flag is
		// cleared either way.
		if(tabChanged){
			if (titles != null) {
				setup();
			}
			tabChanged = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST, so a wrap_content-style
		// height becomes exactly 45 dp, while EXACTLY and UNSPECIFIED heights pass through
		// unchanged.
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		super.onMeasure(
				widthMeasureSpec,
				Integer.MIN_VALUE == mode ? MeasureSpec.makeMeasureSpec(
						DeviceUtil.dpToPx(45), MeasureSpec.EXACTLY)
						: heightMeasureSpec);
	}

	private void init() {
		this.themeColor = getResources().getColor(R.color.theme_color);
		this.paint = new Paint();
		setFadingEdgeLength(0);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		paint.setColor(themeColor);
		scroller = new Scroller(getContext(), new LinearInterpolator());
	}

	public boolean isScrollable() {
		// True when the single child plus horizontal padding is wider than this view.
		return getChildCount() > 0 && getWidth() < getChildAt(0).getWidth() + getPaddingLeft() + getPaddingRight();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Runs only while the Scroller started in onCheckedChanged is active; returns without
		// redrawing if either tab button is not present.
		if (scroller.computeScrollOffset()) {
			
			Log.i(TAG, "lastIndex:"+lastCheckIndex+",curIndex:"+checkIndex);
			View last = getRadioButton(lastCheckIndex);
			View cur = getRadioButton(checkIndex);
			
			if (last==null || cur==null) {
				return ;
			}
			
			int start = last.getLeft();
			int end = cur.getLeft();
			
			// interpolate indicator position and width over the 0..100 scroller range
			int averWidth = (int) ((cur.getWidth()-last.getWidth())/100.0f * scroller.getCurrX()+last.getWidth());
			// getCurrX runs from 0 to 100, so dividing by 100 gives the fraction done. Example:
			// last tab at left 0 with width 100, new tab at left 200 with width 160, currX 50
			// gives width 130, left 100, right 230.
			indicatorLeft = (int) ((end-start)/100.0f * scroller.getCurrX() + start);
			indicatorRight = indicatorLeft+averWidth;
			if (scroller.isFinished()) {
			}
			invalidate();
		}
	}
	
	private boolean isScrolling(){
		return !scroller.isFinished();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The rebuild is also checked here, so the row appears even when no layout pass follows
		// the change.
		if(tabChanged){
			if (titles != null) {
				setup();
			}
			tabChanged = false;
		}
		if(isInEditMode()){
			return;
		}
		
		// While the transition runs, the interpolated bounds are drawn; after it ends, the bounds
		// come straight from the checked button.
		if (isScrolling()) {
			Rect rect = new Rect(indicatorLeft, getHeight()-DeviceUtil.dpToPx(2), indicatorRight, getHeight());
			canvas.drawRect(rect, paint);	
		}else {
			if (getChildCount()>0) {
				RadioGroup radioGroup = (RadioGroup) getChildAt(0);
				// view is null when there are no titles; nothing is drawn then.
				View view = radioGroup.getChildAt(checkIndex);
				if (view != null) {
					Rect rect = new Rect(view.getLeft(), getHeight()-DeviceUtil.dpToPx(2), view.getRight(), getHeight());
					canvas.drawRect(rect, paint);
				}
			}
		}
	}
	
	public RadioGroup getRadioGroup(){
		return (RadioGroup) getChildAt(0);
	}
	
	private RadioButton getRadioButton(int index){
		RadioGroup group= getRadioGroup();
		// Null when the group does not exist yet or has no child at index.
		return group!=null && group.getChildCount()>index ? (RadioButton) group.getChildAt(index): null;
	}

	/**
	 * The tab at checkIndex gets the theme color to match the indicator.
	 */
	private void setup() {
		// A new group is added on each call; setTitles and setTabText remove the old one first, so
		// child 0 is always the current group.
		RadioGroup radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.setShowDividers(RadioGroup.SHOW_DIVIDER_BEGINNING | RadioGroup.SHOW_DIVIDER_MIDDLE | RadioGroup.SHOW_DIVIDER_END);
		radioGroup.setDividerDrawable(getResources().getDrawable(R.drawable.title_line));
		addView(radioGroup);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		RadioButton radioButton;
		int i=0;
		int totoalWidth = 0;
		for (String title : titles) {
			radioButton = (RadioButton) inflater.inflate(
					R.layout.view_scollbar_radiobtn, radioGroup, false);
			// Ids are index + 1000, which getIndexById reverses in onCheckedChanged.
			radioButton.setId(getIdByIndex(i));
			radioButton.setText(title);
			radioGroup.addView(radioButton);
			
			int width = ViewUtils.measureViewWidth(radioButton);
			totoalWidth+=width;
			if (i==checkIndex) {
				radioButton.setTextColor(themeColor);
			}
			i++;
		}
		
		// spread leftover width evenly across tabs when they don't fill the view
		int count = radioGroup.getChildCount();
		// Skipped when there are no titles, since count is the divisor. Example: width 600, total 450
		// and 3 tabs add 50 to each tab. The division remainder is left unused.
		if (count > 0 && totoalWidth<getWidth()) {
			int avgWidth = (getWidth()-totoalWidth)/count;
			for(int j=0;j<count;j++){
				RadioButton btn = (RadioButton) radioGroup.getChildAt(j);
				ViewGroup.LayoutParams params = btn.getLayoutParams();
				params.width = btn.getMeasuredWidth()+avgWidth;
				btn.setLayoutParams(params);
			}
		}
	}

	private int getIndexById(int id) {
		return id - 1000;
	}

	private int getIdByIndex(int index) {
		return index + 1000;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The previous index is kept both for recoloring and as the start point of the indicator
		// animation; re-checking the same tab does nothing.
		lastCheckIndex = checkIndex;
		checkIndex = getIndexById(checkedId);
		if (lastCheckIndex!=checkIndex) {
			Log.i("Test", "oncheckchanged"+lastCheckIndex+","+checkIndex);
			
			RadioButton rbLast = (RadioButton) group.getChildAt(lastCheckIndex);
			rbLast.setTextColor(getResources().getColor(R.color.txt_black));
			RadioButton button = (RadioButton) group.getChildAt(checkIndex);
			button.setTextColor(themeColor);
			
			// Scrolls so the tab's center meets the view's center. Example: view width 400, tab
			// width 100 at left 500 gives offset 150 and scroll x 350.
			int offset = getWidth() / 2 - button.getWidth() / 2;
			int curSelectStart = button.getLeft();
			smoothScrollTo(curSelectStart - offset, 0);
			
			// Runs x from 0 to 100 over 150 ms; computeScroll reads it as the fraction of the
			// indicator's slide, and invalidate starts the redraws.
			scroller.startScroll(0, 0, 100, 0, 150);
			invalidate();
			
			if (onTabCheckedListener!=null) {
				onTabCheckedListener.onTabSelected(checkIndex);
			}
		}
	}
	
	public int getCurIndex(){
		return checkIndex;
	}
	
	public interface OnTabCheckedListener{
		void onTabSelected(int selectedIndex);
	}

}
