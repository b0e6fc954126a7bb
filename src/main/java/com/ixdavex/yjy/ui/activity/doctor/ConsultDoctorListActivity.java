package com.ixdavex.yjy.ui.activity.doctor;

import com.ixdavex.bybaselib.base.BaseTitleActivity;

/**
 * Declares no behaviour of its own beyond BaseTitleActivity.
 */
public class ConsultDoctorListActivity extends BaseTitleActivity {
}
