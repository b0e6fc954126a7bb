/*
 * Shows urine test records, each with its data source, test time and a nested table of results.
 * For each record, bindView builds a fresh HealthNiaojianAdapter. It lists the record's eleven
 * fields as name/result items in a fixed order and hands them to a NoScrollListView inside the
 * row. The list order decides the 1-to-11 numbering and the colouring rules applied by
 * HealthNiaojianAdapter.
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
import com.ixdavex.bybaselib.view.NoScrollListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNiaojianItemBean;
import com.ixdavex.yjy.bean.HealthNiaojianRecordBean;

import java.util.ArrayList;
import java.util.List;

public class HealthNiaojianRecordAdapter extends MyBaseAdapter<HealthNiaojianRecordBean,HealthNiaojianRecordAdapter.Holder> {
    private final Context context;

    public HealthNiaojianRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_health_niaojian_record,parent,false);
        Holder holder = new Holder(view);
        return new ViewHolderPair<>(view,holder);
    }

    @Override
    public void bindView(HealthNiaojianRecordBean niaojian, Holder holder, int position) {
        // The source label defaults to the other-source text and switches to the device label only
        // when getInputType equals "3".
        String source = "其他来源";
        if(StringUtils.isEqual("3",niaojian.getInputType())){
            source = "海利赢检测设备";
        }
        holder.tv_source.setText("数据来源："+source);
        holder.tv_date.setText("检测时间："+niaojian.getUpdateDate());
        // A new inner adapter is created on every bind, so a reused row never shows items left
        // from the record it last displayed.
        HealthNiaojianAdapter adapter = new HealthNiaojianAdapter(context);
        holder.listview.setAdapter(adapter);
        // Each name must match a case label in HealthNiaojianAdapter.bindView exactly, or that
        // result is never coloured; the last entry, pH, is numbered 11.
        List<HealthNiaojianItemBean> list = new ArrayList<>();
        list.add(new HealthNiaojianItemBean("蛋白质",niaojian.getPro()));
        list.add(new HealthNiaojianItemBean("葡萄糖",niaojian.getGlu()));
        list.add(new HealthNiaojianItemBean("酮体",niaojian.getKet()));
        list.add(new HealthNiaojianItemBean("胆红素",niaojian.getBil()));
        list.add(new HealthNiaojianItemBean("亚硝酸盐实验",niaojian.getNit()));
        list.add(new HealthNiaojianItemBean("白细胞",niaojian.getLeu()));
        list.add(new HealthNiaojianItemBean("尿潜血",niaojian.getBlo()));
        list.add(new HealthNiaojianItemBean("尿比重",niaojian.getSg()));
        list.add(new HealthNiaojianItemBean("URO尿胆原",niaojian.getUro()));
        list.add(new HealthNiaojianItemBean("维生素C",niaojian.getVc()));
        list.add(new HealthNiaojianItemBean("酸碱度", niaojian.getPh()));
        // The items are added after setAdapter, so the inner list gets its data through the
        // adapter it already holds.
        adapter.addAll(list);
    }

    public class Holder{
        public final TextView tv_source;
        public final TextView tv_date;
        public final NoScrollListView listview;
        public final View root;
        public Holder(View root){
            tv_source= (TextView) root.findViewById(R.id.tv_source);
            tv_date= (TextView) root.findViewById(R.id.tv_date);
            listview= (NoScrollListView) root.findViewById(R.id.listview);
            this.root = root;
        }
    }
}
