/*
 * Shows a full-screen popup with a single wheel of strings for height, weight or sex, chosen by
 * the type passed to initData, and reports the picked value and its index to the hosting context.
 * That context must implement this class's OnItemSelectedListener. initData has to run before
 * showing the popup or calling setCurrentValue, because it installs the wheel adapter and builds
 * the values list that setCurrentValue searches. Tapping above the content closes the popup
 * without a callback.
 */
package com.ixdavex.yjy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * @Describe:  选择身高，体重，性别的popupWin
 */
public class PopupPickValue extends PopupWindow {

    /**
     * Type codes accepted by initData. Any other number leaves values as a new empty list and does
     * not touch the wheel.
     */
    public final static int TYPE_HEIGH = 0;
    public final static int TYPE_WEIGHT = 1;
    public final static int TYPE_SEX = 2;
    /**
     * Inclusive ranges and default picks. A default's index is the default minus the minimum, so
     * height 170 is index 170 - 50 = 120 in a list of 201 entries.
     */
    private static final int MAX_HEIGHT = 250;
    private static final int MAX_WEIGHT = 250;
    private static final int MIN_HEIGHT = 50;
    private static final int MIN_WEIGHT = 2;
    private static final int CURRENT_HEIGHT = 170;
    private static final int CURRENT_WEIGHT = 75;
    private final OnItemSelectedListener listener;
    private View layoutMain, layoutView;
    private WheelView pick1;
    private ArrayList<String> values;
    private Button btnOk;

    public PopupPickValue(Context context) {
        super();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40555555")));
        setOutsideTouchable(true);
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_pick_value, null);
        // The cast throws ClassCastException when the context does not implement this class's
        // OnItemSelectedListener.
        listener = (OnItemSelectedListener) context;
        setContentView(rootView);
        initView(rootView);

    }

    private void initView(View rootView) {
        layoutMain = rootView.findViewById(R.id.layout_main);
        layoutView = rootView.findViewById(R.id.layout_view);
        pick1 = (WheelView) rootView.findViewById(R.id.pick1);
        btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        initListener();
    }

    private void initListener() {

        // A release above the top of the content view dismisses the popup, and every touch on the
        // full-screen layout is consumed.
        layoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < layoutView.getTop()) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = pick1.getCurrentValue();
                // Reports the displayed string together with its index. For height the number
                // equals index + 50, so index 120 is "170".
                listener.onItemSelected(value, pick1.getCurrentItem());
                dismiss();
            }
        });
    }

    public void initData(int type) {
        values = new ArrayList<>();
        switch (type) {
            case TYPE_HEIGH:// 身高
                // setData returns a new list, which replaces the empty one created just above.
                values = setData(MIN_HEIGHT, MAX_HEIGHT);
                pick1.setAdapter(new ArrayWheelAdapter<String>(values));
                pick1.setCurrentItem(CURRENT_HEIGHT - MIN_HEIGHT);
                break;

            case TYPE_WEIGHT:// 体重
                values = setData(MIN_WEIGHT, MAX_WEIGHT);
                pick1.setAdapter(new ArrayWheelAdapter<String>(values));
                pick1.setCurrentItem(CURRENT_WEIGHT - MIN_WEIGHT);
                break;

            case TYPE_SEX:// 性别
                // The sex wheel has exactly two entries, and the first is preselected.
                values.add("男");
                values.add("女");
                pick1.setAdapter(new ArrayWheelAdapter<String>(values));
                pick1.setCurrentItem(0);
                break;
        }
    }

    /**
     * Replaces values with an empty list, leaving the wheel's list intact. After that,
     * setCurrentValue finds nothing until initData runs again.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        values = new ArrayList<>();
    }

    /**
     * Builds decimal strings for each integer from start to end inclusive, so 2 to 250 gives 249
     * entries.
     */
    private ArrayList<String> setData(int start, int end) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            items.add(i + "");
        }
        return items;
    }

    /**
     * 设置当前值
     *
     * @param value 当前值
     */
    public void setCurrentValue(String value) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        // Selects the first entry whose text equals value exactly, so "170" matches but "170.0"
        // does not. A blank or unmatched value leaves the wheel where it is.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equals(value)) {
                pick1.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 监听接口
     */
    public interface OnItemSelectedListener {
        /**
         * Receives the chosen text and its zero-based position on the wheel.
         */
        void onItemSelected(String value, int index);
    }
}
