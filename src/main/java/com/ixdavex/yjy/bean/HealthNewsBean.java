/*
 * Holds one news list row exactly as received. Every field, counts included, is a String with a
 * matching getter and setter, and none is checked or derived. The code that reads the row decides
 * which screen it opens from conType and conLinkUrl; nothing is decided here.
 */
package com.ixdavex.yjy.bean;

/**
 * 健康资讯列表项
 */
public class HealthNewsBean {
    /**
     * 资讯id
     */
    private String conId;
    /**
     * 标题
     */
    private String conTitle;
    /**
     * 内容类型，"1"打开资讯详情页，其他打开conLinkUrl
     */
    private String conType;
    /**
     * 外部链接
     */
    private String conLinkUrl;
    /**
     * 封面图片
     */
    private String conPicUrl;
    /**
     * 发布时间
     */
    private String publishDate;
    /**
     * 分类名称
     */
    private String classifyName;
    /**
     * 阅读数
     */
    private String readCount;
    /**
     * 评论数
     */
    private String commentCount;

    public String getConId() {
        return conId;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public String getConTitle() {
        return conTitle;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }

    /**
     * Returned as stored; the comparison against "1" is text, so " 1" or "01" is not the same
     * value.
     */
    public String getConType() {
        return conType;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public String getConLinkUrl() {
        return conLinkUrl;
    }

    public void setConLinkUrl(String conLinkUrl) {
        this.conLinkUrl = conLinkUrl;
    }

    public String getConPicUrl() {
        return conPicUrl;
    }

    public void setConPicUrl(String conPicUrl) {
        this.conPicUrl = conPicUrl;
    }

    /**
     * No date format is fixed here; it is returned exactly as set.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * Kept as text, so it can be shown directly but must be parsed before it is incremented; null
     * when absent.
     */
    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    /**
     * A text count; NewsCommentResult carries the comment total as an int, so the two can be
     * compared only after this one is parsed.
     */
    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
}
