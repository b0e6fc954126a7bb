/*
 * Shows body parts as rows with an icon, a name and a background, and highlights the part whose id
 * matches the adapter's selected id. setSelectpartid stores that id and asks the list to rebind.
 * bindView then compares each item's part id against it and picks either the selected or the
 * normal icon and background. The bean supplies the drawable resource ids for both icons.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.BodyPartBean;

public class AutognosisTitleAdapter extends
        MyBaseAdapter<BodyPartBean, AutognosisTitleAdapter.ViewHolder> {
    private final Context context;
    /**
     * Id of the highlighted part. It must not be null, because bindView calls equals on it. A null
     * part id on a bean simply compares unequal.
     */
    private String selectpartid="";
    
    public AutognosisTitleAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_autognosis_title, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<ViewHolder>(view, holder);
    }
    
    @Override
    public void bindView(final BodyPartBean bean, ViewHolder viewHolder, final int position) {
        viewHolder.tvname.setText(bean.getPartName());
        // Each branch sets both the icon and the background, so a recycled row does not keep the
        // previous item's highlight.
        if(selectpartid.equals(bean.getPartId())){
            viewHolder.img.setImageDrawable(context.getResources().getDrawable(bean.getSelectImg()));
            viewHolder.llbg.setBackground(context.getResources().getDrawable(R.drawable.disease_adapter_bg_press));
        }else{
            viewHolder.img.setImageDrawable(context.getResources().getDrawable(bean.getNormalImg()));
            viewHolder.llbg.setBackground(context.getResources().getDrawable(R.drawable.disease_adapter_bg));
        }
    }
    
    public class ViewHolder{
        public final ImageView img;
        public final TextView tvname;
        public final LinearLayout llbg;
        public final View root;
        public ViewHolder(View root){
            this.img = (ImageView)root.findViewById(R.id.img);
            this.tvname = (TextView)root.findViewById(R.id.tv_name);
            this.llbg = (LinearLayout)root.findViewById(R.id.ll_bg);
            this.root = root;
        }
    }
    
    /**
     * Returns the context given to the constructor, which bindView also uses to load drawables.
     */
    @Override
    public Context getContext() {
        return context;
    }
    
    public String getSelectpartid() {
        return selectpartid;
    }
    
    /**
     * notifyDataSetChanged makes visible rows bind again, so the old highlight clears and the new
     * one appears. Setting the same id still triggers a rebind.
     */
    public void setSelectpartid(String selectpartid) {
        this.selectpartid = selectpartid;
        notifyDataSetChanged();
    }
}
