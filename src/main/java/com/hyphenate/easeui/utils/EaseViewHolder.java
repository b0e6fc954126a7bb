package com.hyphenate.easeui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one EaseImageAdapter item view: the view is inflated once and the holder rides on it as
 * its tag, so a recycled view brings its holder back.
 */
public class EaseViewHolder {

    private final View mConvertView;

    private EaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static EaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new EaseViewHolder(context, parent, layoutId);
        }
        return (EaseViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
