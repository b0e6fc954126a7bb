package com.jalneno.health.utils;

/**
 * Grades each kind of reading. Every reference is 0 for a value in the normal range and 1 for
 * one outside it; the grades are:
 * <ul>
 * <li>blood pressure (mmHg): 1 low (sys &lt; 90 or dia &lt; 60), 0 normal, 2 high-normal
 * (sys 120–139 or dia 80–89), 3 hypertension grade 1 (140–159 / 90–99), 4 grade 2
 * (160–179 / 100–109), 5 grade 3 (sys ≥ 180 or dia ≥ 110); the higher of the two values decides,
 * low only when neither is high;</li>
 * <li>SpO2 (%): 0 normal (≥ 95), 1 slightly low (90–94), 2 low (&lt; 90);</li>
 * <li>blood sugar (mmol/L, fasting): 1 low (&lt; 3.9), 0 normal (3.9–6.1), 2 high (&gt; 6.1) —
 * the same 1 and 2 the device's L and H readings get;</li>
 * <li>temperature (°C): 5 too low (&lt; 36.0), 0 normal (36.0–37.2), 1 low fever (37.3–38.0),
 * 2 moderate fever (38.1–39.0), 3 high fever (39.1–41.0), 4 very high fever (&gt; 41.0); 6 is left
 * for the device's H reading;</li>
 * <li>BMI: 1 underweight (&lt; 18.5), 0 normal (18.5–23.9), 2 overweight (24–27.9),
 * 3 obese (≥ 28).</li>
 * </ul>
 */
public class CheckDataRange {

	public static int CheckBloodPressure_Sys_Reference(int sys) {
		return sys >= 90 && sys <= 139 ? 0 : 1;
	}

	public static int CheckBloodPressure_Dia_Reference(int dia) {
		return dia >= 60 && dia <= 89 ? 0 : 1;
	}

	public static int CheckBloodPressure_Reference(int sys, int dia) {
		return CheckBloodPressure_Sys_Reference(sys) == 0 && CheckBloodPressure_Dia_Reference(dia) == 0 ? 0 : 1;
	}

	public static int CheckBloodPressure_Grade(int sys, int dia) {
		if (sys >= 180 || dia >= 110) {
			return 5;
		}
		if (sys >= 160 || dia >= 100) {
			return 4;
		}
		if (sys >= 140 || dia >= 90) {
			return 3;
		}
		if (sys >= 120 || dia >= 80) {
			return 2;
		}
		if (sys < 90 || dia < 60) {
			return 1;
		}
		return 0;
	}

	public static int CheckBloodOxygen_Reference(int spo2) {
		return spo2 >= 95 ? 0 : 1;
	}

	public static int CheckBloodOxygen_Grade(int spo2) {
		if (spo2 >= 95) {
			return 0;
		}
		return spo2 >= 90 ? 1 : 2;
	}

	public static int CheckBloodSugar_Reference(float glu) {
		return CheckBloodSugar_Grade(glu) == 0 ? 0 : 1;
	}

	public static int CheckBloodSugar_Grade(float glu) {
		if (glu < 3.9f) {
			return 1;
		}
		return glu <= 6.1f ? 0 : 2;
	}

	public static int CheckTem_Reference(float tem) {
		return CheckTem_Grade(tem) == 0 ? 0 : 1;
	}

	public static int CheckTem_Grade(float tem) {
		if (tem < 36.0f) {
			return 5;
		}
		if (tem <= 37.2f) {
			return 0;
		}
		if (tem <= 38.0f) {
			return 1;
		}
		if (tem <= 39.0f) {
			return 2;
		}
		return tem <= 41.0f ? 3 : 4;
	}

	public static int CheckBmi_Reference(float bmi) {
		return CheckBmi_Grade(bmi) == 0 ? 0 : 1;
	}

	public static int CheckBmi_Grade(float bmi) {
		if (bmi < 18.5f) {
			return 1;
		}
		if (bmi < 24f) {
			return 0;
		}
		return bmi < 28f ? 2 : 3;
	}
}
