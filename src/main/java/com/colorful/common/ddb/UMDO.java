/*
 * Maps one video's usage counters to an item in the DynamoDB table "UMDO" through the AWS mobile
 * DynamoDBMapper, which reads the annotations on the getters. The hash key is mid. Each counter is
 * a double stored under the attribute named in its getter's annotation. Instances are plain beans
 * that the mapper fills and saves, and the class holds no logic.
 */
package com.colorful.common.ddb;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * The usage counters of one video, an item of the DynamoDB table keyed by mid.
 */
@DynamoDBTable(tableName = "UMDO")
public class UMDO {
    /**
     * Hash key of the item. The mapper needs it set before it can load or save the item.
     */
    private String mid;
    /**
     * Counters are primitive doubles, so an unset counter reads 0.0 rather than null.
     */
    private double mNApply;
    private double mNFavor;
    private double mNMute;
    private double mNDisableSound;
    private double mNDownload;
    private double mNWatch0;
    private double mNWatch25;
    private double mNWatch50;
    private double mNWatch100;

    /**
     * The mapper takes the annotations from the getters and pairs each one with its setter by
     * JavaBean name, so getter and setter names must stay matched.
     */
    @DynamoDBHashKey(attributeName = "mid")
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @DynamoDBAttribute(attributeName = "mNApply")
    public double getMNApply() {
        return mNApply;
    }

    public void setMNApply(double mNApply) {
        this.mNApply = mNApply;
    }

    @DynamoDBAttribute(attributeName = "mNFavor")
    public double getMNFavor() {
        return mNFavor;
    }

    public void setMNFavor(double mNFavor) {
        this.mNFavor = mNFavor;
    }

    @DynamoDBAttribute(attributeName = "mNMute")
    public double getMNMute() {
        return mNMute;
    }

    public void setMNMute(double mNMute) {
        this.mNMute = mNMute;
    }

    @DynamoDBAttribute(attributeName = "mNDisableSound")
    public double getMNDisableSound() {
        return mNDisableSound;
    }

    public void setMNDisableSound(double mNDisableSound) {
        this.mNDisableSound = mNDisableSound;
    }

    @DynamoDBAttribute(attributeName = "mNDownload")
    public double getMNDownload() {
        return mNDownload;
    }

    public void setMNDownload(double mNDownload) {
        this.mNDownload = mNDownload;
    }

    @DynamoDBAttribute(attributeName = "mNWatch0")
    public double getMNWatch0() {
        return mNWatch0;
    }

    public void setMNWatch0(double mNWatch0) {
        this.mNWatch0 = mNWatch0;
    }

    @DynamoDBAttribute(attributeName = "mNWatch25")
    public double getMNWatch25() {
        return mNWatch25;
    }

    public void setMNWatch25(double mNWatch25) {
        this.mNWatch25 = mNWatch25;
    }

    @DynamoDBAttribute(attributeName = "mNWatch50")
    public double getMNWatch50() {
        return mNWatch50;
    }

    public void setMNWatch50(double mNWatch50) {
        this.mNWatch50 = mNWatch50;
    }

    @DynamoDBAttribute(attributeName = "mNWatch100")
    public double getMNWatch100() {
        return mNWatch100;
    }

    public void setMNWatch100(double mNWatch100) {
        this.mNWatch100 = mNWatch100;
    }
}
