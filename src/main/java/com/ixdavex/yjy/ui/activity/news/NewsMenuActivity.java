/*
 * Lets the user choose and reorder subscribed news categories in an EasyTipDragView. The add area
 * holds the tips that `NewsMenuDao.getDragTips` derives from the current ones, and the drag area
 * holds the current tips. Closing the drag view, the title back button and the hardware back key
 * all call `close`. It saves the list through `NewsMenuDao.saveLastMenu` and, for a logged-in
 * user, uploads it before returning `RESULT_OK`, which makes `NewsMainActivity` rebuild its tabs.
 */
package com.ixdavex.yjy.ui.activity.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.parambean.Msg;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.HealthNewsMenuBean;
import com.ixdavex.yjy.dao.NewsMenuDao;
import com.ixdavex.yjy.net.NewsTask;
import com.wenhuaijun.easytagdragview.EasyTipDragView;
import com.wenhuaijun.easytagdragview.bean.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康资讯主菜单拖拽
 */
public class NewsMenuActivity extends BaseTitleActivity {

    private EasyTipDragView easyTipDragView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_menu);
    }

    @Override
    public void initView() {
        super.initView();
        //初始化拖动控件
        easyTipDragView = (EasyTipDragView) findViewById(R.id.easy_tip_drag_view);
        // 设置可选的数据
        easyTipDragView.setAddData(NewsMenuDao.getDragTips(NewsMenuDao.getMyTips()));
        // 设置拖动数据
        easyTipDragView.setDragData(NewsMenuDao.getMyTips());
        // 拖动布局关闭回调函数
        easyTipDragView.setClosedCallback(new EasyTipDragView.OnCloseCallback() {
            @Override
            public void onClosed(ArrayList<Tip> arrayList) {
                close();
            }
        });
        // 数据变更回调函数
        easyTipDragView.setDataResultCallback(new EasyTipDragView.OnDataChangeResultCallback() {

            @Override
            public void onDataChangeResult(ArrayList<Tip> arrayList) {
            }
        });
        // 编辑完成回调函数
        easyTipDragView.setOnCompleteCallback(new EasyTipDragView.OnCompleteCallback() {
            @Override
            public void onComplete(ArrayList<Tip> arrayList) {
            }
        });
        // 显示拖动布局
        easyTipDragView.open();
        // Routes the title back button through `close` so that leaving this way also saves the
        // menu.
        setBackBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setTopTxt("栏目订阅");
    }

    public void toast(String msg) {
        Toast.makeText(NewsMenuActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the default finish does not skip saving. Other keys
        // keep their usual handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        Logger.i("保存菜单：" + easyTipDragView.getTipsList().toString());
        // `saveLastMenu` stores the edited order and returns the menu beans that are uploaded
        // next.
        List<HealthNewsMenuBean> tips = NewsMenuDao.saveLastMenu(easyTipDragView.getTipsList());
        if (LoginJumpUtil.isLogin()) {
            // The screen finishes only in `onMsgSuccess`, so when the upload fails the user stays
            // here.
            NewsTask.saveHealthClassify(tips, new ApiCallBack2<Msg>(this) {
                @Override
                public void onMsgSuccess(Msg param) {
                    super.onMsgSuccess(param);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // A logged-out user's menu is kept only in local storage, so the screen can return at
            // once.
            setResult(RESULT_OK);
            finish();
        }
    }
}
