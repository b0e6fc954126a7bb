/*
 * Wraps a list of DoctorList rows, each carrying string fields for one doctor. Every accessor
 * reads or writes its field directly, with no checks or conversion.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * 复诊医生列表
 */
public class ReviewDoctorListBaen {
    /**
     * Null until set; the getter returns it as is, so callers must handle a missing list.
     */
    private List<DoctorList> doctorList;

    public List<DoctorList> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorList> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * Static nested class, so rows can be created without an outer instance; all seven fields are
     * strings.
     */
    public static class DoctorList {
        private String doctorId;
        private String doctorName;
        private String mainUserId;//医生的聊天账号
        private String headPic;
        private String dept;//科室
        private String goodAt;//擅长
        /**
         * Kept as a string, so callers compare it with "0" or "1" as text rather than as a
         * boolean; any other value passes through unchanged.
         */
        private String isOnline;//0离线 1在线

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getMainUserId() {
            return mainUserId;
        }

        public void setMainUserId(String mainUserId) {
            this.mainUserId = mainUserId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public void setGoodAt(String goodAt) {
            this.goodAt = goodAt;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }
    }
}
