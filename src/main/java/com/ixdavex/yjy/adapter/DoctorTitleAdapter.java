/*
 * Lists doctor titles in the department row layout. bindView writes DoctorTitleBean.getTitleName
 * into the tv_dept_name view.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.DoctorTitleBean;

/**
 * 医生职称列表适配器
 */
public class DoctorTitleAdapter extends MyBaseAdapter<DoctorTitleBean, DoctorTitleAdapter.Holder> {

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        // The department row layout is reused as is; the null root drops its root layout_
        // attributes.
        View convertView = inflater.inflate(R.layout.item_department_list, null);
        holder.tvDepetName = (TextView) convertView.findViewById(R.id.tv_dept_name);

        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(DoctorTitleBean departmentModel, Holder holder, int position) {
        holder.tvDepetName.setText(departmentModel.getTitleName());
    }

    /**
     * Despite the field name, the view shows title text in this adapter.
     */
    class Holder {
        TextView tvDepetName;
    }
}
