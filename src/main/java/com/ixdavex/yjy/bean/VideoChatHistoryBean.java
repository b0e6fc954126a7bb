package com.ixdavex.yjy.bean;

import java.util.List;

/**
 * One entry of a video consultation's history: who (patient or doctor id), when, and the
 * pictures taken.
 */
public class VideoChatHistoryBean {
    private String id;
    private String name;
    private String date;
    private List<VideoRecordPicBean> videos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<VideoRecordPicBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoRecordPicBean> videos) {
        this.videos = videos;
    }
}
