/*
 * Mutable holder for a point count, a last check-in string, a rated value and two refer-code
 * numbers, each exposed by a plain getter and setter with no checks.
 */
package com.zallelin.makesomemoney.model;

public class PointModel {

    private long point;
    /**
     * Stored as free text with no parsing, and it stays null until set, unlike the long fields,
     * which start at 0.
     */
    private String lastCheckIn;
    private long rated;
    private long installedReferCode;
    private long myReferCode;

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public String getLastCheckIn() {
        return lastCheckIn;
    }

    public void setLastCheckIn(String lastCheckIn) {
        this.lastCheckIn = lastCheckIn;
    }

    public long getRated() {
        return rated;
    }

    public void setRated(long rated) {
        this.rated = rated;
    }

    public long getInstalledReferCode() {
        return installedReferCode;
    }

    public void setInstalledReferCode(long installedReferCode) {
        this.installedReferCode = installedReferCode;
    }

    public long getMyReferCode() {
        return myReferCode;
    }

    public void setMyReferCode(long myReferCode) {
        this.myReferCode = myReferCode;
    }
}
