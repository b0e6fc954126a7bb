/*
 * Handlers a video-consultation record list calls with one VideoRecordBean and its list position,
 * one method per action on that record: paying, cancelling, rebooking, rating or entering.
 */
package com.ixdavex.yjy.listener;

import com.ixdavex.yjy.bean.VideoRecordBean;

public interface VideoRecordListener {
    /**支付*/
    void pay(VideoRecordBean bean, int position);
    /**申请退号*/
    void BackNumber(VideoRecordBean bean, int position);
    /**重新预约*/
    void ReAppointment(VideoRecordBean bean, int position);
    /**就诊评价*/
    void VisitingEvaluation(VideoRecordBean bean, int position);
    /**进入诊室*/
    void EnterConsultingRoom(VideoRecordBean bean, int position);
}
