/*
 * Pages through guide images given as drawable resource ids. instantiateItem inflates a page, sets
 * its image, adds the page to the container and returns the page view itself as the page key.
 * isViewFromObject then matches views by identity, and destroyItem removes that same view. An
 * optional ItemOnClick receives the tapped page position.
 */
package com.ixdavex.yjy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdavex.yjy.R;

/**
 * 引导页面，左右引导图片滑动的PagerAdapter
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] images;

    /**
     * Null when built with the two-argument constructor, in which case taps do nothing.
     */
    ItemOnClick itemOnClick;

    public GuideViewPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    public GuideViewPagerAdapter(Context context, int[] images, ItemOnClick itemOnClick) {
        this.context = context;
        this.images = images;
        this.itemOnClick = itemOnClick;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages instead of throwing.
        return images != null ? images.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with a null root and added to the container by hand below.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_guide_image, null);

        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);

        ivImage.setImageResource(images[position]);

        // The adapter itself must add the page to the container; returning the view alone would
        // not display it.
        container.addView(view);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClick != null) {
                    itemOnClick.onClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view as its key object.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView(view);
    }


    public interface ItemOnClick {
        void onClick(int position);
    }
}
