/*
 * Generic list adapter that keeps the shown rows in list and, while a filter is active, the
 * unfiltered rows in backup. Every add, insert and remove goes to both, so undoing the filter
 * restores the full data including changes made meanwhile. getView has the subclass build a view
 * and holder once per recycled row and binds each bean through bindView. Paging counts pages and
 * treats a page shorter than pageSize as the last.
 */
package com.ixdavex.bybaselib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdavex.bybaselib.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 为了简化adapter编写过程 设计了MyBaseAdapter&lt;Bean, Holder&gt;
 * 
 * 考虑到可能要过滤的情况 添加了filter(...)功能
 * <p>
 * 区分原始数据与显示个数在过滤功能上其实非常重要
 * 
 * 
 */
public abstract class MyBaseAdapter<Bean, Holder> extends BaseAdapter {
	public interface OnFilterListener<T> {

		/**
		 * 判断一项是否保留。
		 * 
		 * @param string
		 * @param item
		 * @param index
		 * @return 是否保留
		 */
		boolean processFilter(String string, T item, int index);
	}
	
	
	/**
	 *  滴击事件监听接口
	 */
	public interface OnClickLitener {
		//滴击事件
		public void onClick(View v, int position);
		//长击事件
		public void onLongClick(View v, int position);
	}

	List<Bean> list = new ArrayList<Bean>();
	/**
	 * Non-null only while a filter is applied; holds the full data the filter was taken from.
	 */
	List<Bean> backup;

	// 分页功能
	boolean isAllLoaded;
	/**
	 * Starts at 1 and goes up by one for each page passed to addPageSync; reset sets it back to 1.
	 */
	int pageIndex = 1;
	int pageSize;// CAUTION:若要使用分页功能，必须设定

	/**分页大小*/
	public int getPageSize() {
		return pageSize;
	}

	/**分页大小*/
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 默认分页大小为20
	 */
	public MyBaseAdapter() {
		this.setPageSize(20);
	}

	/**
	 * 默认分页大小为20
	 */
	public MyBaseAdapter(List<Bean> list) {
		this();
		this.addAll(list);
	}

	/**
	 * 获得完整数据。所有显示数据的改变都应该通过adapter是实现 以确保backup与list同步
	 * 
	 * @return
	 */
	public List<Bean> getAllItem() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Bean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// The inflater is taken from the first parent seen and cached; getLayoutInflater and
		// getContext depend on this.
		if (null == inflater)
			inflater = LayoutInflater.from(parent.getContext());
		// A new row stores its holder as the view's tag; a recycled row gets the holder back from
		// the tag instead of building again.
		if (convertView == null) {
			ViewHolderPair<Holder> pair = buildViewAndHolder(parent, inflater);
			convertView = pair.view;
			holder = pair.holder;
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		Bean bean = (Bean) getItem(position);
		bindView(bean, holder, position);
		return convertView;
	}

	/**
	 * 子类实现 把创建view和holder的过程交给子类视情况而定
	 * 
	 * @param parent
	 * @param inflater
	 * @return
	 */
	public abstract ViewHolderPair<Holder> buildViewAndHolder(
			ViewGroup parent, LayoutInflater inflater);

	/**
	 * 子类实现 把数据绑定到holder上
	 * 
	 * @param bean
	 * @param holder
	 * @param position
	 */
	public abstract void bindView(Bean bean, Holder holder,
			int position);

	/**
	 * 添加新一页数据
	 * 
	 * @param newPage
	 * @return 是否已全部加载
	 */
	public boolean addPageSync(List<Bean> newPage) {
		if (isAllLoaded)
			return true;

		if (newPage == null) {
			isAllLoaded = true;
			return isAllLoaded;
		}

		// With a page size of 0 the last-page test below could never be true, so paging refuses to
		// run.
		if (getPageSize() == 0) {
			Logger.i("Test", "请指定分页大小");
			throw new IllegalStateException("请指定分页大小！");
		}

		pageIndex++;// 假定召唤新一页必定递增（缺省递增

		addAll(newPage);
		notifyDataSetChanged();
		/* 假定默认分页——当所需新一页加载项数小于默认时即知已加载完成所有 */
		isAllLoaded = newPage.size() < getPageSize();
		return isAllLoaded;
	}

	/**
	 * 分页的方法对应的title布局是多种的时候，插入到指定位置
	 * 
	 * @param newPage
	 * @param titlePosition
	 * @return 是否已全部加载
	 */
	public boolean addPageSync(List<Bean> newPage, int titlePosition) {
		if (isAllLoaded)
			return true;

		if (newPage == null) {
			isAllLoaded = true;
			return isAllLoaded;
		}

		if (getPageSize() == 0) {
			Logger.i("Test", "请指定分页大小");
			throw new IllegalStateException("请指定分页大小！");
		}

		pageIndex++;// 假定召唤新一页必定递增（缺省递增

		addAll(newPage, titlePosition);
		notifyDataSetChanged();
		/* 假定默认分页——当所需新一页加载项数小于默认时即知已加载完成所有 */
		isAllLoaded = newPage.size() < getPageSize();
		return isAllLoaded;
	}

	public boolean isAllLoaded() {
		return isAllLoaded;
	}

	public Bean getItemAt(long id) {
		return (Bean) getItem((int) id);
	}

	/**LayoutInflater*/
	LayoutInflater inflater;

	public LayoutInflater getLayoutInflater() {
		if (inflater == null)
			throw new IllegalAccessError("请在第一次getView之后调用");
		return inflater;
	}

	public Context getContext() {
		return getLayoutInflater().getContext();
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 为复用adapter做准备
	 */
	public void reset() {
		isAllLoaded = false;
		pageIndex = 1;
		clear();
	}

	/*
	 * 所有修改形式最终都都会归结为以下几种基本的操作 修改进而改动list除了调用notifyDataSetChanged()，
	 * 以下这些操作都应该假定需同步修改原始数据 即backup
	 */

	public void addAll(Collection<Bean> collection) {
		list.addAll(collection);
		if (backup != null)
			backup.addAll(collection);
		notifyDataSetChanged();
	}

	/**
	 * 插入到指定的位置。
	 * 
	 * @param collection
	 * @param index
	 */
	public void addAll(Collection<Bean> collection, int index) {
		int backupIndex = backupIndexOf(index);
		list.addAll(index, collection);
		if (backup != null)
			backup.addAll(backupIndex, collection);
		notifyDataSetChanged();
	}

	/**
	 * 把显示列表中的位置换算成backup中的位置
	 */
	private int backupIndexOf(int position) {
		if (backup == null)
			return position;
		// Maps by the bean at that position: with shown [B, D] and backup [A, B, C, D], position 1
		// gives 3. A position at or past the end gives backup.size(), so the insert appends. With
		// duplicate beans, indexOf returns the first match.
		if (position >= 0 && position < list.size())
			return backup.indexOf(list.get(position));
		return backup.size();
	}

	public void clear() {
		list.clear();
		if (backup != null)
			backup.clear();
		notifyDataSetChanged();
	}

	public void add(Bean e) {
		list.add(e);
		if (backup != null)
			backup.add(e);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		Bean removed = list.remove(position);
		// Only the first equal bean is removed from backup, which with duplicates may not be the
		// occurrence removed from list.
		if (backup != null)
			backup.remove(removed);
		notifyDataSetChanged();
	}

	public void add(int position, Bean ce) {
		int backupIndex = backupIndexOf(position);
		list.add(position, ce);
		if (backup != null)
			backup.add(backupIndex, ce);
		notifyDataSetChanged();
	}

	public void remove(Bean e) {
		list.remove(e);
		if (backup != null)
			backup.remove(e);
		notifyDataSetChanged();
	}

	/**
	 * 过滤
	 * <p>
	 * CAUTION:这是个非线程安全方法
	 * 
	 * @param str
	 * @param listener
	 */
	public void filter(String str, OnFilterListener<Bean> listener) {
		// Any earlier filter is undone first, so each filter runs on the full data and not on an
		// already filtered list.
		restoreFilterState();

		backup = new ArrayList<Bean>(list); // 备份
		int i = 0;
		Iterator<Bean> ite = list.iterator(); // 干掉不要的
		while (ite.hasNext()) {
			Bean be = ite.next();
			// The index counts every item visited, including removed ones, so it is the position
			// in the unfiltered data.
			if (!listener.processFilter(str, be, i++))
				ite.remove();

		}

		notifyDataSetChanged();
	}

	public List<Bean> getBeanListCopy() {
		return new ArrayList<Bean>(list);
	}

	/**
	 * With a filter active, clear also empties backup and the new items go into both lists.
	 */
	public void syncWithList(List<Bean> list) {
		this.clear();
		this.addAll(list);
	}

	/**
	 * 恢复filter过的数据
	 */
	void restoreFilterState() {
		if (backup != null) {
			// The shown list becomes the backup object itself, so later changes apply to the full
			// data again.
			list = backup;
			backup = null;

			notifyDataSetChanged();
		}
	}

	/**
	 * Stored only; this class never calls it, so subclasses must invoke it from their row views.
	 */
	public OnClickLitener mOnClickLitener; //滴击事件监听器

	/**
	 * 设置滴击事件监听接口
	 * @param mOnClickLitener
	 */
	public void setOnClickLitener(OnClickLitener mOnClickLitener) {
		this.mOnClickLitener = mOnClickLitener;
	}

	
}
