/*
 * Carries one picked contact: its id, name, the first letter used for sorting, its phone number,
 * and the id, path and name of the video applied to it. It is Serializable so a list of contacts
 * can travel in an Intent extra. It has plain getters and setters with no checks.
 */
package com.colorful.bean;

import java.io.Serializable;


/**
 * A row of the contact table: a picked contact with the video applied to it.
 */
public class Contact implements Serializable {
    /**
     * Primary key of the contact table. ContactActivity fills it from the provider's contact id,
     * so a contact with several numbers gives several objects that share one cid.
     */
    private String cid;
    private String cname;
    /**
     * Sort key in the picker. ContactActivity compares it directly, so it has to be non-null
     * there.
     */
    private String firstLetter;
    private String phone;
    private String vid;
    /**
     * Kept as int to match the INTEGER NOT NULL columns. An unset value is 0.
     */
    private int isCheck;
    private int isSpecial;
    private String videoPath;
    private String videoName;
    private String cbackup1;
    private String cbackup2;
    private String cbackup3;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCbackup1() {
        return cbackup1;
    }

    public void setCbackup1(String cbackup1) {
        this.cbackup1 = cbackup1;
    }

    public String getCbackup2() {
        return cbackup2;
    }

    public void setCbackup2(String cbackup2) {
        this.cbackup2 = cbackup2;
    }

    public String getCbackup3() {
        return cbackup3;
    }

    public void setCbackup3(String cbackup3) {
        this.cbackup3 = cbackup3;
    }
}
