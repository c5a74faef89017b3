/*
 * Describes one call-screen video: its id, its video, gif and photo URLs, name, ad and sound
 * flags, orientation, source, tag and sort score. All members are plain accessors except isLocal,
 * which decides from the video URL's form whether a download is needed.
 */
package com.colorful.bean;

/**
 * A row of the skyetones table: one call-screen video of the list.
 */
public class SkyeTones {
    /**
     * Primary key of the skyetones table. ToneFileHelper names the cached file after it, as sid
     * plus ".mp4".
     */
    private String sid;
    /**
     * Either a remote URL or a local source. isLocal and ToneFileHelper both choose their path
     * from its prefix.
     */
    private String voideo_url;
    private String gif_url;
    private String photo_url;
    private String sname;
    /**
     * The table stores these booleans in the INTEGER NOT NULL columns isad, isBroadAd, sound and
     * isApplyAd.
     */
    private boolean isad;
    private boolean broadAd;
    private boolean sound;
    private boolean applyAd;
    private String orientation;
    private String source;
    private String tag;
    /**
     * Stored as INTEGER NOT NULL. An unset score reads 0.
     */
    private int sort_score;
    /**
     * Spare text columns sbackup1 to sbackup3. No code here gives them a meaning.
     */
    private String sbackup1;
    private String sbackup2;
    private String sbackup3;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getVoideo_url() {
        return voideo_url;
    }

    public void setVoideo_url(String voideo_url) {
        this.voideo_url = voideo_url;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public boolean isIsad() {
        return isad;
    }

    public void setIsad(boolean isad) {
        this.isad = isad;
    }

    public boolean isBroadAd() {
        return broadAd;
    }

    public void setBroadAd(boolean broadAd) {
        this.broadAd = broadAd;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isApplyAd() {
        return applyAd;
    }

    public void setApplyAd(boolean applyAd) {
        this.applyAd = applyAd;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSort_score() {
        return sort_score;
    }

    public void setSort_score(int sort_score) {
        this.sort_score = sort_score;
    }

    public String getSbackup1() {
        return sbackup1;
    }

    public void setSbackup1(String sbackup1) {
        this.sbackup1 = sbackup1;
    }

    public String getSbackup2() {
        return sbackup2;
    }

    public void setSbackup2(String sbackup2) {
        this.sbackup2 = sbackup2;
    }

    public String getSbackup3() {
        return sbackup3;
    }

    public void setSbackup3(String sbackup3) {
        this.sbackup3 = sbackup3;
    }

    /**
     * A video that needs no download: its URL is an app resource or a file.
     */
    public boolean isLocal() {
        return voideo_url != null && (voideo_url.startsWith("android.resource://")
                || voideo_url.startsWith("file://") || voideo_url.startsWith("/"));
    }
}
