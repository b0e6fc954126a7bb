/*
 * Holds one drug line of a prescription as fifteen Strings, all stored and returned as given. It
 * is Serializable, so a line can travel whole through Java serialization. Numbers such as amount
 * and price stay text, so any sum or product is left to callers.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class PrescriptionDrugBean implements Serializable {


	/**
	 * amount : 2
	 * company_name :
	 * generic_drug_name : 双黄连口服液
	 * id : 206
	 * instruction : 一天3次，一次2支
	 * market_price : 16.8
	 * measure : 盒
	 * prescription_id : 7
	 * reference_id :
	 * spec : 10ml*10支
	 * trade_amount : 2
	 * trade_drug_id : S1000288
	 * trade_drug_name :
	 * us_dosage : 1
	 * version :
	 */

	private String amount;
	private String company_name;
	private String generic_drug_name;
	/**
	 * The line's own id, separate from prescription_id and trade_drug_id. In the sample it is 206
	 * while prescription_id is 7, so the three cannot stand in for each other.
	 */
	private String id;
	private String instruction;
	/**
	 * Text such as "16.8"; a caller working out 2 × 16.8 from amount and this field must parse
	 * both strings first, since nothing here does.
	 */
	private String market_price;
	private String measure;
	private String prescription_id;
	private String reference_id;
	/**
	 * Free text like "10ml*10支"; it is never split, so the * is only a character.
	 */
	private String spec;
	/**
	 * Separate from amount even though both are 2 in the sample; neither is derived from the
	 * other, so each must be set on its own.
	 */
	private String trade_amount;
	private String trade_drug_id;
	private String trade_drug_name;
	private String us_dosage;
	private String version;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getGeneric_drug_name() {
		return generic_drug_name;
	}

	public void setGeneric_drug_name(String generic_drug_name) {
		this.generic_drug_name = generic_drug_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getPrescription_id() {
		return prescription_id;
	}

	public void setPrescription_id(String prescription_id) {
		this.prescription_id = prescription_id;
	}

	public String getReference_id() {
		return reference_id;
	}

	public void setReference_id(String reference_id) {
		this.reference_id = reference_id;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getTrade_amount() {
		return trade_amount;
	}

	public void setTrade_amount(String trade_amount) {
		this.trade_amount = trade_amount;
	}

	public String getTrade_drug_id() {
		return trade_drug_id;
	}

	public void setTrade_drug_id(String trade_drug_id) {
		this.trade_drug_id = trade_drug_id;
	}

	public String getTrade_drug_name() {
		return trade_drug_name;
	}

	public void setTrade_drug_name(String trade_drug_name) {
		this.trade_drug_name = trade_drug_name;
	}

	public String getUs_dosage() {
		return us_dosage;
	}

	public void setUs_dosage(String us_dosage) {
		this.us_dosage = us_dosage;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
