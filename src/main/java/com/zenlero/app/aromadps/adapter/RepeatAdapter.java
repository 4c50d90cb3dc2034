package com.zenlero.app.aromadps.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenlero.app.aromadps.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The seven days, Monday first, each with a check that shows isSelected.
 */
public class RepeatAdapter extends CommonAdapter<String> {
    // Day position (0 = Monday) to checked; the alarm editor reads the choice back from here
    public static HashMap<Integer, Boolean> isSelected;

    public RepeatAdapter(Context context) {
        super(context, Arrays.asList(context.getResources().getStringArray(R.array.week_days)), R.layout.item_repeat);
    }

    @Override
    public void convert(ViewHolder helper, int position, String item) {
        ((TextView) helper.getView(R.id.dayTv)).setText(item);
        ((CheckBox) helper.getView(R.id.dayCb)).setChecked(isSelected.get(position));
    }
}
