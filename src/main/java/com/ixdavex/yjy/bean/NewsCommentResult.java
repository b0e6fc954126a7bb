/*
 * Holds one page of comments and the overall count; nothing keeps the two in step.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * 资讯评论列表：一页评论和评论总数
 */
public class NewsCommentResult {
    /**
     * 评论总数
     */
    private int commentCount;
    /**
     * 当前页的评论
     */
    private List<HealthNewsCommentBean> commentList;

    /**
     * The total across all pages, not the size of the list; for example, 25 comments read in pages
     * of 10 give 25 here and 10 entries in the first page.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Held by reference and null until set, so a missing list and an empty page are different
     * values.
     */
    public List<HealthNewsCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<HealthNewsCommentBean> commentList) {
        this.commentList = commentList;
    }
}
