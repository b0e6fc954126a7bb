/*
 * Holds one drug line with its maker, generic and trade names, spec, unit, usage, market price and
 * two counts, drug_num and drug_buyNum. Every field, the price and both counts included, is a
 * string, so arithmetic needs parsing in the caller; the accessors store and return values
 * unchanged.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class DrugBean implements Serializable {
	private String company;
	private String drug_buyNum;
	private String drug_id;
	private String drug_num;
	private String generic_name;
	private String market_price;
	private String spec;
	private String trade_name;
	private String unit;
	private String us_dosage;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDrug_buyNum() {
		return drug_buyNum;
	}

	/**
	 * Accepts any string, including null or non-numeric text, and checks no range.
	 */
	public void setDrug_buyNum(String drug_buyNum) {
		this.drug_buyNum = drug_buyNum;
	}

	public String getDrug_id() {
		return drug_id;
	}

	public void setDrug_id(String drug_id) {
		this.drug_id = drug_id;
	}

	public String getDrug_num() {
		return drug_num;
	}

	public void setDrug_num(String drug_num) {
		this.drug_num = drug_num;
	}

	public String getGeneric_name() {
		return generic_name;
	}

	public void setGeneric_name(String generic_name) {
		this.generic_name = generic_name;
	}

	/**
	 * A price held as text, for example "12.50"; turning it into a number and handling null or
	 * malformed text is up to the caller.
	 */
	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getTrade_name() {
		return trade_name;
	}

	public void setTrade_name(String trade_name) {
		this.trade_name = trade_name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUs_dosage() {
		return us_dosage;
	}

	public void setUs_dosage(String us_dosage) {
		this.us_dosage = us_dosage;
	}

}
