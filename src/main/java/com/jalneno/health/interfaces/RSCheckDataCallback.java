package com.jalneno.health.interfaces;

import com.jalneno.health.model.HealthModel;

/**
 * Callbacks for one measurement run, from its start through progress to finish or error.
 */
public interface RSCheckDataCallback {
	/**
	 * 开始测量
	 */
	void onStartCheck();
	/**
	 * 测量结束
	 * @param errType
	 */
	void onStopCheck(int errType);
	/**
	 * 正在测量
	 * @param time 耗时
	 * @param percent 进度百分比
	 */
	void onChecking(String time, int percent);
	/**
	 * 测量完成
	 * @param healthModel 
	 * @param errCode
	 */
	void onCheckFinish(HealthModel healthModel, int errCode);
	/**
	 * 测量错误
	 * @param errCode 错误码
	 * @param errType 错误类型（体征数据错误和设备错误）
	 */
	void onCheckError(int errCode, int errType);
	
}
