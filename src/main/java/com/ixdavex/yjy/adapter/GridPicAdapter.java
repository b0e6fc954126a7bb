/*
 * Shows a grid of image strings, each either a web URL or a local file path. bindView hides the
 * delete icon, loads the image through the shared ImageLoader with one options object, and
 * attaches a ShowPic listener. When the row is tapped, PhotoViewPagerActivity.start receives the
 * context and that same string to show the large image.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.ui.activity.PhotoViewPagerActivity;
import com.ixdavex.yjy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片列表，点击查看大图
 */
public class GridPicAdapter extends MyBaseAdapter<String, GridPicAdapter.ViewHolder> {

    private final Context context;
    /**
     * Built once and shared by every row. The default image covers loading, empty and failed
     * states, with memory and disk caching and two-byte RGB_565 pixels.
     */
    private final DisplayImageOptions options;//DisplayImageOption是用于设置图片显示的类
    private final ImageLoader imageLoader;

    public GridPicAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image) // 加载图片时的图片
                .showImageForEmptyUri(R.drawable.default_image) // 没有图片资源时的默认图片
                .showImageOnFail(R.drawable.default_image) // 加载失败时的图片
                .cacheInMemory(true) // 启用内存缓存
                .cacheOnDisc(true) // 启用外存缓存
                .considerExifParams(true) // 考虑EXIF参数（旋转、翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    public class ViewHolder {
        public final ImageView iv;
        public final ImageView ivdelete;
        public final View root;
        public ViewHolder(View root) {
            super();
            this.iv = (ImageView) root.findViewById(R.id.iv);
            this.ivdelete = (ImageView) root.findViewById(R.id.iv_delete);
            this.root = root;
        }

    }

    @Override
    public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
        // Passing the parent with attachToRoot false keeps the cell's layout attributes from the
        // XML without attaching it here.
        View view = inflater.inflate(R.layout.adapter_gr_addpicture, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return new ViewHolderPair<>(view, holder);
    }

    @Override
    public void bindView(String bean, ViewHolder holder, int position) {
        // The layout's delete icon is hidden on every bind.
        holder.ivdelete.setVisibility(View.GONE);

        //加载图片时，根据图片路径区分网络图片和本地文件
        holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if(bean.contains("http://")||bean.contains("https://")){
            imageLoader.displayImage(bean, holder.iv, options);
        }else{
            imageLoader.displayImage("file://" + bean, holder.iv,
                    options);
        }
        holder.root.setOnClickListener(new ShowPic(bean));
    }

    /**
     * Captures the string bound in this pass, so each row opens its own picture.
     */
    class ShowPic implements View.OnClickListener {
        final String bean;

        public ShowPic(String bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            showBigImage(bean);
        }

    }

    private void showBigImage(String url) {
        PhotoViewPagerActivity.start(context, url);
    }
}
