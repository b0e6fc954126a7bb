/*
 * Wraps one order ID string in a package-private field with a plain getter and setter.
 */
package com.ixdavex.yjy.bean;

public class orderIdbean {  //锁号成功 返回的订单号
    String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
