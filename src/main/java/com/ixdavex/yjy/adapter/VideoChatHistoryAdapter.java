/*
 * Binds video chat history entries into list rows, each labelled as the current patient's entry or
 * a doctor's, with its name, date and a nested picture grid. buildViewAndHolder inflates a row and
 * wraps it in a Holder that caches its child views. bindView fills those cached views from one
 * VideoChatHistoryBean. A fresh GridPicAdapter, fed with one picture URL per video of the entry,
 * backs the row's grid.
 */
package com.ixdavex.yjy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.view.NoScrollGridView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.VideoChatHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class VideoChatHistoryAdapter extends MyBaseAdapter<VideoChatHistoryBean, VideoChatHistoryAdapter.Holder> {



    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        View root=inflater.inflate(R.layout.adapter_videochathistory, null);
        Holder viewHolder=new Holder(root);
        return new ViewHolderPair<Holder>(root,viewHolder);
    }

    @Override
    public void bindView(VideoChatHistoryBean bean, Holder holder, int postion) {
        // Only an entry whose id equals the stored patient id gets the patient label and icon;
        // every other id falls to the doctor branch.
        if(UserDao.getPatientId().equals(bean.getId())){
            holder.tvtype.setText("患者");
            holder.ivicon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_video_patienticon));
        }else {
            holder.tvtype.setText("医生");
            holder.ivicon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_video_doctoricon));
        }
        holder.tvname.setText(bean.getName());
        holder.tvdate.setText(bean.getDate());
        // Collects the videos' picture URLs in list order, so an entry with no videos yields an
        // empty grid.
        List<String> urllist=new ArrayList<String>();
        for (int i=0;bean.getVideos().size()>i;i++){
            urllist.add(bean.getVideos().get(i).getPicUrl());
        }
        // A new grid adapter per bind keeps a reused row from showing the previous entry's
        // pictures.
        GridPicAdapter picadapter=new GridPicAdapter(getContext());
        picadapter.addAll(urllist);
        holder.gridview.setAdapter(picadapter);


    }

    /**
     * Child views are looked up once per inflated row, so bindView can run on recycled rows
     * without repeated findViewById calls.
     */
    public class Holder{
        public final ImageView ivicon;
        public final TextView tvtype;
        public final TextView tvname;
        public final TextView tvdate;
        public final NoScrollGridView gridview;
        public final View root;
        public Holder(View root){
             ivicon= (ImageView)root.findViewById(R.id.iv_icon);
             tvtype= (TextView)root.findViewById(R.id.tv_type);
             tvname= (TextView)root.findViewById(R.id.tv_name);
             tvdate= (TextView)root.findViewById(R.id.tv_date);
             gridview= (NoScrollGridView) root.findViewById(R.id.gridview);
             this.root=root;
        }
    }
}
