/*
 * Lists campaigns with a picture, title, memo and short start date. Pictures load through the
 * shared Universal Image Loader singleton with one options object. buildViewAndHolder finds the
 * children once and stores them in a Holder, which is also tagged on the view. bindView fills the
 * Holder for each item.
 */
package com.ixdavex.yjy.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.CampaignModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CampaignListAdapter extends MyBaseAdapter<CampaignModel,CampaignListAdapter.Holder>{
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same placeholder is used while loading, for a null or empty URL, and after a failed
     * load. Decoded bitmaps are cached in memory and rotated by EXIF orientation. RGB_565 stores 2
     * bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.main_loading)
            .showImageForEmptyUri(R.drawable.main_loading)
            .showImageOnFail(R.drawable.main_loading)
            .cacheInMemory(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    @Override
    public ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        Holder holder = new Holder();
        View convertView = inflater.inflate(R.layout.item_campaign_list, null);
        holder.ivIcon =(ImageView)convertView.findViewById(R.id.iv_icon);
        holder.tvTitle =(TextView)convertView.findViewById(R.id.tv_title);
        holder.tvContent =(TextView)convertView.findViewById(R.id.tv_content);
        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
        // The holder is kept as the view's tag in addition to being returned in the pair.
        convertView.setTag(holder);
        return new ViewHolderPair<Holder>(convertView,holder);
    }

    @Override
    public void bindView(CampaignModel campaignModel, Holder holder, int i) {
        // The placeholder is shown in the ImageView until the download finishes.
        imageLoader.displayImage(campaignModel.getPicUrl(),holder.ivIcon,options);
        holder.tvTitle.setText(campaignModel.getTitle());
        holder.tvContent.setText(campaignModel.getMemo());
        // The "MM/dd" pattern gives a two-digit month and day, so March 5 becomes "03/05".
        try{
            // falls back to the raw date when it cannot be reformatted
            holder.tv_time.setText(DateUtil.StringToString(campaignModel.getBeginDate(), "MM/dd"));
        }catch (Exception e){
            holder.tv_time.setText(campaignModel.getBeginDate());
        }
    }
    /**
     * Its fields are package-private and are filled in buildViewAndHolder rather than in a
     * constructor.
     */
    class Holder{
        ImageView ivIcon;
        TextView tvTitle,tvContent,tv_time;
    }
}
