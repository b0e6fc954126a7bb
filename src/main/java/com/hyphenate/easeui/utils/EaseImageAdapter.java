/*
 * Generic list-adapter base that shows one item layout for each element of a list. getView gets a
 * holder from EaseViewHolder.get, passing the context, recycled view, parent, layout id and
 * position. It then hands that holder and the item to the subclass's convert to bind the data, and
 * returns the holder's view. Subclasses only implement convert.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 多图显示
 * @param <T>
 */
public abstract class EaseImageAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    protected LayoutInflater mInflater;

    protected final int mItemLayoutId;


    public EaseImageAdapter(Context context, List<T> datas, int mItemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list reference is stored, not copied, so later changes to the caller's list show up
        // after the adapter is refreshed.
        mDatas = datas;
        this.mItemLayoutId = mItemLayoutId;
    }

    @Override
    public int getCount() {
        return this.mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EaseViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }


    /**
     * 设置数据
     */
    public abstract void convert(EaseViewHolder holder, T t);

    private EaseViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return EaseViewHolder
                .get(mContext, convertView, parent, mItemLayoutId, position);
    }

}
