package com.ixdavex.yjy.bean;

/**
 * 续方申请的结果。No screen reads its fields, so it declares none.
 */
public class XuFangApplyBean {
}
