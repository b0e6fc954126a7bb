/*
 * Feeds a ViewPager with fragments kept in its own list. Each fragment is added to the pager
 * container through the given FragmentManager the first time its page is instantiated. After that
 * its page is only shown or hidden, so its view lives on when the user pages away. Only remove and
 * clear take fragments out of the manager. Because getItemPosition returns POSITION_NONE, each
 * notifyDataSetChanged after add, addAll, remove or clear makes the pager rebuild all its pages.
 * Every transaction commits with state loss allowed, so it can still run after the host has saved
 * its state.
 */
package com.ixdavex.yjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends PagerAdapter {


    /**
     * The order of this list is the page order, and destroyItem hides only fragments that are
     * still in it.
     */
    private final List<Fragment> fragmentList = new ArrayList<Fragment>();

    private final FragmentManager manager;

    /**
     * getPageTitle indexes this array directly, so titles exist only for positions 0 to 4.
     */
    private final String[] titles = {"药品处方", "营养处方", "检验处方", "续方记录", "减重处方"};


    public MyFragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public MyFragmentPagerAdapter(FragmentManager manager, List<Fragment> fragmentList) {
        this.manager = manager;
        this.fragmentList.addAll(fragmentList);
    }

    public void add(Fragment fragment) {
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void addAll(List<Fragment> fragments) {
        fragmentList.addAll(fragments);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid list index. The fragment leaves the manager only if it was added,
     * and it leaves the list in every case.
     */
    public void remove(int position) {
        Fragment fragment = fragmentList.get(position);
        if (fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        fragmentList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches only its fragment's root view, which exists once the fragment has been
        // added and has created its view.
        return view == ((Fragment) o).getView();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every object is reported as gone, so each data change makes the pager destroy and
        // re-instantiate all pages. Since destroyItem only hides, re-instantiating just shows
        // fragments that were already added.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragmentList.get(position);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // On first use the fragment is added into the container by its id. Later it was hidden by
        // destroyItem, so it is shown again instead.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(container.getId(), fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After remove or clear, the pager can destroy a page whose fragment the list no longer
        // has. Such pages are skipped.
        if (fragmentList.contains(object)) {
            Fragment fragment = (Fragment) object;
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void clear() {
        // One transaction removes all added fragments before the list is emptied, because once the
        // list is empty destroyItem no longer touches them.
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment.isAdded()) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        fragmentList.clear();
        notifyDataSetChanged();
    }
}
