/*
 * Describes one drugstore: its id, name, address, phone, coordinates and distance, the province,
 * city and region it lies in, and three is_ flags. Its accessors put the field name directly after
 * get and set, as in getaddress and setcity_id, rather than the usual capitalised form, so callers
 * must use these exact names. Every value, numbers and coordinates included, is a string.
 */
package com.ixdavex.yjy.bean;

import java.io.Serializable;

public class DrugStoreInfo implements Serializable {


	/**
	 * A fixed version id, so serialized instances still read back after fields are added or
	 * removed; fields missing from the stream are left null.
	 */
	private static final long serialVersionUID = 1L;

	private String address;// 药店地址
	private String city_id;
	private String city_name;
	private String distance;//距离
	private String drugstore_name;//药店名称
	private String drugstore_id;//药店编号
	/**
	 * The three is_ flags are strings, and no fixed set of values is checked here.
	 */
	private String is_injection;
	private String is_pharmacist;
	private String is_physician;
	/**
	 * Latitude and longitude are text, so computing a distance from them means parsing both, and
	 * null or malformed text fails at that point rather than here.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Held alongside distance as a separate string; the class never derives one from the other.
	 */
	private String orderdistance;
	private String province_id;
	private String province_name;
	private String region_id;
	private String region_name;
	private String telephone;//药店电话

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public String getcity_id() {
		return city_id;
	}

	public void setcity_id(String city_id) {
		this.city_id = city_id;
	}
	
	public String getcity_name() {
		return city_name;
	}

	public void setcity_name(String city_name) {
		this.city_name = city_name;
	}
	
	public String getdistance() {
		return distance;
	}

	public void setdistance(String distance) {
		this.distance = distance;
	}
	
	public String getdrugstore_name() {
		return drugstore_name;
	}

	public void setdrugstore_name(String drugstore_name) {
		this.drugstore_name = drugstore_name;
	}
	
	public String getdrugstore_id() {
		return drugstore_id;
	}

	public void setdrugstore_id(String drugstore_id) {
		this.drugstore_id = drugstore_id;
	}
	
	public String getis_injection() {
		return is_injection;
	}

	public void setis_injection(String is_injection) {
		this.is_injection = is_injection;
	}
	
	public String getis_pharmacist() {
		return is_pharmacist;
	}

	public void setis_pharmacist(String is_pharmacist) {
		this.is_pharmacist = is_pharmacist;
	}
	
	public String getis_physician() {
		return is_physician;
	}

	public void setis_physician(String is_physician) {
		this.is_physician = is_physician;
	}
	
	public String getlatitude() {
		return latitude;
	}

	public void setlatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getlongitude() {
		return longitude;
	}

	public void setlongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getorderdistance() {
		return orderdistance;
	}

	public void setorderdistance(String orderdistance) {
		this.orderdistance = orderdistance;
	}
	
	public String getprovince_id() {
		return province_id;
	}

	public void setprovince_id(String province_id) {
		this.province_id = province_id;
	}
	
	public String getprovince_name() {
		return province_name;
	}

	public void setprovince_name(String province_name) {
		this.province_name = province_name;
	}
	
	public String getregion_id() {
		return region_id;
	}

	public void setregion_id(String region_id) {
		this.region_id = region_id;
	}
	
	public String getregion_name() {
		return region_name;
	}

	public void setregion_name(String region_name) {
		this.region_name = region_name;
	}
	
	/**
	 * Returned unchanged, and an unset phone comes back as null.
	 */
	public String gettelephone() {
		return telephone;
	}

	public void settelephone(String telephone) {
		this.telephone = telephone;
	}
}
