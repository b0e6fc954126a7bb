/*
 * Describes one uploaded picture: its id, its address and its sort position. Accessors read and
 * write the fields directly.
 */
package com.ixdavex.yjy.bean;

/**
 * 已上传的图片
 */
public class UpdatePictureBean {
    private String fileId;
    private String fileUrl;
    /**
     * Unlike the other fields this is an int, so it is 0 when never set, which is the first
     * position.
     */
    private int fileSeq;//排序，从0开始

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileSeq() {
        return fileSeq;
    }

    public void setFileSeq(int fileSeq) {
        this.fileSeq = fileSeq;
    }

}
