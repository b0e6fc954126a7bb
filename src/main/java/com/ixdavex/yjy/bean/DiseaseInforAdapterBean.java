/*
 * Turns a disease record into a list of title and content pairs for display, one pair per section.
 */
package com.ixdavex.yjy.bean;

import java.util.ArrayList;
import java.util.List;

public class DiseaseInforAdapterBean {
	String title;
	String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Builds exactly ten entries in a fixed order, from the disease name through prevention and
	 * nursing, each with a fixed Chinese title and content from the matching getter of dis. A null
	 * dis throws NullPointerException at the first getter, while a null section value is copied in
	 * as null content.
	 */
	public static List<DiseaseInforAdapterBean> getDiseaseInforAdapterBeans(DiseaseInfoBean dis) {
		List<DiseaseInforAdapterBean> beans = new ArrayList<DiseaseInforAdapterBean>();
		DiseaseInforAdapterBean bean = new DiseaseInforAdapterBean();
		bean.setTitle("疾病名称");
		bean.setContent(dis.getDiseaseName());
		beans.add(bean);
		// A fresh instance is needed for each section; reusing one object would leave the list
		// holding ten references to a single bean that shows only the last section.
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("疾病概述");
		bean.setContent(dis.getSummary());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("就诊科室");
		bean.setContent(dis.getDeptName());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("病因");
		bean.setContent(dis.getCause());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("临床表现");
		bean.setContent(dis.getClinicalManifestation());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("临床检查");
		bean.setContent(dis.getClinicalExamination());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("鉴别诊断");
		bean.setContent(dis.getDiagnosis());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("治疗方案");
		bean.setContent(dis.getTreatmentPlan());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("并发症");
		bean.setContent(dis.getComplication());
		beans.add(bean);
		bean = new DiseaseInforAdapterBean();
		bean.setTitle("疾病的预防及护理");
		bean.setContent(dis.getPreventionAndNursing());
		beans.add(bean);
		return beans;
	}
}
