/*
 * Holds one uploaded picture's server address, null until setUrl is called.
 */
package com.ixdavex.bybaselib.bean;

/**
 * 上传后的图片：服务器上的地址
 */
public class PictureBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
