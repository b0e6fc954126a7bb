package com.ixdavex.yjy.ui.activity.chufang;

import android.os.Bundle;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.fragment.ChufangListFragment;

/**
 * 我的处方：hosts ChufangListFragment under the title bar.
 */
public class ChuFangListActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setTopTxt("我的处方");
        // After a restore the fragment manager puts the list back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new ChufangListFragment()).commit();
        }
    }
}
