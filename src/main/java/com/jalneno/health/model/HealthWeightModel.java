/*
 * Body-composition reading with eleven string measures, from weight to subcutaneous fat, alongside
 * what the HealthModel base holds. Its toString is a '#'-joined record in a fixed field order, so
 * each value is known only by its position.
 */
package com.jalneno.health.model;

public class HealthWeightModel extends HealthModel {

	private String weight;
	private String bmi;
	private String fat;
	private String bmr;
	private String water;
	private String bone;
	private String muscle;
	private String visceral;
	private String protein;
	private String skeletalMuscleRate;
	private String subcutaneousFat;

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getBmr() {
		return bmr;
	}

	public void setBmr(String bmr) {
		this.bmr = bmr;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getBone() {
		return bone;
	}

	public void setBone(String bone) {
		this.bone = bone;
	}

	public String getMuscle() {
		return muscle;
	}

	public void setMuscle(String muscle) {
		this.muscle = muscle;
	}

	public String getVisceral() {
		return visceral;
	}

	public void setVisceral(String visceral) {
		this.visceral = visceral;
	}

	public String getProtein() {
		return protein;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public String getSkeletalMuscleRate() {
		return skeletalMuscleRate;
	}

	public void setSkeletalMuscleRate(String skeletalMuscleRate) {
		this.skeletalMuscleRate = skeletalMuscleRate;
	}

	public String getSubcutaneousFat() {
		return subcutaneousFat;
	}

	public void setSubcutaneousFat(String subcutaneousFat) {
		this.subcutaneousFat = subcutaneousFat;
	}

	@Override
	public String toString() {
		// Unset fields become the text "null" and keep their slot. Weight "60" and bmi "22" with
		// nothing else give "60#22#null#null#null#null#null#null#null#null#null", which is eleven
		// slots with ten separators.
		return weight + "#" + bmi + "#" + fat + "#" + bmr + "#" + water + "#" + bone + "#" + muscle
				+ "#" + visceral + "#" + protein + "#" + skeletalMuscleRate + "#" + subcutaneousFat;
	}

}
