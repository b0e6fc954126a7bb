/*
 * Builds an alert by inflating a root layout into the activity's content frame and filling it with
 * a style-specific layout. The constructor lays out title, message and buttons; show attaches the
 * root and plays an entry animation; dismiss plays the exit animation and removes the root once
 * that animation's duration has passed. Each button holds its position in an OnButtonClick, which
 * reports to the item listener and then dismisses. The dismissing flag and the root's parent
 * together stop show and dismiss from acting twice.
 */
package com.ixdavex.bybaselib.view.alertView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An alert drawn over the activity's content: Style.Alert is a centred box with its buttons in a
 * row (two at most, else a column); Style.ActionSheet slides up from the bottom with its buttons in
 * a column and the cancel button apart below them. A button press reports its position to the
 * AlertOnItemClickListener (destructive buttons from 0, then the others, cancel -1) and closes
 * the alert. The context must be an Activity.
 */
public class MyAlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Reported for the cancel button; the other buttons report their index in the combined
     * destructive-then-other list.
     */
    public static final int CANCELPOSITION = -1;
    /**
     * In Style.Alert the buttons, cancel included, share one row only up to this count.
     */
    private static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;

    private final Context context;
    private final Style style;
    private final AlertOnItemClickListener onItemClickListener;
    private AlertOnDismissListener onDismissListener;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final ViewGroup contentContainer;
    private final FrameLayout.LayoutParams params;
    private final int gravity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of the exit animation until the root is removed, so a second dismiss in
     * that gap returns at once.
     */
    private boolean dismissing;

    public MyAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                       Context context, Style style, AlertOnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast needs an Activity context; the alert is added to the window's content frame
        // rather than opened as a window of its own.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_alertview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        // Alert keeps 40 dp left and right and none below since it is centred; ActionSheet keeps
        // 10 dp on the sides and bottom and sits at the bottom.
        int margin = dp(style == Style.Alert ? 40 : 10);
        gravity = style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM;
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(margin, 0, margin, style == Style.Alert ? 0 : margin);
        contentContainer.setLayoutParams(params);

        View content = inflater.inflate(style == Style.Alert ? R.layout.layout_alertview_alert
                : R.layout.layout_alertview_actionsheet, contentContainer, false);
        contentContainer.addView(content);
        setText((TextView) content.findViewById(R.id.alert_title), title);
        setText((TextView) content.findViewById(R.id.alert_msg), msg);

        // Destructive texts go first in buttons, so their indices match their order in
        // destructive; destructiveList only supplies the count that decides which buttons get the
        // destructive colour.
        List<String> destructiveList = new ArrayList<String>();
        List<String> buttons = new ArrayList<String>();
        if (destructive != null) {
            for (String s : destructive) {
                destructiveList.add(s);
                buttons.add(s);
            }
        }
        if (others != null) {
            for (String s : others) {
                buttons.add(s);
            }
        }

        LinearLayout buttonsLayout = (LinearLayout) content.findViewById(R.id.alert_buttons);
        if (style == Style.Alert) {
            // Example: two others plus a cancel make 3, more than 2, so the buttons stack in a
            // column; one other plus a cancel make 2 and share a row.
            boolean horizontal = buttons.size() + (cancel != null ? 1 : 0) <= HORIZONTAL_BUTTONS_MAXCOUNT;
            buttonsLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            if (cancel != null) {
                addButton(buttonsLayout, cancel, CANCELPOSITION, false, horizontal);
            }
            for (int i = 0; i < buttons.size(); i++) {
                addButton(buttonsLayout, buttons.get(i), i, i < destructiveList.size(), horizontal);
            }
        } else {
            // A divider separates the title or message from the buttons only when both are
            // present.
            if ((title != null || msg != null) && !buttons.isEmpty()) {
                addDivider(buttonsLayout, false);
            }
            for (int i = 0; i < buttons.size(); i++) {
                addButton(buttonsLayout, buttons.get(i), i, i < destructiveList.size(), false);
            }
            // In ActionSheet the cancel button is a fixed view of the layout, apart from
            // buttonsLayout, and is hidden when cancel is null.
            TextView cancelView = (TextView) content.findViewById(R.id.alert_cancel);
            if (cancel != null) {
                cancelView.setText(cancel);
                cancelView.setOnClickListener(new OnButtonClick(CANCELPOSITION));
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts dp to pixels with the screen density and cuts to an int; at density 2, 12 dp gives
     * 24 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A null text hides the view, so a missing title or message takes no space.
     */
    private static void setText(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    private void addDivider(LinearLayout layout, boolean vertical) {
        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.alert_divider));
        layout.addView(divider, vertical
                ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void addButton(LinearLayout layout, String text, int position, boolean destructive, boolean horizontal) {
        // A divider is added only after a TextView, so two dividers never stand together and the
        // divider placed before the ActionSheet buttons is not doubled.
        if (layout.getChildCount() > 0 && layout.getChildAt(layout.getChildCount() - 1) instanceof TextView) {
            addDivider(layout, horizontal);
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setPadding(0, dp(12), 0, dp(12));
        // Destructive colour wins, then the cancel colour, then the theme colour for the others.
        button.setTextColor(context.getResources().getColor(destructive ? R.color.alert_destructive
                : position == CANCELPOSITION ? R.color.text_color_value : R.color.theme_color));
        button.setOnClickListener(new OnButtonClick(position));
        // In a row each button has zero width and weight 1, so the row is split evenly among them.
        layout.addView(button, horizontal
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private class OnButtonClick implements View.OnClickListener {
        private final int position;

        OnButtonClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(MyAlertView.this, position);
            }
            // The listener hears the press before the exit animation starts, and every press
            // closes the alert.
            dismiss();
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        dismissing = false;
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                AlertAnimateUtil.getAnimationResource(gravity, true)));
    }

    public boolean isShowing() {
        // The root stays attached during the exit animation, so this reads true until the delayed
        // removal has run.
        return rootView.getParent() != null;
    }

    /** Plays the closing animation, then takes the alert off the screen and tells the listener. */
    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(context, AlertAnimateUtil.getAnimationResource(gravity, false));
        contentContainer.startAnimation(out);
        // The removal is posted on the main looper with the animation's duration as delay, so the
        // box leaves only after it has animated out; the flag is cleared there so a later show and
        // dismiss work again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(MyAlertView.this);
                }
            }
        }, out.getDuration());
    }

    /** With true, a tap outside the alert closes it. */
    public MyAlertView setCancelable(boolean isCancelable) {
        // A click that reaches the root itself closes the alert; passing null takes that handler
        // away.
        rootView.setOnClickListener(isCancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
        return this;
    }

    public MyAlertView setOnDismissListener(AlertOnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /** Lifts the alert by marginBottom pixels, e.g. above the soft keyboard. */
    public void setMarginBottom(int marginBottom) {
        // The side margins are recomputed from the style, so only the bottom changes; for
        // ActionSheet the given value replaces the 10 dp default.
        int margin = dp(style == Style.Alert ? 40 : 10);
        params.setMargins(margin, 0, margin, marginBottom);
        contentContainer.setLayoutParams(params);
    }
}
