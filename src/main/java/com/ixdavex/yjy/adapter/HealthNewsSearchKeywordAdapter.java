/*
 * Shows search keyword history as plain text rows. Each String item is written unchanged into the
 * tv_content view of adapter_search_keyword_history.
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

public class HealthNewsSearchKeywordAdapter extends MyBaseAdapter<String,HealthNewsSearchKeywordAdapter.ViewHolder> {
    private final Context context;

    public HealthNewsSearchKeywordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated against parent without attaching, so the row's layout_* attributes are resolved
        // from the list's layout params while the list itself adds the row.
        View view = inflater.inflate(R.layout.adapter_search_keyword_history,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<>(view,holder);
    }

    @Override
    public void bindView(String s, ViewHolder viewHolder, int position) {
        // The keyword is shown exactly as stored, with no trimming or formatting.
        viewHolder.tvcontent.setText(s);
    }

    public class ViewHolder {
        public final TextView tvcontent;
        public final View root;

        public ViewHolder(View view) {
            tvcontent= (TextView) view.findViewById(R.id.tv_content);
            root = view;
        }
    }
}
