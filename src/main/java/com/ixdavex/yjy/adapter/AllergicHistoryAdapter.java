/*
 * Binds allergy entries to rows through the base adapter: buildViewAndHolder inflates a row and
 * pairs it with a holder of its two text views, and bindView fills them from one bean. New entries
 * are inserted at index 0 and removal goes by position, both through the base class's list
 * methods.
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
import com.ixdavex.yjy.bean.UserAllergicBean;

/**
 * The patient's allergies: each row shows the allergen, who entered it and when.
 */
public class AllergicHistoryAdapter extends MyBaseAdapter<UserAllergicBean, AllergicHistoryAdapter.ViewHolder> {
    private final Context context;

    public AllergicHistoryAdapter(Context context) {
        this.context = context;
    }

    /** Puts a new entry at the top, where the newest entries stand. */
    public void addReserveOrder(UserAllergicBean bean) {
        add(0, bean);
    }

    public void removeItem(int position) {
        remove(position);
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.adapter_allergic_history, parent, false);
        return new ViewHolderPair<>(view, new ViewHolder(view));
    }

    @Override
    public void bindView(UserAllergicBean bean, ViewHolder holder, int position) {
        holder.tvAllergic.setText(bean.getAllergic());
        String who = bean.getCreateManName() == null ? "" : bean.getCreateManName();
        String when = bean.getCreateDatetime() == null ? "" : bean.getCreateDatetime();
        // Null parts become empty and trim removes the two spaces left over, so with no creator
        // only the time shows, and with neither the line is empty.
        holder.tvCreate.setText((who + "  " + when).trim());
    }

    public static class ViewHolder {
        final TextView tvAllergic;
        final TextView tvCreate;

        ViewHolder(View root) {
            tvAllergic = (TextView) root.findViewById(R.id.tv_allergic);
            tvCreate = (TextView) root.findViewById(R.id.tv_create);
        }
    }
}
