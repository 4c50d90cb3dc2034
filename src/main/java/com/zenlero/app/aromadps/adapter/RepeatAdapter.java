package com.zenlero.app.aromadps.adapter;

import java.util.HashMap;

// SKELETON (issue E fills it)
public class RepeatAdapter {
    public static HashMap<Integer, Boolean> isSelected;
}
