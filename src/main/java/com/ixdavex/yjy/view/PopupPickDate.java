/*
 * Shows a full-screen popup with year, month and day wheels for picking a date no later than
 * today, and passes the picked numbers to the hosting context, which must implement this class's
 * OnItemSelectedListener. initData reads today's date from one Calendar, and those values cap the
 * wheels: in the current year the months stop at the current month, and in the current month the
 * days stop at today. The year and month fields hold the latest picks so each wheel listener can
 * rebuild the wheels below it. setCurrentValue parses a year-month-day string and positions all
 * three wheels. Tapping above the content closes the popup without a callback.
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
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;

public class PopupPickDate extends PopupWindow {

    /**
     * Earliest year on the year wheel. The wheel index equals year - YEAR_BEGIN, so 2015 is item
     * 115.
     */
    private static final int YEAR_BEGIN = 1900;
    /**
     * Used both to split the input of setCurrentValue and as the connector passed to the callback.
     */
    private static final String CONNECTOR = "-";
    /**
     * Today's year and 1-based month, captured once in initData and used as upper bounds for the
     * wheels.
     */
    private int currentYear;
    private int currentMonth;
    private final OnItemSelectedListener listener;
    private Button btnOK;
    private WheelView pick1, pick2, pick3;
    private View layoutMain;
    private int year, month;
    private Calendar calendar;
    private View layoutView;
    private final View rootView;

    /**
     * 构造函数
     *
     * @param context
     */

    public PopupPickDate(Context context) {
        super();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40555555")));
        setOutsideTouchable(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_pick_view, null);
        setContentView(rootView);
        // The cast throws ClassCastException when the context does not implement this class's
        // OnItemSelectedListener.
        listener = (OnItemSelectedListener) context;
        initView(rootView);
    }

    /**
     * 初始化控件
     *
     * @param view 视图
     */
    private void initView(View view) {
        pick1 = (WheelView) view.findViewById(R.id.pick1);
        pick2 = (WheelView) view.findViewById(R.id.pick2);
        pick3 = (WheelView) view.findViewById(R.id.pick3);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        layoutMain = view.findViewById(R.id.layout_main);
        layoutView = view.findViewById(R.id.layout_view);
        initData();
        initListener();
    }

    /**
     * 根据所选年份还有月份获取相应月份的天数(从1开始)
     * <p/>
     * 例子：2015年3月返回31
     *
     * @param year  所选年份
     * @param month 所选月份
     * @return 相应月份的天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        // Sets the day to the 1st of the month; month is 1-based, hence month - 1. Rolling the day
        // back by one wraps within the same month to its last day, so February 2016 gives 29 and
        // February 2015 gives 28.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Ranges the wheels up to today (years from 1900, months from 1, days from 1) and leaves each
     * on its last item. For example, on the 15th of month 6 the month wheel offers 1 to 6 and the
     * day wheel 1 to 15, both on their final entry.
     */
    private void initData() {
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        year = currentYear;
        pick1.setAdapter(new NumericWheelAdapter(YEAR_BEGIN, currentYear));// 设置"年"的显示数据
        pick1.setCurrentItem(currentYear - YEAR_BEGIN);// 初始化时显示的数据
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        pick2.setAdapter(new NumericWheelAdapter(1, currentMonth));// 设置"月"的显示数据
        pick2.setCurrentItem(currentMonth - 1);

        // 根据初始化的月，天联动变化

        int d_days = calendar.get(Calendar.DAY_OF_MONTH);
        pick3.setAdapter(new NumericWheelAdapter(1, d_days));// 设置"日"的显示数据
        pick3.setCurrentItem(d_days - 1);

    }

    private void initListener() {
        pick1.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Takes the year from the adapter item rather than the index. The month becomes
                // the first month entry, because the month wheel is reset to item 0 below.
                year = (Integer) pick1.getAdapter().getItem(index);
                month = (Integer) pick2.getAdapter().getItem(0);

                // 判断大小月及是否闰年,用来确定"日"的数据
                if (year == currentYear) {
                    // In the current year the months stop at today's month, and the days stop at
                    // today's day only when that month is the current one.
                    pick2.setAdapter(new NumericWheelAdapter(1, currentMonth));
                    if (month == currentMonth) {
                        int mDays = calendar.get(Calendar.DAY_OF_MONTH);
                        pick3.setAdapter(new NumericWheelAdapter(1, mDays));
                    } else {
                        int maxday = getDaysByYearMonth(year, month);
                        pick3.setAdapter(new NumericWheelAdapter(1, maxday));
                    }
                } else {
                    pick2.setAdapter(new NumericWheelAdapter(1, 12));
                    int maxday = getDaysByYearMonth(year, month);
                    pick3.setAdapter(new NumericWheelAdapter(1, maxday));
                }
                // Moves both lower wheels back to their first item, consistent with the month
                // taken from item 0 above.
                pick2.setCurrentItem(0);
                pick3.setCurrentItem(0);
            }
        });
        pick2.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // In the current year and month the days stop at today. Otherwise the month length
                // comes from getDaysByYearMonth, and the day wheel goes back to day 1.
                month = (Integer) pick2.getAdapter().getItem(index);
                if (month == currentMonth && year == currentYear) {
                    int mDays = calendar.get(Calendar.DAY_OF_MONTH);
                    pick3.setAdapter(new NumericWheelAdapter(1, mDays));
                } else {
                    // 判断大小月及是否闰年,用来确定"日"的数据
                    int maxday = getDaysByYearMonth(year, month);
                    pick3.setAdapter(new NumericWheelAdapter(1, maxday));
                }
                pick3.setCurrentItem(0);
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Parses the displayed values, not the wheel indices. The callback therefore gets,
                // for example, 2015, 3, 7 and the connector.
                listener.onItemSelected(Integer.parseInt(pick1.getCurrentValue()),
                        Integer.parseInt(pick2.getCurrentValue()),
                        Integer.parseInt(pick3.getCurrentValue()), CONNECTOR);
                dismiss();
            }
        });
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
    }

    /**
     * 设置当前值
     *
     * @param currentValue 当前值
     */
    public void setCurrentValue(String currentValue) {
        if (StringUtils.isBlank(currentValue)) {
            return;
        }
        // Expects at least three integer parts in year, month, day order, such as 2015-3-7;
        // otherwise the parsing below throws.
        String[] strings = currentValue.split(CONNECTOR);
        year = Integer.parseInt(strings[0]);
        month = Integer.parseInt(strings[1]);
        int day = Integer.parseInt(strings[2]);
        int maxday, mDays;
        // Today's day, used as the day cap only when the value lies in the current year and month.
        mDays = calendar.get(Calendar.DAY_OF_MONTH);
        pick1.setCurrentItem(year - YEAR_BEGIN);// 初始化时显示的数据
        // Rebuilds the month and day wheels with the same caps the listeners use before setting
        // their items. For 2015-3-7 in a later year, the year wheel goes to item 115, the month
        // wheel to item 2 and the day wheel to item 6.
        if (year == currentYear) {
            pick2.setAdapter(new NumericWheelAdapter(1, currentMonth));
            pick2.setCurrentItem(month - 1);
        } else {
            pick2.setAdapter(new NumericWheelAdapter(1, 12));
            pick2.setCurrentItem(month - 1);
        }
        if (year == currentYear && month == currentMonth) {
            pick3.setAdapter(new NumericWheelAdapter(1, mDays));
            pick3.setCurrentItem(day - 1);
        } else {
            maxday = getDaysByYearMonth(year, month);
            pick3.setAdapter(new NumericWheelAdapter(1, maxday));
            pick3.setCurrentItem(day - 1);
        }

    }

    /**
     * Receives the picked year, the 1-based month and the day as numbers, together with the
     * separator.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int year, int month, int day, String connector);
    }
}
