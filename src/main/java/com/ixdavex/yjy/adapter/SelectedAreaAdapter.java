/*
 * Shows countries in list order with Chinese name and a '+' area code, and a letter header on the
 * first row of each letter group. A row's group is the first letter of its English name, and the
 * header goes on the first index in the list with that group, so the list must be sorted by that
 * letter for each group to appear once under one header.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.Country;

import java.util.List;

/**
 * 选择国家区号的列表：按英文名首字母分组，每组第一项上显示该字母
 */
public class SelectedAreaAdapter extends BaseAdapter {
    private final Context context;
    private List<Country> list;

    public SelectedAreaAdapter(Context context, List<Country> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 换成搜索后的列表并刷新
     */
    public void updateListView(List<Country> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Country getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 某项所在分组的字母（英文名首字母，大写；不是字母的归入 #）
     */
    public char getSectionForPosition(int position) {
        String name = list.get(position).getName_en();
        // Example: "china" gives 'C', an empty or null name gives '#', and "1st" gives '1', which
        // the next line turns into '#'.
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    /**
     * 该字母分组的第一项的位置，没有这一组时为 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each getView call costs a pass over the list.
        for (int i = 0; i < list.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old state, so the letter's visibility is set in both branches
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_area, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvCode = (TextView) convertView.findViewById(R.id.tv_code);
        Country country = list.get(position);
        char section = getSectionForPosition(position);
        if (getPositionForSection(section) == position) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(String.valueOf(section));
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvName.setText(country.getName_cn());
        tvCode.setText("+" + country.getArea_code());
        return convertView;
    }
}
