/*
 * Lists the mist alarms stored in the local alarm database and keeps them in step with a connected
 * Bluetooth device. Mist alarms are the rows with indexes 4 to 6. onResume first rebuilds those
 * rows from the device's current alarm list, then initData filters them into a swipe list whose
 * rows can be toggled, edited or deleted. Toggling or deleting writes the database and sends the
 * alarm to the device after a short handler delay. Device replies arrive in parserCustomCommand,
 * which stores per-alarm mist time and mode in the database and global mist settings in
 * preferences, then redraws the list.
 */
package com.zenlero.app.aromadps.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chipsguide.lib.bluetooth.entities.BluetoothDeviceAlarmEntity;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.adapter.CommonAdapter;
import com.zenlero.app.aromadps.adapter.ViewHolder;
import com.zenlero.app.aromadps.bean.AlarmBean;
import com.zenlero.app.aromadps.db.AlarmDBManager;
import com.zenlero.app.aromadps.listener.OnSwitchListener;
import com.zenlero.app.aromadps.utils.CustomProgress;
import com.zenlero.app.aromadps.utils.LanguageUtils;
import com.zenlero.app.aromadps.utils.PixelUtil;
import com.zenlero.app.aromadps.utils.RepeatUtils;
import com.zenlero.app.aromadps.widget.SwipeMenu;
import com.zenlero.app.aromadps.widget.SwipeMenuCreator;
import com.zenlero.app.aromadps.widget.SwipeMenuItem;
import com.zenlero.app.aromadps.widget.SwipeMenuListView;
import com.zenlero.app.aromadps.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MistTimeActivity extends BaseActivity {


    private ImageView backIv;
    private SwipeMenuListView listView;
    private ImageView addIv;

    private TextView noSettingTv,lastPointTv,nextPointTv;
    private RelativeLayout noSettingRl;
    private CommonAdapter<AlarmBean> adapter;
    /**
     * Shared by every delete; showDeleteDialog sets only its index before passing it to remove.
     */
    private BluetoothDeviceAlarmEntity alarmEntity;
    /**
     * Set when AddTimeActivity is opened, so the next onResume shows a progress dialog and reloads
     * the list after 2000 ms, then clears it.
     */
    private boolean isWait = false;
    private List<AlarmBean> mistAlarmInfos;
    private AlarmDBManager dbManager;
    /**
     * One instance is reused in onResume for every device alarm copied into the database; each
     * createAlarm result is written back as its id before the next alarm overwrites the fields.
     */
    private AlarmBean bean;


    @Override
    protected void initBase() {
        bean = new AlarmBean();
        mistAlarmInfos = new ArrayList<>();
        dbManager = new AlarmDBManager(context);
        alarmEntity = new BluetoothDeviceAlarmEntity();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_mist_time_setting);

        backIv = findViewById(R.id.backIv);
        addIv = findViewById(R.id.addIv);

        noSettingRl = findViewById(R.id.noSettingRl);
        noSettingTv = findViewById(R.id.noSettingTv);
        lastPointTv = findViewById(R.id.last_point);
        nextPointTv = findViewById(R.id.next_point);

        listView = findViewById(R.id.listView);
    }

    @Override
    protected void initData() {

        emptyView();

        mistAlarmInfos.clear();

        // mist alarms use indexes 4 to 6
        if (dbManager.getAlarms() != null) {
            for (AlarmBean bean : dbManager.getAlarms()) {
                // Both bounds are needed: index 4 passes, 3 and 7 fail, so the other alarm slots
                // never show here.
                if (bean.getIndex() > 3 && bean.getIndex() <= 6) {
                    mistAlarmInfos.add(bean);
                }
            }
        }

        adapter = new CommonAdapter<AlarmBean>(context, mistAlarmInfos, R.layout.layout_mist_alarm_item) {

            @Override
            public void convert(ViewHolder helper, final int position, final AlarmBean item) {

                TextView alarmTv = (TextView) helper.getView(R.id.alarmTv);
                TextView amOrpmTv = (TextView) helper.getView(R.id.amOrPmTv);
                TextView modeTv = (TextView) helper.getView(R.id.modeTv);
                TextView timeTv = (TextView) helper.getView(R.id.timeTv);
                TextView repeatTv = (TextView) helper.getView(R.id.repeatTv);
                final SwitchButton toggleButton = (SwitchButton) helper.getView(R.id.switch_button);

                // Mode and time labels are shown only for Chinese; other languages hide them while
                // still setting their text.
                if(LanguageUtils.isZh(MistTimeActivity.this.context)) {
                    modeTv.setVisibility(View.VISIBLE);
                    timeTv.setVisibility(View.VISIBLE);
                }else {
                    modeTv.setVisibility(View.GONE);
                    timeTv.setVisibility(View.GONE);
                }

                // 12-hour clock display
                if (item.getHour() > 12) {
                    int hour = item.getHour() - 12;
                    alarmTv.setText(String.format("%02d : %02d", hour, item.getMinute()));
                    amOrpmTv.setText(ca.getString(R.string.pm));
                } else if (item.getHour() == 12) {
                    alarmTv.setText(String.format("%02d : %02d", item.getHour(), item.getMinute()));
                    amOrpmTv.setText(ca.getString(R.string.pm));
                } else if (item.getHour() == 0) {
                    int hour = 12;
                    alarmTv.setText(String.format("%02d : %02d", hour, item.getMinute()));
                    amOrpmTv.setText(ca.getString(R.string.am));
                } else {
                    alarmTv.setText(String.format("%02d : %02d", item.getHour(), item.getMinute()));
                    amOrpmTv.setText(ca.getString(R.string.am));
                }
                repeatTv.setText(RepeatUtils.getRepeatShow(ca, item.getRepeat()));

                if (item.isState()) {
                    toggleButton.openButton();
                } else {
                    toggleButton.closeButton();
                }

                // Mode 0 shows the on label; every other value shows on/off.
                if (item.getMode() == 0) {
                    modeTv.setText(getString(R.string.on));
                } else {
                    modeTv.setText(getString(R.string.on_off));
                }

                // Only times 1, 2, 3 and 255 set a label; any other value leaves the text as it
                // was, which may be a recycled row's value.
                if (item.getTime() == 1) {
                    timeTv.setText(getString(R.string.defaults));
                } else if (item.getTime() == 2) {
                    timeTv.setText(getString(R.string.two_hour));
                } else if (item.getTime() == 3) {
                    timeTv.setText(getString(R.string.wed_hour));
                } else if (item.getTime() == 255) {
                    timeTv.setText(getString(R.string.fri_hour));
                }

                adapterListener(item, toggleButton);
            }
        };

        listView.setAdapter(adapter);
        initListener();
        initMenuListView();

    }

    /**
     * Binds the row's switch so each change writes the new state to the database row and, when an
     * alarm manager exists, sends the alarm to the device.
     */
    private void adapterListener(final AlarmBean item, final SwitchButton toggleButton) {
        //open or close
        toggleButton.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                // Each change sends its own entity, so a second row toggled within 200 ms does not
                // overwrite the first one's before it is sent.
                final BluetoothDeviceAlarmEntity alarmEntity = new BluetoothDeviceAlarmEntity();
                if (mBluetoothDeviceManager != null) {
                    // The manager is put in mode 8 before the alarm is built and sent.
                    mBluetoothDeviceManager.setMode(8);
                }

                alarmEntity.setHour(item.getHour());
                alarmEntity.setMinute(item.getMinute());
                alarmEntity.setIndex(item.getIndex());
                alarmEntity.setRepeat(item.getRepeat());
                alarmEntity.setRingType(3);
                alarmEntity.setRingId(1);
                alarmEntity.setTitle("mist");

                // Status 1 turns the alarm on and, 400 ms later, sets mode 0 and pushes the system
                // time. Status 0 turns it off. Any other status changes neither the item nor the
                // entity's state.
                if (toggleButton.getCurrentStatus() == 1) {
                    alarmEntity.setState(true);
                    item.setState(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ca.getManager() != null) {
                                ca.getManager().setMode(0);
                                ca.getManager().setSystemTime();
                            }
                        }
                    }, 400);
                } else if (toggleButton.getCurrentStatus() == 0) {
                    item.setState(false);
                    alarmEntity.setState(false);
                }

                // The database write happens at once, before the delayed send, so the list already
                // shows the new state if the device step fails.
                dbManager.updateAlarm(item);

                if (ca.getAlarmManager() != null) {
                    // The alarm is sent 200 ms later. The database row is already updated at this
                    // point.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ca.getAlarmManager().set(alarmEntity);
                        }
                    }, 200);
                }

            }
        });
    }

    /**
     * Adds one red Delete item, 80 dp wide, to every row's swipe menu and routes its taps to
     * showDeleteDialog with that row's alarm index.
     */
    private void initMenuListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
                delItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                delItem.setWidth(PixelUtil.dp2px(context, 80));
                delItem.setTitle("Delete");
                delItem.setTitleSize(18);
                delItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(delItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, so any other index does nothing.
                switch (index) {
                    case 0:
                        if (mistAlarmInfos != null) {
                            showDeleteDialog(mistAlarmInfos.get(position).getIndex());
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Deletes one alarm by index: a progress dialog shows for 1200 ms, then the alarm is removed
     * from the device, its database row is deleted if it exists, and the list is rebuilt.
     */
    private void showDeleteDialog(final int index) {

        if (mBluetoothDeviceManager != null) {
            mBluetoothDeviceManager.setMode(8);
        }

        CustomProgress.show(context, getString(R.string.waiting), true, null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomProgress.dismiss(context);

                // Only the index is set here; any other fields still hold whatever an earlier
                // delete left in this shared entity.
                alarmEntity.setIndex(index);
                if (ca.getAlarmManager() != null) {
                    ca.getAlarmManager().remove(alarmEntity);
                }

                AlarmBean info = dbManager.getAlarmClock(index);
                if (info != null) {
                    dbManager.deleteAlarm(index);
                }
                initData();
            }
        }, 1200);
    }

    /**
     * Picks the empty-list view by language: Chinese uses the layout with the two point labels
     * visible, others use the plain text view with the labels hidden.
     */
    private void emptyView() {
        //empty view
        if (LanguageUtils.isZh(context)) {
            lastPointTv.setVisibility(View.VISIBLE);
            nextPointTv.setVisibility(View.VISIBLE);
            listView.setEmptyView(noSettingRl);
        } else {
            lastPointTv.setVisibility(View.GONE);
            nextPointTv.setVisibility(View.GONE);
            listView.setEmptyView(noSettingTv);
        }
    }

    private void initListener() {
        //back
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored mist switch is on, four custom commands with argument 0x02 are
                // sent before leaving; their replies reach parserCustomCommand.
                if (preferenceUtil.isMistSwitch()) {
                    if (mBluetoothDeviceOBDManager != null) {
                        mBluetoothDeviceOBDManager.setCustomCommand(0x32, 0x02);
                        mBluetoothDeviceOBDManager.setCustomCommand(0x33, 0x02);
                        mBluetoothDeviceOBDManager.setCustomCommand(0x37, 0x02);
                        mBluetoothDeviceOBDManager.setCustomCommand(0x3C, 0x02);
                    }
                }
                // finish runs 100 ms later, after the commands have been issued.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen opens unless slots 4, 5 and 6 all hold an alarm; with three in
                // use, only a reminder dialog is shown.
                if (dbManager.getAlarms() != null) {
                    // at most three mist alarms, indexes 4 to 6
                    AlarmBean bean4 = dbManager.getAlarmClock(4);
                    AlarmBean bean5 = dbManager.getAlarmClock(5);
                    AlarmBean bean6 = dbManager.getAlarmClock(6);
                    if (bean4 != null && bean5 != null && bean6 != null) {
                        new AlertView(getString(R.string.reminder), getString(R.string.mist_number_alarms), null, new String[]{getString(R.string.ok)}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                            }
                        }).setCancelable(true).show();
                    } else {
                        // Clearing the update flag marks AddTimeActivity as adding, and also lets
                        // the next onResume rebuild the mist rows from the device.
                        preferenceUtil.saveUpdateMistAlarm(false);
                        preferenceUtil.setRepeat(true);
                        startActivity(new Intent(MistTimeActivity.this, AddTimeActivity.class));
                    }
                } else {
                    preferenceUtil.saveUpdateMistAlarm(false);
                    preferenceUtil.setRepeat(true);
                    startActivity(new Intent(MistTimeActivity.this, AddTimeActivity.class));
                }
                // Set even when the reminder dialog is shown, so the next resume still waits and
                // reloads.
                isWait = true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Editing sets the update flag, so the next onResume skips rebuilding from the
                // device and keeps the local edits.
                isWait = true;
                //save  update mist alarm
                preferenceUtil.saveUpdateMistAlarm(true);
                preferenceUtil.setRepeat(true);

                Intent i = new Intent(MistTimeActivity.this, AddTimeActivity.class);
                if (mistAlarmInfos != null) {
                    i.putExtra("index", mistAlarmInfos.get(position).getIndex());

                    if (mBluetoothDeviceOBDManager != null) {
                        // Queries the device for this alarm's mist settings; onResume later sends
                        // the same two commands with index 0.
                        mBluetoothDeviceOBDManager.setCustomCommand(0x39, 0x02, mistAlarmInfos.get(position).getIndex());
                        mBluetoothDeviceOBDManager.setCustomCommand(0x3a, 0x02, mistAlarmInfos.get(position).getIndex());
                    }
                }
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        // Order matters: the reset commands go out, the wait dialog appears, the mist rows are
        // rebuilt unless an edit is in progress, and the delayed reload runs last.
        super.onResume();
        MobclickAgent.onResume(this);
        if (mBluetoothDeviceOBDManager != null) {
            mBluetoothDeviceOBDManager.setCustomCommand(0x39, 0x02, 0x00);
            mBluetoothDeviceOBDManager.setCustomCommand(0x3a, 0x02, 0x00);
        }

        if(isWait) {
            CustomProgress.show(context, getString(R.string.waiting), true, null);
        }

        if (!preferenceUtil.isUpdateMistAlarm()) {
            if (ca.getAlarmManager() != null) {
                // rebuild the stored mist alarms from the device's alarm list
                dbManager.deleteAlarm(4);
                dbManager.deleteAlarm(5);
                dbManager.deleteAlarm(6);

                if (!ca.getAlarmManager().getCurrentAlarmList().isEmpty()) {
                    for (BluetoothDeviceAlarmEntity alarmEntity : ca.getAlarmManager().getCurrentAlarmList()) {
                        Log.d("MISS", alarmEntity.getIndex() + " ---- " + alarmEntity.getHour() + " --- " + alarmEntity.getMinute() + " ------------------" + RepeatUtils.getAlarmShow(context, alarmEntity.getRepeat()));
                        // Only indexes above 3 are copied; lower device alarms stay untouched.
                        if (alarmEntity.getIndex() > 3) {
                            bean.setHour(alarmEntity.getHour());
                            bean.setMinute(alarmEntity.getMinute());
                            bean.setIndex(alarmEntity.getIndex());
                            bean.setRingId(alarmEntity.getRingId());
                            bean.setState(alarmEntity.isState());
                            bean.setRepeat(alarmEntity.getRepeat());
                            long result = dbManager.createAlarm(bean);
                            bean.setId(result);
                        }
                    }
                }
            }
        }

        if(isWait) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                    CustomProgress.dismiss(context);
                }
            }, 2000);
            // Cleared as soon as the reload is scheduled, so a later resume without a new add or
            // edit skips both the dialog and the delay.
            isWait = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice bluetoothDevice, int state) {
        // State 0 marks the device disconnected and 1 connected; every other state leaves the flag
        // unchanged.
        switch (state) {
            case 0:
                ca.setConnected(false);
                break;
            case 1:
                ca.setConnected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parserCustomCommand(byte[] bytes) {
        // Masking with 0xff turns signed bytes into 0 to 255, so a raw byte of -1 compares as
        // 0xFF.
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xff;
        }

        Log.d("MISS", " ----------------->>>>>>> " + Arrays.toString(result));
        // mist duration of an alarm
        if (result[2] == 0x39) {
            getMistTimes(result[4], result[6]);
        }

        // mist mode of an alarm
        if (result[2] == 0x3A) {
            getMistModes(result[4], result[5]);
        }

        // Only these four codes update global preferences; 0x39 and 0x3A are checked separately
        // above and never match this chain.
        if (result[2] == 0x32) {
            mistSwitch(result[4]);
        } else if (result[2] == 0x33) {
            mistStrength(result[4]);
        } else if (result[2] == 0x37) {
            mistTimer(result[4]);
        } else if (result[2] == 0x3C) {
            mistMode(result[4]);
        }
    }

    /**
     * Writes the time to every stored alarm whose index equals id, then rebuilds the list, even
     * when no alarm matched.
     */
    private void getMistTimes(int time, int id) {
        if (dbManager.getAlarms() != null) {
            for (AlarmBean alarmBean : dbManager.getAlarms()) {
                if (alarmBean.getIndex() == id) {
                    alarmBean.setTime(time);
                    dbManager.updateAlarm(alarmBean);
                }
            }
        }
        initData();
    }

    /**
     * Same flow as getMistTimes, but stores the mode value instead.
     */
    private void getMistModes(int mode, int id) {
        if (dbManager.getAlarms() != null) {
            for (AlarmBean alarmBean : dbManager.getAlarms()) {
                if (alarmBean.getIndex() == id) {
                    alarmBean.setMode(mode);
                    dbManager.updateAlarm(alarmBean);
                }
            }
        }
        initData();
    }

    private void mistSwitch(int value) {
        // Zero turns the stored switch off; any other value turns it on.
        if (value == 0) {
            preferenceUtil.saveMistSwitch(false);
        } else {
            preferenceUtil.saveMistSwitch(true);
        }
    }

    private void mistStrength(int value) {
        preferenceUtil.saveMistStrength(value);
    }

    private void mistTimer(int value) {
        // Uses the same four values as the row time labels; other values leave the stored time
        // unchanged.
        if(value == 0x01) {
            preferenceUtil.setMistTime(getString(R.string.defaults));
        }else if(value == 0x02) {
            preferenceUtil.setMistTime(getString(R.string.two_hour));
        }else if(value == 0x03){
            preferenceUtil.setMistTime(getString(R.string.wed_hour));
        }else if(value == 0xFF){
            preferenceUtil.setMistTime(getString(R.string.fri_hour));
        }

    }

    private void mistMode(int value) {
        // Zero is stored as "0"; any other value becomes "1".
        if (value == 0) {
            preferenceUtil.setTimeMode("0");
        } else {
            preferenceUtil.setTimeMode("1");
        }

    }

}
