/*
 * Holds a doctor's consultation service settings and the current chat state as thirteen string
 * fields with plain getters and setters. Every flag, such as isChatCharge, isInChatFrame or
 * isInBlacklist, is text. A caller tests it by comparing strings such as "1" rather than reading a
 * boolean, and null means the value was never set. Fees are text too and must be parsed before
 * use.
 */
package com.ixdavex.yjy.bean;

/**
 * 获取当前云诊室的服务类型和费用
 */
public class ZiXunFeiYongBean {
    private String doctorId;
    /**
     * The accessors use these exact spellings, getIsVertificate and getVisiableRange.
     */
    private String isVertificate;//当前是否有会诊邀请和专科指导
    private String visiableRange;//当前可见的人范围
    private String isReceiveNotice;//云诊室是否接收提醒
    /**
     * isChatCharge pairs with chargeFee, and isPrescriptionCharge with prescriptionChargeFee, but
     * each is set on its own. Nothing here keeps a fee consistent with its flag, so a fee may be
     * present while its flag says no charge.
     */
    private String isChatCharge;//是否收取图文费用
    private String isPrescriptionCharge;//是否收取处方费用
    private String isCommunicate;//是否收取沟通费用
    private String chargeFee;//收取的图文费用
    private String prescriptionChargeFee;//收取的处方费用
    private String isInChatFrame;//用户是否在聊天框，1是
    /**
     * conversationStatus is a status code string; nothing here restricts it to known values, so
     * compare it as text.
     */
    private String conversationStatus;//问诊状态，3是结束
    private String isRePresciption;//是否有医生能开长处方：1是
    private String isInBlacklist;//是否在黑名单，1是

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getIsVertificate() {
        return isVertificate;
    }

    public void setIsVertificate(String isVertificate) {
        this.isVertificate = isVertificate;
    }

    public String getVisiableRange() {
        return visiableRange;
    }

    public void setVisiableRange(String visiableRange) {
        this.visiableRange = visiableRange;
    }

    public String getIsReceiveNotice() {
        return isReceiveNotice;
    }

    public void setIsReceiveNotice(String isReceiveNotice) {
        this.isReceiveNotice = isReceiveNotice;
    }

    public String getIsChatCharge() {
        return isChatCharge;
    }

    public void setIsChatCharge(String isChatCharge) {
        this.isChatCharge = isChatCharge;
    }

    public String getIsPrescriptionCharge() {
        return isPrescriptionCharge;
    }

    public void setIsPrescriptionCharge(String isPrescriptionCharge) {
        this.isPrescriptionCharge = isPrescriptionCharge;
    }

    public String getIsCommunicate() {
        return isCommunicate;
    }

    public void setIsCommunicate(String isCommunicate) {
        this.isCommunicate = isCommunicate;
    }

    public String getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }

    public String getPrescriptionChargeFee() {
        return prescriptionChargeFee;
    }

    public void setPrescriptionChargeFee(String prescriptionChargeFee) {
        this.prescriptionChargeFee = prescriptionChargeFee;
    }

    public String getIsInChatFrame() {
        return isInChatFrame;
    }

    public void setIsInChatFrame(String isInChatFrame) {
        this.isInChatFrame = isInChatFrame;
    }

    public String getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(String conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public String getIsRePresciption() {
        return isRePresciption;
    }

    public void setIsRePresciption(String isRePresciption) {
        this.isRePresciption = isRePresciption;
    }

    public String getIsInBlacklist() {
        return isInBlacklist;
    }

    public void setIsInBlacklist(String isInBlacklist) {
        this.isInBlacklist = isInBlacklist;
    }
}
