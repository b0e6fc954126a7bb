/*
 * Base for fragments that inflate their view from getLayoutId and run the setup hooks in a fixed
 * order inside onCreateView, with empty defaults so subclasses override only what they need.
 * isDestroy is cleared whenever a view is created and set when it is destroyed, so subclass code
 * that handles late results can check it, and ifRefreshData starts true for subclasses to clear
 * themselves. The toast and wait dialog helpers go through the host activity and do nothing, or
 * return null, when there is no host or it does not implement DialogControl.
 */
package com.ixdavex.bybaselib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixdavex.bybaselib.dialog.DialogControl;
import com.ixdavex.bybaselib.dialog.WaitDialog;

/**
 * Fragment 基类：按 getLayoutId 建视图，然后依次 initView(视图)、initListener、initData、requestDataFromNet
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 下次显示时是否重新加载数据（开始为 true，子类加载后清掉）
     */
    protected boolean ifRefreshData = true;

    /**
     * 视图是否已销毁（之后到达的网络结果不再更新界面）
     */
    protected boolean isDestroy;

    /**
     * 布局资源id
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here because a fragment can get a new view after onDestroyView, for example when
        // it comes back from the back stack.
        isDestroy = false;
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initListener();
        initData();
        // The network request comes last, after views, listeners and local data exist, so its
        // results have somewhere to go.
        requestDataFromNet();
        return view;
    }

    @Override
    public void onDestroyView() {
        isDestroy = true;
        super.onDestroyView();
    }

    public void initView(View view) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void requestDataFromNet() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        // getActivity() is null once the fragment is detached, for example when a delayed callback
        // reaches this method.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用所在页面的等待框
     */
    public WaitDialog showWaitDialog() {
        if (getActivity() instanceof DialogControl) {
            return ((DialogControl) getActivity()).showWaitDialog();
        }
        // Callers must handle null here, which is what a host that does not implement
        // DialogControl yields.
        return null;
    }

    public WaitDialog showWaitDialog(String title) {
        if (getActivity() instanceof DialogControl) {
            return ((DialogControl) getActivity()).showWaitDialog(title);
        }
        return null;
    }

    public void hideWaitDialog() {
        if (getActivity() instanceof DialogControl) {
            ((DialogControl) getActivity()).hideWaitDialog();
        }
    }
}
