/*
 * Day picker for an alarm's repeat days. initData seeds the static RepeatAdapter.isSelected map
 * with seven entries from the intent. The list toggles entries on tap and redraws, and the map
 * itself is the result; nothing is returned through setResult.
 */
package com.zenlero.app.aromadps.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.adapter.RepeatAdapter;
import com.zenlero.app.aromadps.bean.RepeatInfo;
import com.zenlero.app.aromadps.utils.RepeatUtils;

import java.util.HashMap;

/**
 * Chooses the days an alarm repeats. The choice is kept in RepeatAdapter.isSelected.
 */
public class RepeatActivity extends BaseActivity {
    private ListView listView;
    private RepeatAdapter adapter;

    @Override
    protected void initBase() {
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_repeat);
        listView = findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        // Starts from the alarm's saved days, else from an earlier selection, else from no day
        RepeatInfo info = (RepeatInfo) getIntent().getSerializableExtra("isSelect");
        // Seven false days unless the intent supplies one of the two sources.
        boolean[] days = new boolean[7];
        if (info != null && info.getRepeat() != null) {
            // Copied to exactly seven entries, so a shorter saved array is padded with false and a
            // longer one is cut.
            days = RepeatUtils.getAlarmRepeatDays(info.getRepeat());
        } else if (info != null) {
            days = RepeatUtils.getMistAlarmRepeatDays(info.getIsSelected());
        }
        // A fresh map replaces any earlier one, and every position from 0 to 6 gets a value so the
        // adapter's unboxing get never meets null.
        RepeatAdapter.isSelected = new HashMap<>();
        for (int i = 0; i < 7; i++) {
            RepeatAdapter.isSelected.put(i, days[i]);
        }
        adapter = new RepeatAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped day; the position matches the day index because the adapter
                // lists the seven days in map order.
                RepeatAdapter.isSelected.put(position, !RepeatAdapter.isSelected.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Leaving: the editor's onResume (which runs after this) then shows the new choice
        if (isFinishing()) {
            preferenceUtil.setRepeat(false);
        }
    }

    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice device, int state) {
    }

    @Override
    protected void parserCustomCommand(byte[] customCommand) {
    }
}
