/*
 * Lets the user pick a country from the full list loaded through AreaDao and returns its area code
 * to the caller under EXTRA_AREA_CODE. initData builds the adapter over areaList. Typing in the
 * search box re-filters that list on every edit, and touching a letter on the SlideBar jumps the
 * ListView to that letter's first entry. Tapping a row ends the screen with RESULT_OK. All three
 * listeners use adapter or areaList, so initData must have run before any of them fires.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.view.ClearEditText;
import com.ixdavex.bybaselib.view.SlideBar;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.SelectedAreaAdapter;
import com.ixdavex.yjy.bean.Country;
import com.ixdavex.yjy.dao.AreaDao;

import java.util.ArrayList;
import java.util.List;

public class SelectedAreaActivity extends BaseTitleActivity {
    /**
     * Result extra key; the caller reads the chosen country's area code from it.
     */
    public static final String EXTRA_AREA_CODE = "area_code";

    private Context mContext;
    private ClearEditText etSearchKey;
    private ListView listview;
    private SelectedAreaAdapter adapter;
    private SlideBar slideBar;
    private List<Country> areaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
    }

    @Override
    public void initView() {
        super.initView();
        mContext = this;
        setTopTxt("选择国家");
        etSearchKey = (ClearEditText) findViewById(R.id.et_search_key);
        listview = (ListView) findViewById(R.id.listview);
        slideBar = (SlideBar) findViewById(R.id.slide_bar);
        TextView tvDialg = (TextView) findViewById(R.id.tv_dialog);
        slideBar.setTextView(tvDialg);
    }

    @Override
    public void initListener() {
        super.initListener();
        //根据输入的内容来过滤数据列表
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so input of only spaces counts as empty and restores
                // the full list.
                filterData(etSearchKey.getText().toString().trim());
            }
        });
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is looked up. A result of -1 means
                // the adapter has no section for it, and the list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through adapter.getItem, so the returned code follows the
                // adapter's current contents after any filtering.
                Country data = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_AREA_CODE, data.getArea_code());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The full list is kept in areaList as the source that every filter pass starts from.
        areaList = AreaDao.getAllCountriesList(mContext);
        adapter = new SelectedAreaAdapter(mContext, areaList);
        listview.setAdapter(adapter);
    }

    /**
     * Matching is a plain substring test on the Chinese name. An empty or blank filter shows the
     * whole list again.
     */
    private void filterData(String filterStr) {
        List<Country> filterDateList = new ArrayList<Country>();
        if (!TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            for (Country data : areaList) {
                String name = data.getName_cn();
                // The match is case-sensitive and needs name_cn to be non-null; a match anywhere
                // in the name keeps the country.
                if (name.contains(filterStr)) {
                    filterDateList.add(data);
                }
            }
        } else {
            // Passes areaList itself, not a copy, so the adapter shows the complete list again.
            filterDateList = areaList;
        }
        adapter.updateListView(filterDateList);
    }

}
