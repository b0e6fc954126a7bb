/*
 * Holds the detail of one news item: a media type code, text fields, a publish time, like, read
 * and comment counters, the current user's like flag and the list of comments. Every field is read
 * and written through plain accessors that do no checks. The int fields stay 0 and the reference
 * fields stay null until their setters run.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * <dl>
 * 资讯详情Bean类
 * </dl>
 */
public class HealthNewsDetailBean {
    /**
     * 媒体类型(1:文字、2：图片、3：音频；4:视频)
     */
    private int conType;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 活动介绍(附件标题用这个)
     */
    private String conTitle;
    /**
     * 内容
     */
    private String conContent;
    /**
     * 附件图片
     */
    private String conPicUrl;
    /**
     * 发布时间
     */
    private String publishDate;
    /**
     * 附件点赞数
     */
    private int likeCount;
    /**
     * 阅读次数
     */
    private int readCount;
    /**
     * 评论次数
     */
    private int commentCount;
    /**
     * 附件链接
     */
    private String originalLinkUrl;
    /**
     * 当前用户是否点赞(0代表没有被点过，1代表点过)
     */
    private int isLiked;

    /**
     * Holds one HealthNewsCommentBean per comment and is null until setCommentList is called.
     * commentCount is a separate field and is not taken from this list's size.
     */
    private List<HealthNewsCommentBean> commentList;

    /**
     * Returns the raw media code. Nothing limits it to the documented 1 to 4, so a caller that
     * switches on it needs a default branch.
     */
    public int getConType() {
        return conType;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getConPicUrl() {
        return conPicUrl;
    }

    public void setConPicUrl(String conPicUrl) {
        this.conPicUrl = conPicUrl;
    }

    /**
     * Returns the same list object that setCommentList stored, not a copy, so adding to it changes
     * this bean's list.
     */
    public List<HealthNewsCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<HealthNewsCommentBean> commentList) {
        this.commentList = commentList;
    }

    public String getConTitle() {
        return conTitle;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getConContent() {
        return conContent;
    }

    public void setConContent(String conContent) {
        this.conContent = conContent;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    public String getOriginalLinkUrl() {
        return originalLinkUrl;
    }

    public void setOriginalLinkUrl(String originalLinkUrl) {
        this.originalLinkUrl = originalLinkUrl;
    }

    /**
     * Returns 0 when the flag was never set. Neither setIsLiked nor setLikeCount touches the other
     * field, so toggling a like means setting both.
     */
    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }
}
