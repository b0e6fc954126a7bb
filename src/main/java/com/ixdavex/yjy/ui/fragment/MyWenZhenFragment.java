/*
 * Hosts three child tabs in the rl_bottom container: the consultation list, ChufangListFragment
 * and the doctor list. Each is chosen by tapping its header or, for the first tab, by a
 * ReflashChatListEvent. initData creates fresh child instances and removes any children the child
 * manager restored under the same class-name tags, then shows tab 0. switchFragment adds each
 * child once under its class-name tag and afterwards only shows and hides, so hidden tabs keep
 * their state. A visible underline marks the selected tab, and the EventBus registration from
 * initData is removed in onDestroyView.
 */
package com.ixdavex.yjy.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.eventbus.ReflashChatListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的问诊
 */
public class MyWenZhenFragment extends BaseFragment implements View.OnClickListener {
    protected RelativeLayout topRlayout;
    protected LinearLayout llTitle;
    protected FrameLayout rlBottom;
    protected TextView topTxt;
    protected RelativeLayout layoutTuwen;
    protected TextView tvTuwen;
    protected View vLineTuwen;
    protected RelativeLayout layoutChufang;
    protected TextView tvChufang;
    protected View vLineChufang;
    protected RelativeLayout layoutYisheng;
    protected TextView tvYisheng;
    protected View vLineYisheng;
    protected View rootView;

    /**
     * The child currently shown; it is null until the first switch, and switchFragment compares
     * against it to skip redundant transactions.
     */
    Fragment   curFragment;
    /**
     * Array indices 0 to 2 match the tab indices used by onClick and switchTopMenu.
     */
    protected final Fragment[] menuFragments = new Fragment[3];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wenzhen;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        this.topTxt = (TextView) rootView.findViewById(R.id.top_txt);
        this.topRlayout = (RelativeLayout) rootView.findViewById(R.id.top_rlayout);
        this.layoutTuwen =(RelativeLayout) rootView.findViewById(R.id.layout_tuwen);
        layoutTuwen.setOnClickListener(this);
        this.layoutChufang =(RelativeLayout) rootView.findViewById(R.id.layout_chufang);
        layoutChufang.setOnClickListener(this);
        this.layoutYisheng =(RelativeLayout) rootView.findViewById(R.id.layout_yisheng);
        layoutYisheng.setOnClickListener(this);


        this.llTitle = (LinearLayout) rootView.findViewById(R.id.ll_title);
        this.rlBottom = (FrameLayout) rootView.findViewById(R.id.rl_bottom);

        this.tvTuwen = (TextView) rootView.findViewById(R.id.tv_tuwen);
        this.vLineTuwen =  rootView.findViewById(R.id.v_line_tuwen);
        this.tvChufang = (TextView) rootView.findViewById(R.id.tv_chufang);
        this.vLineChufang = rootView.findViewById(R.id.v_line_chufang);
        this.tvYisheng = (TextView) rootView.findViewById(R.id.tv_yisheng);
        this.vLineYisheng = rootView.findViewById(R.id.v_line_yisheng);

    }

    @Override
    public void initData(){
        super.initData();
        EventBus.getDefault().register(this);
        menuFragments[0] = new MyConsultationFragment();
        menuFragments[1] = new ChufangListFragment();
        menuFragments[2] = new MyDoctorFragment();
        // Tabs the child manager restored after recreation are removed so only the new ones are shown.
        FragmentTransaction restoredTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment menuFragment : menuFragments) {
            // Restored children are found by class name, the same tag switchFragment gives each
            // child when adding it.
            Fragment restored = getChildFragmentManager().findFragmentByTag(menuFragment.getClass().getName());
            if (restored != null) {
                restoredTransaction.remove(restored);
            }
        }
        // This commit is queued before switchTopMenu(0) commits its add, so the removals run
        // first.
        restoredTransaction.commitAllowingStateLoss();
        switchTopMenu(0);
    }

    @Override
    public void  onClick(View view) {
        if(view.getId() == R.id.layout_tuwen){
            switchTopMenu(0);
        }else if(view.getId() == R.id.layout_chufang){
            switchTopMenu(1);
        }else if(view.getId() == R.id.layout_yisheng){
            switchTopMenu(2);
        }


    }

    /**
     * Indices outside 0 to 2 fall to the default branch and change nothing.
     */
    private void switchTopMenu(int index) {
        switch (index) {
            case 0:
                switchFragment(menuFragments[0]);
                vLineTuwen.setVisibility(View.VISIBLE);
                vLineChufang.setVisibility(View.INVISIBLE);
                vLineYisheng.setVisibility(View.INVISIBLE);
                break;
            case 1:
                switchFragment(menuFragments[1]);
                vLineTuwen.setVisibility(View.INVISIBLE);
                vLineChufang.setVisibility(View.VISIBLE);
                vLineYisheng.setVisibility(View.INVISIBLE);
                break;
            case 2:
                switchFragment(menuFragments[2]);
                vLineTuwen.setVisibility(View.INVISIBLE);
                vLineChufang.setVisibility(View.INVISIBLE);
                vLineYisheng.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    protected void switchFragment(Fragment fragment) {
        // Selecting the tab already shown builds no transaction at all.
        if (curFragment != fragment) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A child already added is only shown again; otherwise it is added with its class-name
            // tag so initData can find it after recreation.
            if(fragment.isAdded()) {
                transaction.show(fragment);
            }else {
                transaction.add(R.id.rl_bottom, fragment, fragment.getClass().getName());
            }
            if (curFragment != null) {
                transaction.hide(curFragment);
                Logger.d("Test","transaction.hide");
            }
            // The current child is updated before the commit, which completes later, so a quick
            // second switch already hides the new one.
            curFragment = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    @Subscribe //注意EventBus的注册和取消要配套使用，不然会出错

    public void onEventMainThread(ReflashChatListEvent event) {
        // Only a true flag switches to the first tab; a false flag leaves the current tab as it
        // is.
        boolean isgotochatlist = event.getIsgotochatlist();
        if(isgotochatlist ){
            //======为true时显示在线问诊页面

            switchTopMenu(0);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregistration pairs with the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

}
