/*
 * Lists department names. buildViewAndHolder inflates an item_department_list row and stores its
 * name TextView in a Holder, and bindView writes DepartmentModel.getDeptName into that view.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.DepartmentModel;

/**
 * 科室列表适配器
 */
public class DepartmentListAdapter extends MyBaseAdapter<DepartmentModel, DepartmentListAdapter.Holder> {

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        // With a null root, the row's own layout_ attributes from the XML are not turned into
        // layout params; the list applies its defaults instead.
        View convertView = inflater.inflate(R.layout.item_department_list, null);
        holder.tvDepetName = (TextView) convertView.findViewById(R.id.tv_dept_name);

        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(DepartmentModel departmentModel, Holder holder, int position) {
        holder.tvDepetName.setText(departmentModel.getDeptName());
    }

    /**
     * Holds the single view found once at build time, so binding does no lookups.
     */
    class Holder {
        TextView tvDepetName;
    }
}
