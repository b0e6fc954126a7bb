/*
 * Adapter for friend-verification messages: each row shows a fixed friend icon, the message's
 * publish date and content, and a label that is always made visible. The base adapter calls
 * buildViewAndHolder to create a row and bindView to fill it.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.MainRemindBean;

/**
 * 这是好友验证消息的适配器
 *
 */
public class ApplyFriendAdpterV2 extends MyBaseAdapter<MainRemindBean, ApplyFriendAdpterV2.Holder> {

    private final Context context;
    boolean isZiXun = false;

    public ApplyFriendAdpterV2(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        // Inflating with a null root drops the layout params declared on the item's root element.
        View view = inflater.inflate(R.layout.item_user_news, null);
        holder.point = (ImageView) view.findViewById(R.id.icon);
        holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_zixun = (TextView) view.findViewById(R.id.tv_zixun);
        holder.layoutMain = view.findViewById(R.id.layout_main);
        return new ViewHolderPair<ApplyFriendAdpterV2.Holder>(view, holder);
    }

    @Override
    public void bindView(MainRemindBean bean, Holder holder, int pos) {
        // The icon is the same for every row; nothing in the bean changes it.
        holder.point.setImageDrawable(context.getResources().getDrawable(R.drawable.iconv2_message_friend));
        holder.tvDate.setText(bean.getPublicDate());
        holder.tvContent.setText(bean.getContent());
        holder.tv_zixun.setVisibility(View.VISIBLE);
    }

    class Holder {
        ImageView point;
        TextView tvDate;
        TextView tvContent;
        View layoutMain;
        TextView tv_zixun;
    }
}
