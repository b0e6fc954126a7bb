/*
 * Builds GuideView overlays that highlight a target view with an inflated layout holding a guide
 * image. The highlight's shape, direction, offset and radius come from the arguments or from
 * dimension resources. showHealthDocGuide is the only method that shows its overlay: it uses a
 * circular highlight shifted upward and hides it on tap. The public setGuide and setMainGuide only
 * build a GuideView, so their callers must call show themselves.
 */
package com.ixdavex.yjy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixdavex.yjy.R;
import com.ixdavex.yjy.view.GuideView;

public class GuideHelper {
    /**
     * Used both to inflate layouts and to read dimension resources, so it must carry this app's
     * resources.
     */
    private final Context context;

    public GuideHelper(Context context) {
        this.context = context;
    }

    /**
     * 检查记录上传的引导
     */
    public void showHealthDocGuide(final View id) {
        // Radius and offset are read in pixels from dimens, so they scale with screen density.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.guide_circle_radius);
        int offsetY = context.getResources().getDimensionPixelSize(R.dimen.guide5_offset_y);
        // Uses layout_guide1 instead of the default layout, and negates offsetY so the guide moves
        // up by guide5_offset_y pixels.
        final GuideView guideView4 = setGuide(id, R.drawable.ic_guide5, R.layout.layout_guide1, GuideView.Direction.BOTTOM,
                GuideView.MyShape.CIRCULAR, 0, -offsetY, radius);
        guideView4.show();
        guideView4.setOnclickListener(new GuideView.OnClickCallback() {
            @Override
            public void onClickedGuideView() {

                // A tap on the guide only dismisses it.
                guideView4.hide();
            }
        });
    }

    /**
     * 显示新功能引导图片
     *
     * @param layoutView 控件
     */
    public GuideView setGuide(View layoutView, int guidePic, GuideView.Direction direction, GuideView.MyShape shape, int offsetX, int offsetY, int raduis) {
        // Delegates with R.layout.layout_guide as the layout.
        return setGuide(layoutView, guidePic, R.layout.layout_guide, direction, shape, offsetX, offsetY, raduis);
    }

    private GuideView setGuide(View layoutView, int guidePic, int layoutId, GuideView.Direction direction, GuideView.MyShape shape, int offsetX, int offsetY, int raduis) {
        // Inflated without a parent. The layout must contain an ImageView with id iv_guide, or
        // findViewById returns null and the next line throws.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
        ivGuide.setImageResource(guidePic);
        GuideView guideView1 = GuideView.Builder
                .newInstance(context)
                .setTargetView(layoutView)
                .setCustomGuideView(view)
                .setDirction(direction)
                .setOffset(offsetX, offsetY)
                .setRadius(raduis)
                .setShape(shape).build();
        return guideView1;
    }

    /**
     * Unlike setGuide, this takes no offset. Horizontal target padding comes from two dimens,
     * vertical padding is zero, and the corner radius comes from main_guide_round_rect_radius.
     */
    public GuideView setMainGuide(View layoutView, int guidePic, GuideView.Direction direction, GuideView.MyShape shape) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_guide, null);
        ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
        ivGuide.setImageResource(guidePic);
        GuideView guideView1 = GuideView.Builder
                .newInstance(context)
                .setTargetView(layoutView)
                .setCustomGuideView(view)
                .setDirction(direction)
                .setShape(shape)
                .setTargetPadding(context.getResources().getDimensionPixelSize(R.dimen.main_guide_targt_padding_left)
                        , 0, context.getResources().getDimensionPixelSize(R.dimen.main_guide_targt_padding_right), 0)
                .setRadius(context.getResources().getDimensionPixelSize(R.dimen.main_guide_round_rect_radius)).build();
        return guideView1;
    }
}
