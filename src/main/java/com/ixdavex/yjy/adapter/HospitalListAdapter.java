/*
 * Lists hospitals by name and address. buildViewAndHolder inflates item_hospital_list and stores
 * the two TextViews in a Holder. bindView writes one HospitalModel's name and address into them.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HospitalModel;

/**
 * 医院列表
 */
public class HospitalListAdapter extends MyBaseAdapter<HospitalModel,HospitalListAdapter.Holder> {

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Holder has no constructor of its own; its fields are filled here, right after inflation,
        // before bindView ever reads them.
        Holder holder = new Holder();
        // Inflated with a null root, so the row is detached when returned.
        View convertView = inflater.inflate(R.layout.item_hospital_list, null);
        holder.tvHospitalName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
        holder.tvHosptialAddress = (TextView) convertView.findViewById(R.id.tv_hospital_address);
        return new ViewHolderPair<>(convertView,holder);
    }

    @Override
    public void bindView(HospitalModel hospitalModel, Holder holder, int position) {
        holder.tvHospitalName.setText(hospitalModel.getHospName());
        holder.tvHosptialAddress.setText(hospitalModel.getAddress());
    }

    class Holder{
        TextView tvHospitalName;
        TextView tvHosptialAddress;
    }
}
