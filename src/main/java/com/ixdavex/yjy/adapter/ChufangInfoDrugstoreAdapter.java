/*
 * Shows drug stores for a prescription, each row with a name and an address. The row is inflated
 * from the constructor's context without a parent, and bindView copies the two fields into
 * TextViews the ViewHolder found once.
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
import com.ixdavex.yjy.bean.ChufangInfoDrugStore;

public class ChufangInfoDrugstoreAdapter extends MyBaseAdapter<ChufangInfoDrugStore, ChufangInfoDrugstoreAdapter.ViewHolder> {
    Context context;
    
    public ChufangInfoDrugstoreAdapter(Context con) {
        context = con;
    }
    
    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_chufang_info_drugstore, null);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<ViewHolder>(view, holder);
    }
    
    @Override
    public void bindView(ChufangInfoDrugStore bean, ViewHolder viewHolder, int position) {
        // Both values are set unchanged, so a null name or address leaves that TextView empty.
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvAddress.setText(bean.getAddress());
    }
    
    public class ViewHolder {
        /**
         * Package-private fields, looked up in the constructor so bindView does no view searches.
         */
        TextView tvName, tvAddress;
        
        public ViewHolder(View rootView) {
            tvName = (TextView) rootView.findViewById(R.id.tv_name);
            tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
        }
    }
    
}
