/*
 * Shows each bind type as a single text row with its type name. The holder's one view is looked up
 * when the row is built, and only its text changes on each bind.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.BindTypesBean;

public class TypeListAdapter extends MyBaseAdapter<BindTypesBean, TypeListAdapter.Holder> {


    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        // Inflated without a parent, so the row root gets no layout params from the list.
        View view = inflater.inflate(R.layout.item_type_list, null);
        holder.tvDepartName = (TextView) view.findViewById(R.id.tv_name);
        return new ViewHolderPair<>(view, holder);
    }

    @Override
    public void bindView(BindTypesBean bean, Holder holder, int position) {
        holder.tvDepartName.setText(bean.getTypeName());
    }

    class Holder {
        TextView tvDepartName;
    }
}
