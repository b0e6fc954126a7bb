/*
 * Holds one comment as four strings with getters and setters and no logic; values are stored and
 * returned unchanged.
 */
package com.ixdavex.yjy.bean;

/**
 * 健康资讯评论
 */
public class HealthNewsCommentBean {
    /**
     * 评论人
     */
    private String userName;
    /**
     * 评论人头像
     */
    private String userHeadPic;
    /**
     * 评论内容
     */
    private String commentContent;
    /**
     * 评论时间
     */
    private String commentDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * No date format is enforced; sorting by this string only works if the source uses a
     * fixed-width format.
     */
    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }
}
