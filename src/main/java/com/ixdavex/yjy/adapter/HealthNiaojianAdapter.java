/*
 * Renders one row per urinalysis item: a 1-based index, the item name and its result. bindView
 * resets the result colour to black, then switches on the item name. It turns the result chengse
 * when the result differs from that item's expected value. HealthNiaojianRecordAdapter builds one
 * instance per record and feeds it the eleven items.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNiaojianItemBean;

public class HealthNiaojianAdapter extends MyBaseAdapter<HealthNiaojianItemBean,HealthNiaojianAdapter.Holder> {
    /**
     * Used only to resolve colour resources while binding.
     */
    private final Context context;

    public HealthNiaojianAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<HealthNiaojianAdapter.Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_health_niaojian_item,parent,false);
        Holder holder = new Holder(view);
        return new ViewHolderPair<>(view,holder);
    }

    @Override
    public void bindView(HealthNiaojianItemBean niaojianItem, HealthNiaojianAdapter.Holder holder, int position) {
        // The index is position plus one, so the first row reads "1" and the eleventh "11".
        holder.tv_num.setText((position+1)+"");
        holder.tv_project.setText(niaojianItem.getProject());
        holder.tv_result.setText(niaojianItem.getResult());
        // Resetting to black on every bind matters because rows are reused: without it, a chengse
        // set for an earlier abnormal result would stay on a later normal one.
        holder.tv_result.setTextColor(context.getResources().getColor(R.color.black));
        // Switching on a String calls hashCode, so a null project name throws here; the eleven
        // rows built by HealthNiaojianRecordAdapter all carry literal names, and any unmatched
        // name simply stays black.
        switch (niaojianItem.getProject()){
            case "蛋白质":
            case "葡萄糖":
            case "酮体":
            case "胆红素":
            case "亚硝酸盐实验":
            case "白细胞":
            case "尿潜血":
            case "维生素C":
                // Qualitative items are expected to read "-"; any other value, such as "+1", is
                // coloured.
                if(StringUtils.isNotEqual("-",niaojianItem.getResult())){
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.chengse));
                }
                break;
            case "尿比重":
                // The specific-gravity item is left black only for the exact text "1.005";
                // "1.010", or "1.0050" written differently, is coloured.
                if(StringUtils.isNotEqual("1.005",niaojianItem.getResult())){
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.chengse));
                }
                break;
            case "URO尿胆原":
                // Expected value is "Norm"; any other reading is highlighted.
                if(StringUtils.isNotEqual("Norm",niaojianItem.getResult())){
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.chengse));
                }
                break;
            case "酸碱度":
                // The pH result is left black when it is "5" or "5.0"; any other text, such as
                // "6.5", falls to the else branch and turns chengse.
                if(!StringUtils.isNotEqual("5",niaojianItem.getResult())||StringUtils.isEqual("5.0",niaojianItem.getResult())){
                    // 正常值，不标色
                }else {
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.chengse));
                }
                break;
        }
    }

    public class Holder{
        public final TextView tv_num;
        public final TextView tv_project;
        public final TextView tv_result;
        public final View root;
        public Holder(View root){
            tv_num= (TextView) root.findViewById(R.id.tv_num);
            tv_project= (TextView) root.findViewById(R.id.tv_project);
            tv_result= (TextView) root.findViewById(R.id.tv_result);
            this.root = root;
        }
    }
}
