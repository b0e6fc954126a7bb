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
import com.ixdavex.yjy.bean.MainRemindBean;
import com.ixdavex.yjy.bean.UserNewsBean;

/**
 * One row per reminder: date, content, and a marker shown only when the adapter was built with
 * isZiXun true.
 */
public class UserNewsAdpterV2 extends MyBaseAdapter<MainRemindBean, UserNewsAdpterV2.Holder> {

    private final Context context;
    /**
     * 未读
     */
    public static final String STATUS_MSG_UNREAD = "2";
    /**
     * "1" is the only status that hides the unread dot; see setMsgStatus.
     */
    private static final String STATUS_MSG_READ = "1";
    private boolean isZiXun = false;

    public UserNewsAdpterV2(Context context) {
        this.context = context;
    }

    public UserNewsAdpterV2(Context context, boolean isZiXun) {
        this.context = context;
        this.isZiXun = isZiXun;
    }

    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        View view = inflater.inflate(R.layout.item_user_news, null);
        holder.point = (ImageView) view.findViewById(R.id.icon);
        holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_zixun = (TextView) view.findViewById(R.id.tv_zixun);
        holder.layoutMain = view.findViewById(R.id.layout_main);
        return new ViewHolderPair<>(view, holder);
    }

    @Override
    public void bindView(MainRemindBean bean, Holder holder, int position) {
        holder.tvDate.setText(bean.getPublicDate());
        holder.tvContent.setText(bean.getContent());
        // Both branches set visibility because holders are reused, so a row never keeps the
        // previous item's marker state.
        if (isZiXun) {
            holder.tv_zixun.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zixun.setVisibility(View.GONE);
        }
    }

    /**
     * Any status other than "1", including null, shows the dot. INVISIBLE rather than GONE keeps
     * the dot's space, so the row text does not shift.
     */
    private void setMsgStatus(String msgStatus, Holder holder) {
        if (STATUS_MSG_READ.equals(msgStatus)) { //1：已读；2：未读.
            holder.point.setVisibility(View.INVISIBLE);
        } else {
            holder.point.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将指定位置的条目标记为已读，并刷新其在可视区域内的状态显示
     *
     * @param listView   ListView
     * @param pos        位置
     * @param msgContent 状态值
     */
    public void updateSingleItem(ListView listView, int pos, String msgContent) {
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int lastVisiblePos = listView.getLastVisiblePosition();
//      仅当pos位于可视区域才更新
        if (pos >= firstVisiblePos && pos <= lastVisiblePos) {
            // Children are counted from the first visible row, then shifted by one more: with pos
            // 7 and first visible 5, child 3 is read.
            int position = pos - firstVisiblePos;
            View view = listView.getChildAt(position + 1);
            Holder holder = (Holder) view.getTag();
            ((UserNewsBean) getItem(pos)).setIsStatus(UserNewsAdpterV2.STATUS_MSG_READ);
            setMsgStatus(msgContent, holder);
        }
    }

    class Holder {
        ImageView point;
        TextView tvDate;
        TextView tvContent;
        TextView tv_zixun;
        View layoutMain;
    }
}
