package com.zenlero.app.aromadps.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the alarm editor hands the repeat screen: the alarm's saved days, or an earlier selection
 * (day position 0 to 6, Monday first, to checked).
 */
public class RepeatInfo implements Serializable {
    private boolean[] repeat;
    private HashMap<Integer, Boolean> isSelected;

    public boolean[] getRepeat() {
        return repeat;
    }

    public void setRepeat(boolean[] repeat) {
        this.repeat = repeat;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }
}
