/*
 * Lists the drugs of one prescription. Each row shows the drug name, a labeled usage line, a
 * labeled spec line and the prescribed amount. The amount to collect is added only when the
 * adapter was built with true.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.PrescriptionDrugBean;

public class PrescriptionDrugsAdapter extends MyBaseAdapter<PrescriptionDrugBean, PrescriptionDrugsAdapter.ViewHolder> {
    /**
     * Set only by the constructor, so every row of one adapter shows or hides the collect amount
     * the same way.
     */
    private boolean bool_quyao = false;
    public PrescriptionDrugsAdapter() {
    }

    public PrescriptionDrugsAdapter(boolean bool_quyao) {
        this.bool_quyao=bool_quyao;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.adapter_prescriptiondrug, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(PrescriptionDrugBean bean, ViewHolder holder, int position) {
        // Hidden at the start of every bind so a reused row never shows a stale collect amount.
        // The flag branch below makes it visible again.
        holder.tv_quyaonum.setVisibility(View.GONE);
        holder.tvdrugname.setText(bean.getGeneric_drug_name());
       // A blank usage leaves only the label. Otherwise the label, two spaces and the usage text
       // go through getConvertEnter together.
       if(StringUtils.isNotBlank(bean.getUs_dosage())){
            holder.tvfangfa.setText(StringUtils.getConvertEnter("服用方法  "+bean.getUs_dosage()));
        }else{
            holder.tvfangfa.setText("服用方法");
        }
        if(StringUtils.isNotBlank(bean.getSpec())){
            holder.tvguige.setText(StringUtils.getConvertEnter("药品规格  "+bean.getSpec()));
        }else{
            holder.tvguige.setText("药品规格");
        }
        // For example, an amount of 2 shows as "处方量:2".
        holder.tvnum.setText("处方量:" + bean.getAmount());
        if (bool_quyao) {
            holder.tv_quyaonum.setText("取药量:" + bean.getTrade_amount());
            holder.tv_quyaonum.setVisibility(View.VISIBLE);
        }

    }

    public class ViewHolder {
        public final View root;
        public final TextView tvdrugname;
        public final TextView tvguige;
        public final TextView tvfangfa;
        public final TextView tvnum;
        public final TextView tv_quyaonum;

        public ViewHolder(View root) {
            tvdrugname = (TextView) root.findViewById(R.id.tv_drugname);
            tvguige = (TextView) root.findViewById(R.id.tv_guige);
            tvfangfa = (TextView) root.findViewById(R.id.tv_fangfa);
            tvnum = (TextView) root.findViewById(R.id.tv_num);
            tv_quyaonum = (TextView) root.findViewById(R.id.tv_quyaonum);
            this.root = root;
        }
    }
}
