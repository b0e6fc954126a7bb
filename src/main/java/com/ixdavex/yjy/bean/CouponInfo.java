package com.ixdavex.yjy.bean;

/**
 * couponDetail的返回。没有界面读取它的内容（MyPayTask只把它作为解析类型）。
 */
public class CouponInfo {
}
