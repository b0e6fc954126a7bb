/*
 * Shows DeptBeanV2 department names using the same item_department_list row and tv_dept_name view
 * as the department list adapter. Each bind only sets the name text.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.DeptBeanV2;

public class DeptAdapterV2 extends MyBaseAdapter<DeptBeanV2, DeptAdapterV2.Holder> {
    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        // A null root means the row root's layout_ attributes are not applied, and the list
        // supplies default layout params.
        View convertView = inflater.inflate(R.layout.item_department_list, null);
        holder.tvDepetName = (TextView) convertView.findViewById(R.id.tv_dept_name);

        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(DeptBeanV2 departmentModel, Holder holder, int position) {
        holder.tvDepetName.setText(departmentModel.getDeptName());
    }

    /**
     * The only cached view; bindView writes getDeptName into it.
     */
    class Holder {
        TextView tvDepetName;
    }
}
