/*
 * Collects everything the default store page shows in one object. It holds a list of
 * DynamicPictureInfo banners, a list of SudokuBean tool entries, three lists of
 * HealthStoreTuiJianBean goods and one single featured HealthStoreTuiJianBean. The fields are
 * package-private, so code in the same package can also read or write them directly. Any of them
 * is null until it is set.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * 健康商城 默认页面 返回数据实体类
 */
public class HealthStoreInitBean {
    /**
     * 首页图片列表
     */
    List<DynamicPictureInfo> mesMailCompaignList;
    /**
     * 工具列表
     */
    List<SudokuBean> mesResMenuList;
    /**
     * 推荐套餐list
     */
    List<HealthStoreTuiJianBean> tjtcMesGoodsItemList;
    /**
     * 限时特惠list
     */
    List<HealthStoreTuiJianBean> xptjMesGoodsItemList;
    /**
     * 一心健康推荐
     */
    HealthStoreTuiJianBean yxjtMesGoodsItem;
    /**
     * 预约拔罐推围币list
     */
    List<HealthStoreTuiJianBean> yybjMesGoodsItemList;

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change what this
     * bean holds.
     */
    public List<DynamicPictureInfo> getMesMailCompaignList() {
        return mesMailCompaignList;
    }

    public void setMesMailCompaignList(List<DynamicPictureInfo> mesMailCompaignList) {
        this.mesMailCompaignList = mesMailCompaignList;
    }

    public List<SudokuBean> getMesResMenuList() {
        return mesResMenuList;
    }

    public void setMesResMenuList(List<SudokuBean> mesResMenuList) {
        this.mesResMenuList = mesResMenuList;
    }

    public List<HealthStoreTuiJianBean> getTjtcMesGoodsItemList() {
        return tjtcMesGoodsItemList;
    }

    public void setTjtcMesGoodsItemList(List<HealthStoreTuiJianBean> tjtcMesGoodsItemList) {
        this.tjtcMesGoodsItemList = tjtcMesGoodsItemList;
    }

    public List<HealthStoreTuiJianBean> getXptjMesGoodsItemList() {
        return xptjMesGoodsItemList;
    }

    public void setXptjMesGoodsItemList(List<HealthStoreTuiJianBean> xptjMesGoodsItemList) {
        this.xptjMesGoodsItemList = xptjMesGoodsItemList;
    }

    /**
     * Unlike its neighbours, this holds a single item rather than a list, so the caller gets one
     * HealthStoreTuiJianBean or null.
     */
    public HealthStoreTuiJianBean getYxjtMesGoodsItem() {
        return yxjtMesGoodsItem;
    }

    public void setYxjtMesGoodsItem(HealthStoreTuiJianBean yxjtMesGoodsItem) {
        this.yxjtMesGoodsItem = yxjtMesGoodsItem;
    }

    public List<HealthStoreTuiJianBean> getYybjMesGoodsItemList() {
        return yybjMesGoodsItemList;
    }

    public void setYybjMesGoodsItemList(List<HealthStoreTuiJianBean> yybjMesGoodsItemList) {
        this.yybjMesGoodsItemList = yybjMesGoodsItemList;
    }
}
