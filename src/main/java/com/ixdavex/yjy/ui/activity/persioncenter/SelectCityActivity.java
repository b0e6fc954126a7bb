/*
 * Shows a list of cities handed in by the caller and returns the chosen one's id and name. The
 * list comes from the Serializable intent extra keyed "List<SelectCityBean>", which
 * requestDataFromNet wraps in a SelectCityAdapter. The adapter tracks the selected row, and the
 * confirm button reads that index back to build the result intent. Without the extra no adapter
 * exists, so confirming only shows a prompt.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.SelectCityAdapter;
import com.ixdavex.yjy.bean.SelectCityBean;

import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    private View viewBack;
    private ListView list;
    private SelectCityAdapter adapter;
    private Button btnSelectcity;
    private List<SelectCityBean> selectCityBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodoctor_selectcity);
        initView();
        initListener();
        initData();
        requestDataFromNet();
    }

    @Override
    public void initView() {
        super.initView();
        viewBack = findViewById(R.id.view_back);
        viewBack.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        btnSelectcity = (Button) findViewById(R.id.btn_selectcity);
        btnSelectcity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_selectcity) {
            if (adapter == null) {
                PopupUtil.toast("请选择城市");
                return;
            }
            // Rejects a negative index or one above getItemsize, prompting the user again instead
            // of returning a result.
            if (adapter.getSelectitem() < 0 || adapter.getItemsize() < adapter.getSelectitem()) {
                PopupUtil.toast("请选择城市");
                return;
            }
            // Both extras are read from the same selected item, and the caller receives them under
            // "cityid" and "cityname".
            setResult(RESULT_OK, new Intent()
                    .putExtra("cityid", ((SelectCityBean) adapter.getItem(adapter.getSelectitem())).getCityId())
                    .putExtra("cityname", ((SelectCityBean) adapter.getItem(adapter.getSelectitem())).getCityName()));
            onBackPressed();
        }
        // Reached after a handled back or confirm click as well; it is skipped only when a prompt
        // returns early.
        super.onClick(v);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        if (getIntent().hasExtra("List<SelectCityBean>")) {
            selectCityBeanList = (List<SelectCityBean>) getIntent()
                    .getSerializableExtra("List<SelectCityBean>");

            adapter = new SelectCityAdapter(this, selectCityBeanList);
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the anim_sticky / slide_out_up_activity pair,
        // so every close path here, including confirm, uses it.
        overridePendingTransition(R.anim.anim_sticky, R.anim.slide_out_up_activity);
    }

}
