package com.ixdavex.yjy.bean;

import java.io.Serializable;

/**
 * The class is Serializable with no declared serialVersionUID, so adding, removing or retyping a
 * field changes the computed serial form.
 */
public class HealthStoreTuiJianBean implements Serializable {
	private String goodsId;
	private String goodsName;
	private String goodsTitle;
	private String thumbNail;
	/**
	 * Both prices are text with no enforced format, so comparing or computing with them needs
	 * parsing first. Null is stored as given.
	 */
	private String goodsPrice;
	private String marketPrice;
	private String status;
	private String createDate;
	private String publicDate;
	private String shopGoodsId;
	private String shopId;
	private String shopName;
	private String selfSaleFlag;
	private String shopPhoneNo;
	/**
	 * Each thumbnail is stored independently. Nothing here falls back to thumbNail when thumbNail2
	 * or thumbNail3 is null.
	 */
	private String thumbNail2;
	private String thumbNail3;
	private String goToUrl;//跳转的url.
	/**
	 * A primitive boolean, so an instance that is never set reads as false.
	 */
	private boolean ismore;//是否是更多
    private String tuijianshu;


    public String getGoToUrl() {
		return goToUrl;
	}

	public void setGoToUrl(String goToUrl) {
		this.goToUrl = goToUrl;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * @return the goodsName
	 */
	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * @param goodsName the goodsName to set
	 */
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * @return the goodsTitle
	 */
	public String getGoodsTitle() {
		return goodsTitle;
	}

	/**
	 * @param goodsTitle the goodsTitle to set
	 */
	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	/**
	 * @return the thumbNail
	 */
	public String getThumbNail() {
		return thumbNail;
	}

	/**
	 * @param thumbNail the thumbNail to set
	 */
	public void setThumbNail(String thumbNail) {
		this.thumbNail = thumbNail;
	}

	/**
	 * @return the goodsPrice
	 */
	public String getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * @param goodsPrice the goodsPrice to set
	 */
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * @return the marketPrice
	 */
	public String getMarketPrice() {
		return marketPrice;
	}

	/**
	 * @param marketPrice the marketPrice to set
	 */
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the publicDate
	 */
	public String getPublicDate() {
		return publicDate;
	}

	/**
	 * @param publicDate the publicDate to set
	 */
	public void setPublicDate(String publicDate) {
		this.publicDate = publicDate;
	}

	/**
	 * @return the shopGoodsId
	 */
	public String getShopGoodsId() {
		return shopGoodsId;
	}

	/**
	 * @param shopGoodsId the shopGoodsId to set
	 */
	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}

	/**
	 * @return the shopId
	 */
	public String getShopId() {
		return shopId;
	}

	/**
	 * @param shopId the shopId to set
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * @return the selfSaleFlag
	 */
	public String getSelfSaleFlag() {
		return selfSaleFlag;
	}

	/**
	 * @param selfSaleFlag the selfSaleFlag to set
	 */
	public void setSelfSaleFlag(String selfSaleFlag) {
		this.selfSaleFlag = selfSaleFlag;
	}

	/**
	 * @return the shopPhoneNo
	 */
	public String getShopPhoneNo() {
		return shopPhoneNo;
	}

	/**
	 * @param shopPhoneNo the shopPhoneNo to set
	 */
	public void setShopPhoneNo(String shopPhoneNo) {
		this.shopPhoneNo = shopPhoneNo;
	}

	/**
	 * @return the thumbNail2
	 */
	public String getThumbNail2() {
		return thumbNail2;
	}

	/**
	 * @param thumbNail2 the thumbNail2 to set
	 */
	public void setThumbNail2(String thumbNail2) {
		this.thumbNail2 = thumbNail2;
	}

	/**
	 * @return the thumbNail3
	 */
	public String getThumbNail3() {
		return thumbNail3;
	}

	/**
	 * @param thumbNail3 the thumbNail3 to set
	 */
	public void setThumbNail3(String thumbNail3) {
		this.thumbNail3 = thumbNail3;
	}

	/**
	 * The getter is ismore(), not isIsmore(), so it does not pair with setIsmore under the usual
	 * is/set naming. Code relying on that naming sees them as separate properties.
	 */
	public boolean ismore() {
		return ismore;
	}

	public void setIsmore(boolean ismore) {
		this.ismore = ismore;
	}

    public String getTuijianshu() {
        return tuijianshu;
    }

    public void setTuijianshu(String tuijianshu) {
        this.tuijianshu = tuijianshu;
    }

    @Override
	public String toString() {
		// Every field except tuijianshu is printed, so that value never appears in this output. A
		// null field prints inside the quotes, e.g. goodsId='null', which looks the same as the
		// text "null".
		return "HealthStoreTuiJianBean{" +
				"goodsId='" + goodsId + '\'' +
				", goodsName='" + goodsName + '\'' +
				", goodsTitle='" + goodsTitle + '\'' +
				", thumbNail='" + thumbNail + '\'' +
				", goodsPrice='" + goodsPrice + '\'' +
				", marketPrice='" + marketPrice + '\'' +
				", status='" + status + '\'' +
				", createDate='" + createDate + '\'' +
				", publicDate='" + publicDate + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				", shopId='" + shopId + '\'' +
				", shopName='" + shopName + '\'' +
				", selfSaleFlag='" + selfSaleFlag + '\'' +
				", shopPhoneNo='" + shopPhoneNo + '\'' +
				", thumbNail2='" + thumbNail2 + '\'' +
				", thumbNail3='" + thumbNail3 + '\'' +
				", goToUrl='" + goToUrl + '\'' +
				", ismore=" + ismore +
				'}';
	}
}
