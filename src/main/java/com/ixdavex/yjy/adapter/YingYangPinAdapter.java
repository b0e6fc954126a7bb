/*
 * Binds recommended store goods (HealthStoreTuiJianBean) to rows. Each row has a thumbnail loaded
 * by Universal Image Loader, the goods name, the current price, the market price struck through,
 * and a line naming the shop.
 */
package com.ixdavex.yjy.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthStoreTuiJianBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class YingYangPinAdapter extends MyBaseAdapter<HealthStoreTuiJianBean, YingYangPinAdapter.ViewHolder> {

    /**
     * The library's shared singleton; it throws on display unless ImageLoader.init ran before the
     * first bind.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading, empty-URI and failure states all show main_loading. Images are cached in memory and
     * decoded as RGB_565, two bytes per pixel instead of four for ARGB_8888.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.main_loading)
            .showImageForEmptyUri(R.drawable.main_loading)
            .showImageOnFail(R.drawable.main_loading)
            .cacheInMemory(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        final View convertView = inflater.inflate(R.layout.adapter_yingyangpin, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return new ViewHolderPair<>(convertView, holder);
    }

    @Override
    public void bindView(HealthStoreTuiJianBean videlGoodBean, ViewHolder viewHolder, int position) {
        // Loads asynchronously into the ImageView; a null or empty thumbnail URL shows
        // main_loading through showImageForEmptyUri.
        imageLoader.displayImage(videlGoodBean.getThumbNail(), viewHolder.ivpic, options);
        viewHolder.title.setText(videlGoodBean.getGoodsName());
        // Both prices go through StringUtils.getMoneyType, so the new and old prices share one
        // format.
        viewHolder.tvmoneynew.setText(StringUtils.getMoneyType(videlGoodBean.getGoodsPrice()));
        viewHolder.tvmoneyold.setText(StringUtils.getMoneyType(videlGoodBean.getMarketPrice()));
        // Strike-through is added to the paint's other flags. It runs on every bind, so recycled
        // rows keep the style.
        viewHolder.tvmoneyold.setPaintFlags(viewHolder.tvmoneyold.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The shop name sits inside a fixed sentence; a null name prints as the text "null"
        // through string concatenation.
        viewHolder.tvcontent.setText("本商品由" + videlGoodBean.getShopName() + "提供");
    }


    public class ViewHolder {

        public final View root;
        public final TextView tvcontent;
        public final TextView tvmoneynew;
        public final TextView tvmoneyold;
        public final ImageView ivpic;
        public final TextView title;

        public ViewHolder(View view) {
            this.ivpic = (ImageView) view.findViewById(R.id.iv_pic);
            this.title = (TextView) view.findViewById(R.id.title);
            this.tvcontent = (TextView) view.findViewById(R.id.tv_content);
            this.tvmoneynew = (TextView) view.findViewById(R.id.tv_money_new);
            this.tvmoneyold = (TextView) view.findViewById(R.id.tv_money_old);
            this.root = view;
        }
    }
}
