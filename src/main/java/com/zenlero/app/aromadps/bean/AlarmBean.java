/*
 * Plain holder for one alarm row, filled and read by AlarmDBManager.
 */
package com.zenlero.app.aromadps.bean;

/**
 * One mist alarm as stored in the database: its device slot (index), start time, repeat days
 * (seven, Monday first), on/off state, ring, work mode (0 continuous, 1 intermittent) and
 * duration code (1, 2, 3 or 255).
 */
public class AlarmBean {
    /**
     * Row id given on insert; AlarmDBManager looks rows up by index, not by this.
     */
    private long id;
    /**
     * The key that AlarmDBManager uses for update, lookup and delete.
     */
    private int index;
    /**
     * Hour and minute are not range-checked here or when stored.
     */
    private int hour;
    private int minute;
    /**
     * May be null: it is stored as SQL NULL and read back as null, and RepeatUtils counts it as no
     * day.
     */
    private boolean[] repeat;
    /**
     * Stored as 1 for true and 0 for false.
     */
    private boolean state;
    private int ringId;
    private int mode;
    private int time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean[] getRepeat() {
        return repeat;
    }

    public void setRepeat(boolean[] repeat) {
        this.repeat = repeat;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getRingId() {
        return ringId;
    }

    public void setRingId(int ringId) {
        this.ringId = ringId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
