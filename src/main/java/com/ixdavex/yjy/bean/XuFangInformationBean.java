package com.ixdavex.yjy.bean;

/**
 * 续方信息。No screen reads its fields, so it declares none.
 */
public class XuFangInformationBean {
}
