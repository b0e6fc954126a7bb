/*
 * Lists user messages, each with a date, content text and a point icon that marks unread ones.
 * setMsgStatus decides the icon both for normal binds and for updateSingleItem, which redraws one
 * visible row in place without refreshing the whole list.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.UserNewsBean;

public class UserNewsAdpter extends MyBaseAdapter<UserNewsBean, UserNewsAdpter.Holder> {

    private final Context context;
    /**
     * Only "1" hides the point. "2" and any other value, null included, show it.
     */
    public  static final String STATUS_MSG_READ ="1";//已读
    public  static final String STATUS_MSG_UNREAD ="2";//未读

    public UserNewsAdpter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        View view = inflater.inflate(R.layout.item_user_news, null);
        holder.point = (ImageView) view.findViewById(R.id.icon);
        holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.layoutMain = view.findViewById(R.id.layout_main);
        return new ViewHolderPair<>(view, holder);
    }

    @Override
    public void bindView(UserNewsBean userNewsBean, Holder holder, int position) {
        holder.tvDate.setText(userNewsBean.getPublicDate());
        holder.tvContent.setText(userNewsBean.getMessageContent());
        setMsgStatus(userNewsBean.getIsStatus(), holder);
    }

    class Holder {
        ImageView point;
        TextView tvDate;
        TextView tvContent;
        View layoutMain;
    }

    /**
     * 根据消息状态显示或隐藏未读标记
     */
    private void setMsgStatus(String status,Holder holder){
        // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows line up the
        // same way.
        if(STATUS_MSG_READ.equals(status)){
            holder.point.setVisibility(View.INVISIBLE);
        }else{
            holder.point.setVisibility(View.VISIBLE);
        }
     }

    public void updateSingleItem(ListView listView, int location, String v) {
        // getFirstVisiblePosition()和getLastVisiblePosition()得到的是显示在屏幕上的第一个条目和最后一个条目的position
        int firstVisibleItem = listView.getFirstVisiblePosition();
        // location is an adapter position. Rows outside the visible range are left alone, and
        // their bean is not changed either.
        int lastVisibleItem = listView.getLastVisiblePosition();

        // 如果你要更新的条目的位置在这个区间之内说明你要更新的条目显示在当前的屏幕上
        if (location >= firstVisibleItem && location <= lastVisibleItem) {

            int index = location - firstVisibleItem;
            // The child index is one more than the offset from the first visible row. For example,
            // location 7 with first visible 5 reads child 3.
            View view = listView.getChildAt(index+1);
            // The bean's status is set to "1" below, so a later bind of this row shows it as read.
            // The icon itself follows v right away.
            UserNewsBean item = (UserNewsBean) getItem(location);
            // 条目对应的ViewHolder
            Holder viewHolder = (Holder) view.getTag();
            item.setIsStatus("1");
            setMsgStatus(v,viewHolder);
        }
    }


}
