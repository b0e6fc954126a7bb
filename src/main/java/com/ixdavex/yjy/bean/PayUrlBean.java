/*
 * Holds the order id and up to two sets of payment parameters, one per provider. The two parameter
 * objects are separate fields, and nothing here checks that only one is set, so a caller reads the
 * one that matches the payType it requested. The nested classes have getters only, so their fields
 * are filled by writing them directly, such as by reflection.
 */
package com.ixdavex.yjy.bean;

/**
 * 下单结果：订单号和所选支付方式的支付参数
 */
public class PayUrlBean {
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 微信支付参数（payType 1a）
     */
    private WxpayResponse wxpayResponse;
    /**
     * 支付宝支付参数（payType 2a）
     */
    private AliPayResponse aliPayResponse;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public WxpayResponse getWxpayResponse() {
        return wxpayResponse;
    }

    public void setWxpayResponse(WxpayResponse wxpayResponse) {
        this.wxpayResponse = wxpayResponse;
    }

    public AliPayResponse getAliPayResponse() {
        return aliPayResponse;
    }

    public void setAliPayResponse(AliPayResponse aliPayResponse) {
        this.aliPayResponse = aliPayResponse;
    }

    /**
     * 微信支付PayReq所需参数
     */
    public static class WxpayResponse {
        /**
         * These seven values are passed to the WeChat PayReq as received; none is changed here.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * Holds the package value of the WeChat request; a Java field cannot be named package.
         */
        private String packageInfo;
        private String nonceStr;
        /**
         * Kept as text, and the WeChat request also takes it as a string, so no conversion is
         * needed.
         */
        private String timestamp;
        /**
         * A signature over the other values, as WeChat Pay requires; changing any of them after
         * receipt makes it invalid.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageInfo() {
            return packageInfo;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Prints all seven fields in declaration order, sign and prepayId included.
         */
        @Override
        public String toString() {
            return "WxpayResponse{appId='" + appId + "', partnerId='" + partnerId + "', prepayId='" + prepayId
                    + "', packageInfo='" + packageInfo + "', nonceStr='" + nonceStr + "', timestamp='" + timestamp
                    + "', sign='" + sign + "'}";
        }
    }

    /**
     * 支付宝PayTask.payV2所需的订单串
     */
    public static class AliPayResponse {
        /**
         * Passed whole to PayTask.payV2; it is a signed order string, so it is neither split nor
         * changed here.
         */
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
