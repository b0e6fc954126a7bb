/*
 * Stand-in for the EasyTagDragView library's EasyTipDragView (no registry serves it). It shows the
 * chosen tips ("drag data") above the other tips ("add data"); tapping a chosen tip moves it to the
 * others, tapping one of the others appends it to the chosen. Each move reports the chosen list to
 * the data-change callback; "完成" reports it to the complete callback and closes, and closing
 * reports it to the closed callback.
 */
package com.wenhuaijun.easytagdragview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wenhuaijun.easytagdragview.bean.SimpleTitleTip;
import com.wenhuaijun.easytagdragview.bean.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * Chosen tips cannot be dragged into a new order in this stub, unlike the library's view, which
 * reorders them by dragging. Here the order changes only when a tip is removed and later added
 * back, and it then goes to the end.
 */
public class EasyTipDragView extends FrameLayout {

    public interface OnCloseCallback {
        void onClosed(ArrayList<Tip> tips);
    }

    public interface OnDataChangeResultCallback {
        void onDataChangeResult(ArrayList<Tip> tips);
    }

    public interface OnCompleteCallback {
        void onComplete(ArrayList<Tip> tips);
    }

    private final ArrayList<Tip> dragTips = new ArrayList<>();
    private final ArrayList<Tip> addTips = new ArrayList<>();
    private OnCloseCallback closedCallback;
    private OnDataChangeResultCallback dataResultCallback;
    private OnCompleteCallback completeCallback;
    private final WrapLayout dragLayout;
    private final WrapLayout addLayout;

    public EasyTipDragView(Context context) {
        this(context, null);
    }

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        column.setPadding(pad, pad, pad, pad);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView mine = label(context, "我的栏目（点击移除）");
        head.addView(mine, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(context);
        done.setText("完成");
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completeCallback != null) {
                    completeCallback.onComplete(getTipsList());
                }
                close();
            }
        });
        head.addView(done);
        column.addView(head);

        dragLayout = new WrapLayout(context);
        column.addView(dragLayout);
        column.addView(label(context, "更多栏目（点击添加）"));
        addLayout = new WrapLayout(context);
        column.addView(addLayout);

        scroll.addView(column, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** The tips that are not chosen. */
    public void setAddData(List<Tip> tips) {
        addTips.clear();
        if (tips != null) {
            addTips.addAll(tips);
        }
        render();
    }

    /** The chosen tips, in order. */
    public void setDragData(List<Tip> tips) {
        dragTips.clear();
        if (tips != null) {
            dragTips.addAll(tips);
        }
        render();
    }

    public void setClosedCallback(OnCloseCallback callback) {
        this.closedCallback = callback;
    }

    public void setDataResultCallback(OnDataChangeResultCallback callback) {
        this.dataResultCallback = callback;
    }

    public void setOnCompleteCallback(OnCompleteCallback callback) {
        this.completeCallback = callback;
    }

    /** A copy of the chosen tips, in order. */
    public ArrayList<Tip> getTipsList() {
        return new ArrayList<>(dragTips);
    }

    public void open() {
        render();
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
        if (closedCallback != null) {
            closedCallback.onClosed(getTipsList());
        }
    }

    private void render() {
        dragLayout.removeAllViews();
        for (final Tip tip : dragTips) {
            dragLayout.addView(tipView(tip, true));
        }
        addLayout.removeAllViews();
        for (final Tip tip : addTips) {
            addLayout.addView(tipView(tip, false));
        }
    }

    private View tipView(final Tip tip, final boolean chosen) {
        TextView v = new TextView(getContext());
        v.setText(tip instanceof SimpleTitleTip ? ((SimpleTitleTip) tip).getTip() : String.valueOf(tip));
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        v.setTextColor(chosen ? Color.parseColor("#333333") : Color.parseColor("#878787"));
        v.setBackgroundColor(Color.parseColor("#F2F2F2"));
        v.setGravity(Gravity.CENTER);
        v.setPadding(dp(14), dp(6), dp(14), dp(6));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chosen) {
                    dragTips.remove(tip);
                    addTips.add(tip);
                } else {
                    addTips.remove(tip);
                    dragTips.add(tip);
                }
                render();
                if (dataResultCallback != null) {
                    dataResultCallback.onDataChangeResult(getTipsList());
                }
            }
        });
        return v;
    }

    private TextView label(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setPadding(0, dp(10), 0, dp(10));
        return t;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Lays its children out left to right, wrapping onto a new row when one is full. */
    private static class WrapLayout extends ViewGroup {
        private final int gap;

        WrapLayout(Context context) {
            super(context);
            gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = Integer.MAX_VALUE;
            }
            int x = 0, y = 0, rowHeight = 0, widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (x > 0 && x + c.getMeasuredWidth() > width) {
                    x = 0;
                    y += rowHeight + gap;
                    rowHeight = 0;
                }
                x += c.getMeasuredWidth() + gap;
                widest = Math.max(widest, x);
                rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
            }
            int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widest : MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(w, y + rowHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int x = 0, y = 0, rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (x > 0 && x + c.getMeasuredWidth() > width) {
                    x = 0;
                    y += rowHeight + gap;
                    rowHeight = 0;
                }
                c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
                x += c.getMeasuredWidth() + gap;
                rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
            }
        }
    }
}
