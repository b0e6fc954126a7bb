/*
 * Holds one drug entry of a drug application: an id, generic and trade names, spec, amount and
 * dosage, all kept as strings except the dosage. Instances are serializable and are what
 * ApplyDrugListBean carries in its list.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class ApplyDrugBean implements Serializable {
	private String amount;
	/**
	 * Typed as Object, so callers must check or cast whatever value was stored; getDosage returns
	 * it unchanged.
	 */
	private Object dosage;
	private String drug_id;
	private String generic_drug_name;
	private String spec;
	private String trade_drug_name;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Object getDosage() {
		return dosage;
	}

	public void setDosage(Object dosage) {
		this.dosage = dosage;
	}

	public String getDrug_id() {
		return drug_id;
	}

	public void setDrug_id(String drug_id) {
		this.drug_id = drug_id;
	}

	public String getGeneric_drug_name() {
		return generic_drug_name;
	}

	public void setGeneric_drug_name(String generic_drug_name) {
		this.generic_drug_name = generic_drug_name;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getTrade_drug_name() {
		return trade_drug_name;
	}

	public void setTrade_drug_name(String trade_drug_name) {
		this.trade_drug_name = trade_drug_name;
	}

}
