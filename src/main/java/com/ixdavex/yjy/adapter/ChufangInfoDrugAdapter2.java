/*
 * Shows prescription drug rows with the name, specification, usage and dosage, and two labelled
 * amount lines. Rows are inflated with the constructor's context and no parent. The ViewHolder
 * keeps the five TextViews it found, and bindView copies the bean's fields into them.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.ChufangInfoDrug;

public class ChufangInfoDrugAdapter2 extends MyBaseAdapter<ChufangInfoDrug, ChufangInfoDrugAdapter2.ViewHolder> {
    Context context;

    public ChufangInfoDrugAdapter2(Context con) {
        context = con;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // The inflater comes from the stored context rather than the inflater parameter, and the
        // row is inflated without a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chufanginfo_drug2, null);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<ViewHolder>(view, holder);
    }

    @Override
    public void bindView(ChufangInfoDrug bean, ViewHolder viewHolder, int position) {
        // The name, specification and dosage are set as returned with no formatting. A null value
        // from these getters leaves the TextView empty.
        viewHolder.tvDrugName.setText(bean.getGenericName());
        viewHolder.tvDrugStandard.setText(bean.getSpec());
        viewHolder.tvDosage.setText(bean.getUsageDosage());
        viewHolder.tvDrugAmount.setText("处方量 " + bean.getAmount());
        viewHolder.tvDrugTradeAmount.setText("取药量 " + bean.getAmount());
    }

    public class ViewHolder {
        /**
         * Package-private fields, found once when the row is inflated and reused on every bind.
         */
        TextView tvDrugName, tvDrugStandard, tvDosage, tvDrugAmount, tvDrugTradeAmount;

        public ViewHolder(View rootView) {
            tvDrugName = (TextView) rootView.findViewById(R.id.tv_drug_name);
            tvDrugStandard = (TextView) rootView.findViewById(R.id.tv_drug_standard);
            tvDosage = (TextView) rootView.findViewById(R.id.tv_dosage);
            tvDrugAmount = (TextView) rootView.findViewById(R.id.tv_drug_amount);
            tvDrugTradeAmount = (TextView) rootView.findViewById(R.id.tv_drug_trade_amount);
        }
    }

}
