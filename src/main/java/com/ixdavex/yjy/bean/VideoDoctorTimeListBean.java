/*
 * Groups schedule slots into two lists of VIdeoTimeBean, amList and pmList. The setters store the
 * given lists by reference and the getters return them unchanged, so either list may be null.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

public class VideoDoctorTimeListBean {
    List<VIdeoTimeBean> amList;
    List<VIdeoTimeBean> pmList;

    public List<VIdeoTimeBean> getAmList() {
        return amList;
    }

    public void setAmList(List<VIdeoTimeBean> amList) {
        this.amList = amList;
    }

    public List<VIdeoTimeBean> getPmList() {
        return pmList;
    }

    public void setPmList(List<VIdeoTimeBean> pmList) {
        this.pmList = pmList;
    }
}
