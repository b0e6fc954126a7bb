package com.ixdavex.yjy.bean;

/**
 * The newest release the update server knows for this package: its build number (compared with
 * the installed version code), version name, download url, release notes (memo) and whether the
 * update is required.
 */
public class AppVersionBean {
    private String build;
    private String version;
    private String url;
    private String memo;
    private boolean must_update;

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public boolean getMust_update() {
        return must_update;
    }

    public void setMust_update(boolean must_update) {
        this.must_update = must_update;
    }
}
