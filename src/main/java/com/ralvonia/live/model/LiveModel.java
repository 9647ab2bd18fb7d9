/*
 * Serializable description of one live session: title, introduction, cover and watermark images,
 * start and end times, viewer counts, the host's profile, orientation, ad entries and a playback
 * URL, plus four video-service fields copied from a WebinarInfo. Apart from setVhData, the members
 * are plain getters and setters with no checks, so any field may be null or zero until set. The
 * int constants are the codes kept in liveStatus, the string constants the codes kept in
 * screenType, and the nested LiveDiscovery holds one entry of configs.
 */
package com.ralvonia.live.model;

import com.pelvador.business.data.WebinarInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频直播信息
 */
public class LiveModel implements Serializable {

    /**
     * 等待直播
     */
    public static final int LIVE_STATE_WAITING = 0;
    /**
     * Code kept in liveStatus while the stream is running, between LIVE_STATE_WAITING and
     * LIVE_STATE_END.
     */
    public static final int LIVE_STATE_LIVING = 1;
    /**
     * 直播已结束
     */
    public static final int LIVE_STATE_END = 2;
    /**
     * 回放
     */
    public static final int LIVE_STATE_PLAYBACK = 3;
    /**
     * Codes for screenType, which is a String, so compare them with equals; a portrait room holds
     * "1".
     */
    public final static String ORIENTATION_LANDSCAPE = "0";
    public final static String ORIENTATION_PORTRAIT = "1";

    public static final String LIVE_MODEL = "LIVE_MODEL";
    /**
     * 直播参数信息
     */
    private String joinId;
    /**
     * Status taken from WebinarInfo.status by setVhData; it is a separate value from liveStatus,
     * and nothing here keeps the two in step.
     */
    private int vhStatus;
    private String vssToken;
    private String vssRoomId;

    /**
     * Fixed serial version, so instances serialized by one build can be read by another with
     * compatible fields.
     */
    private static final long serialVersionUID = -6620148599951348743L;
    /**
     * Replay address, stored as given; nothing here checks it against LIVE_STATE_PLAYBACK.
     */
    private String playbackUrl;
    /**
     * 直播ID
     */
    private String liveId;
    /**
     * 直播标题
     */
    private String liveTitle;
    /**
     * 直播描述
     */
    private String liveIntroduction;
    /**
     * 主播名称
     */
    private String doctorName;
    /**
     * 主播职称
     */
    private String doctorTitle;
    /**
     * 主播头像
     */
    private String doctorImg;
    /**
     * 0：等待直播
     * 1：直播中
     * 2：直播已结束
     * 3：回放
     */
    private int liveStatus = 0;
    /**
     * 主播所属医院
     */
    private String hospitalName;
    /**
     * 主播照片
     */
    private String coverImg;
    /**
     * 直播开始时间
     */
    private long startTime;
    /**
     * 真实观看人数
     */
    private int audienceCount;
    /**
     * 假人数
     */
    private int fakeCount;
    /**
     * 主播科室
     */
    private String doctorDepartment;
    /**
     * 主播简介
     */
    private String doctorIntroduction;
    /**
     * 主播ID
     */
    private String doctorId;
    /**
     * 直播结束时间
     */
    private long cycleEndTime;
    /**
     * 水印图片
     */
    private String watermarkImgUrl;
    /**
     * 开启方式,1：表示竖屏，0：表示横屏
     */
    private String screenType;
    /**
     * 广告配置信息
     */
    private ArrayList<LiveDiscovery> configs;


    /**
     * Copies join id, status, token and room id from webinarInfo in one step, replacing any
     * earlier values. A null webinarInfo throws NullPointerException before anything is copied.
     */
    public void setVhData(WebinarInfo webinarInfo) {
        joinId = webinarInfo.join_id;
        vhStatus = webinarInfo.status;
        this.vssToken = webinarInfo.vss_token;
        this.vssRoomId = webinarInfo.vss_room_id;
    }

    /**
     * Returns "1" for portrait or "0" for landscape, per the field comment, or null if never set.
     */
    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public int getVhStatus() {
        return vhStatus;
    }

    public void setVhStatus(int vhStatus) {
        this.vhStatus = vhStatus;
    }

    public String getVssToken() {
        return vssToken;
    }

    /**
     * Returns the extra count on its own; nothing here adds it to audienceCount, so callers
     * combine the two if they need a total.
     */
    public int getFakeCount() {
        return fakeCount;
    }

    public void setFakeCount(int fakeCount) {
        this.fakeCount = fakeCount;
    }

    public void setVssToken(String vssToken) {
        this.vssToken = vssToken;
    }

    public String getVssRoomId() {
        return vssRoomId;
    }

    public void setVssRoomId(String vssRoomId) {
        this.vssRoomId = vssRoomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveIntroduction() {
        return liveIntroduction;
    }

    public void setLiveIntroduction(String liveIntroduction) {
        this.liveIntroduction = liveIntroduction;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    /**
     * Returns a LIVE_STATE_* code, 0 (waiting) for a new instance. These codes differ from the
     * LiveStatus enum: 1 here means live, while LiveStatus.valueOf(1) is LIVE_BEFORE, so the two
     * must not be mixed.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * Accepts any int; no check keeps it within 0 to 3.
     */
    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public String getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public void setDoctorIntroduction(String doctorIntroduction) {
        this.doctorIntroduction = doctorIntroduction;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public long getCycleEndTime() {
        return cycleEndTime;
    }

    public void setCycleEndTime(long cycleEndTime) {
        this.cycleEndTime = cycleEndTime;
    }

    public String getWatermarkImgUrl() {
        return watermarkImgUrl;
    }

    public void setWatermarkImgUrl(String watermarkImgUrl) {
        this.watermarkImgUrl = watermarkImgUrl;
    }

    /**
     * Returns the stored list itself, or null if never set; changes made to it alter this model.
     */
    public ArrayList<LiveDiscovery> getConfigs() {
        return configs;
    }

    public void setConfigs(ArrayList<LiveDiscovery> configs) {
        this.configs = configs;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    /**
     * One entry of configs: an image URL, a jump URL and a live id. It implements Serializable
     * because LiveModel serializes its configs list, and a non-serializable entry would make that
     * fail.
     */
    public static class LiveDiscovery implements Serializable {
        private static final long serialVersionUID = 2736093684850767770L;

        /**
         * 图片链接
         */
        private String imageUrl;
        /**
         * 链接地址
         */
        private String jumpUrl;
        /**
         * 直播ID
         */
        private String liveId;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }
    }

}
