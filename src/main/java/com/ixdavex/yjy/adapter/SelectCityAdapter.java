/*
 * Backs a city list with its own copy of the items and one selected position. Tapping a row
 * selects it and refreshes the list, and only the selected row shows its marker view. selectitem
 * starts at -1, meaning nothing is selected. clear and addList change the items but leave
 * selectitem as it is, so the selection is kept as a bare index.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled by copying the caller's items into a new ArrayList, so adding to or removing from the
     * caller's list later does not change the adapter.
     */
    private final List<SelectCityBean> listbackup;//全部数据
private int selectitem=-1;//当前选中

    public SelectCityAdapter(Context c, List<SelectCityBean> list) {
        this.context = c;
        listbackup = new ArrayList<SelectCityBean>();
        selectitem=-1;
        if (list != null) {
            listbackup.addAll(list);
        }
    }

    public void clear() {
        listbackup.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and triggers no refresh.
     */
    public void addList(List<SelectCityBean> newlist) {
        if (newlist != null && newlist.size() > 0) {
            listbackup.addAll(newlist);
            notifyDataSetChanged();
        }
    }

    public List<SelectCityBean> getAllItem() {
        return listbackup;
    }

    public int getItemsize() {
        return listbackup != null ? listbackup.size() : 0;
    }

    @Override
    public int getCount() {
        // listbackup is final and set in the constructor, so this is simply its size.
        return listbackup != null && listbackup.size() > 0 ? listbackup.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listbackup.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A position at or past the list size returns convertView as it was given.
        if (position < listbackup.size()) {
            if (convertView == null) {
                // Inflated without a parent; the holder is stored as the view's tag for reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_selectcity, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SelectCityBean bean = listbackup.get(position);
            holder.tvcityname.setText(bean.getCityName());

            // Visibility is set both ways on every bind, so a recycled row never keeps an old
            // selection marker.
            if (selectitem == position) {
                holder.tvtrue.setVisibility(View.VISIBLE);
            } else {
                holder.tvtrue.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind with the current position, so a recycled row
            // reports the row it now shows.
            holder.root.setOnClickListener(new RootOnClickListener(bean, position));
        }
        return convertView;
    }

    private void setSelectitem(int position) {
        // Negative positions and positions above the list size are ignored. For example, with 3
        // cities, -1 and 4 both return without a change.
        if (position < 0 || listbackup.size() < position) {
            return;
        }
        this.selectitem = position;
        notifyDataSetChanged();
    }
    public int getSelectitem() {
        return this.selectitem;
    }
    class RootOnClickListener implements View.OnClickListener {
        /**
         * Kept with the position, but onClick uses only the position.
         */
        final SelectCityBean bean;
        final int position;

        public RootOnClickListener(SelectCityBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setSelectitem(position);
        }
    }


    public class ViewHolder {
        public final View root;

        public final TextView tvcityname;

        public final TextView tvtrue;//是否是当前选中

        public ViewHolder(View root) {
            tvcityname = (TextView) root.findViewById(R.id.tv_cityname);
            tvtrue = (TextView) root.findViewById(R.id.tv_true);
            this.root = root;
        }
    }
}
