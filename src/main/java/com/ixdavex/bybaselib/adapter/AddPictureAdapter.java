package com.ixdavex.bybaselib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdavex.bybaselib.R;
import com.ixdavex.bybaselib.base.MyBaseAdapter;
import com.ixdavex.bybaselib.base.ViewHolderPair;
import com.ixdavex.bybaselib.listener.AdapterListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A grid of pictures (local paths or http URLs) followed, while isAdd and fewer than maxNum
 * pictures are held, by one "add" cell. With isDelete each picture shows a delete mark that removes
 * it and then tells the AdapterListener (if any) its position.
 */
public class AddPictureAdapter extends MyBaseAdapter<String, AddPictureAdapter.ViewHolder> {

	private static final int TYPE_PICTURE = 0;
	private static final int TYPE_ADD = 1;

	private final Context context;
	private final boolean isAdd;
	private final boolean isDelete;
	private final AdapterListener listener;
	private final int maxNum;
	private int addIconLayout = R.layout.gv_add_camera;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public AddPictureAdapter(Context context, List<String> list, boolean isAdd, AdapterListener listener, int maxNum) {
		// In this form, delete marks are shown exactly when the add cell is enabled.
		this(context, list, isAdd, isAdd, listener, maxNum);
	}

	public AddPictureAdapter(Context context, List<String> list, boolean isAdd, boolean isDelete,
			AdapterListener listener, int maxNum) {
		this.context = context;
		this.isAdd = isAdd;
		this.isDelete = isDelete;
		this.listener = listener;
		this.maxNum = maxNum;
		// A null list starts the grid empty instead of failing.
		if (list != null) {
			addAll(list);
		}
	}

	public static class ViewHolder {
		final ImageView iv;
		final ImageView ivDelete;

		ViewHolder(View root) {
			iv = (ImageView) root.findViewById(R.id.iv);
			ivDelete = (ImageView) root.findViewById(R.id.iv_delete);
		}
	}

	/** The layout of the "add" cell. */
	public void setAddIcon(int layoutRes) {
		this.addIconLayout = layoutRes;
		notifyDataSetChanged();
	}

	/** How many pictures are held (the "add" cell not counted). */
	public int getItemsize() {
		return getAllItem().size();
	}

	public void addList(List<String> paths) {
		addAll(paths);
	}

	@Override
	public int getCount() {
		int size = getItemsize();
		// Example: with maxNum 9 and 3 pictures the count is 4, the fourth cell being the add
		// cell; with 9 pictures it stays 9 and the add cell disappears.
		return isAdd && size < maxNum ? size + 1 : size;
	}

	@Override
	public String getItem(int position) {
		return getAllItem().get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the held pictures map to the add cell, which can only be the last
		// position because getCount adds at most one cell.
		return position >= getItemsize() ? TYPE_ADD : TYPE_PICTURE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_ADD) {
			// A recycled view is reused as it is; since getViewTypeCount reports two types, the
			// grid only passes back a view of the add type here.
			return convertView != null ? convertView
					: LayoutInflater.from(context).inflate(addIconLayout, parent, false);
		}
		return super.getView(position, convertView, parent);
	}

	@Override
	public ViewHolderPair<ViewHolder> buildViewAndHolder(ViewGroup parent, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.adapter_gr_addpicture, parent, false);
		return new ViewHolderPair<ViewHolder>(view, new ViewHolder(view));
	}

	@Override
	public void bindView(String bean, ViewHolder holder, final int position) {
		holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String uri = bean.startsWith("http://") || bean.startsWith("https://") || bean.startsWith("file://")
				? bean : "file://" + bean;
		ImageLoader.getInstance().displayImage(uri, holder.iv, options);
		if (isDelete) {
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the one captured at bind time; the listener is called after the
					// removal, so its position refers to the list as it was before.
					remove(position);
					if (listener != null) {
						listener.onClick(position);
					}
				}
			});
		} else {
			holder.ivDelete.setVisibility(View.GONE);
		}
	}
}
