package com.ixdavex.yjy.bean;

/**
 * 处方详情（旧接口 GetPrescriptionDetail1）。No screen reads its fields, so it declares none.
 */
public class Prescription {
}
