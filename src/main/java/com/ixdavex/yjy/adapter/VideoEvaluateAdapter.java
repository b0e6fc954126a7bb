/*
 * Lists patients' evaluations of video consultations: each row shows a masked patient name, the
 * submission date text and the written feedback. buildViewAndHolder inflates the row against its
 * parent and caches the three text views in a ViewHolder. bindView copies one VideoEvaluateBean's
 * fields into them.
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
import com.ixdavex.yjy.bean.VideoEvaluateBean;

public class VideoEvaluateAdapter extends MyBaseAdapter<VideoEvaluateBean, VideoEvaluateAdapter.ViewHolder> {

    private final Context context;

    public VideoEvaluateAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Passing the parent with attachToRoot false applies the row's layout parameters without
        // adding it to the parent, which the list does itself.
        View root=inflater.inflate(R.layout.adapter_videoevaluate,parent,false);
        ViewHolder viewHolder=new ViewHolder(root);
        return new ViewHolderPair<ViewHolder>(root,viewHolder);
    }

    @Override
    public void bindView(VideoEvaluateBean bean, ViewHolder viewHolder, int position) {
         // The name is masked: only the part StringUtils.getSubString returns for positions 0 to 1
         // is kept, followed by "**".
         viewHolder.tvname.setText(StringUtils.getSubString(0,1,bean.getPatientName())+"**");
         viewHolder.tvdate.setText(bean.getSubmitDateS());
         viewHolder.tvcontent.setText(bean.getViewFeel());
    }


    public class ViewHolder{
        public final TextView tvname;
        public final TextView tvdate;
        public final TextView tvcontent;

        public final View root;

        public ViewHolder(View root){
             tvname= (TextView)root.findViewById(R.id.tv_name);
             tvdate= (TextView)root.findViewById(R.id.tv_date);
             tvcontent= (TextView)root.findViewById(R.id.tv_content);

             this.root=root;
        }
    }
}
