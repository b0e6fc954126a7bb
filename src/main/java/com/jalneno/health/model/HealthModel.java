package com.jalneno.health.model;

/**
 * One finished reading as the caller receives it in onCheckFinish. Each kind of reading adds its
 * values and writes them with toString as the text that is uploaded and stored.
 */
public class HealthModel {
	/** 检测类型：0 血压，16 血氧，32 血糖，48 体温，64 心电，80 体重 */
	protected String exam_type;
	/** 等级，由 CheckDataRange 给出 */
	protected String grade;
	/** 参考结果：0 正常，1 异常 */
	protected String reference;
	/** 脉率 / 心率 */
	protected String pulse;
	/** 设备记录的测量时间（毫秒），只有设备带时间的读数才有 */
	protected Long checkTime;

	public String getExam_type() {
		return exam_type;
	}

	public void setExam_type(String exam_type) {
		this.exam_type = exam_type;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getPulse() {
		return pulse;
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public Long getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Long checkTime) {
		this.checkTime = checkTime;
	}
}
