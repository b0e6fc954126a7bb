/*
 * Shows the patient's consultation list by placing a MyConsultationFragment into the shared
 * fragment-container layout under a title bar.
 */
package com.ixdavex.yjy.ui.activity.doctor;

import android.os.Bundle;

import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.ui.fragment.MyConsultationFragment;

/**
 * 会话医生列表：hosts MyConsultationFragment under the title bar; a row opens the chat.
 */
public class ConsultDoctorListActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setTopTxt("我的医生");
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the old one and a second would stack over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new MyConsultationFragment()).commit();
        }
    }
}
