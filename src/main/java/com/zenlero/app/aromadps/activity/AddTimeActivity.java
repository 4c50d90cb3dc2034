/*
 * Edits one mist alarm and sends it to the connected device. In update mode, chosen by the
 * isUpdateMistAlarm preference, it loads the alarm for the "index" extra from AlarmDBManager and
 * fills the screen; otherwise the fields keep their defaults and save() later claims a free slot
 * from 4 to 6. The start-time and duration dialogs and the work-mode radio group only change
 * fields and labels. save() reads those labels back, turns the time into 24-hour form, and sends
 * custom commands 57 and 58 plus the alarm entity through the inherited Bluetooth managers; in
 * update mode it also rewrites the database row. Replies carrying command 57 or 58 that reach
 * parserCustomCommand update the matching rows.
 */
package com.zenlero.app.aromadps.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chipsguide.lib.bluetooth.entities.BluetoothDeviceAlarmEntity;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.adapter.RepeatAdapter;
import com.zenlero.app.aromadps.bean.AlarmBean;
import com.zenlero.app.aromadps.bean.RepeatInfo;
import com.zenlero.app.aromadps.db.AlarmDBManager;
import com.zenlero.app.aromadps.utils.CustomProgress;
import com.zenlero.app.aromadps.utils.RepeatUtils;
import com.zenlero.app.aromadps.widget.NumberPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.GregorianCalendar;

public class AddTimeActivity extends BaseActivity implements NumberPicker.Formatter {
    private ImageView backIv;
    private TextView saveTv;
    private RelativeLayout startTimeRl;
    private RelativeLayout mistTimeRl;
    private RelativeLayout repeatRl;
    private TextView timeTv;
    private TextView startTimeTv;
    private TextView repeatTv;
    /**
     * Start time. A value loaded from the database is 24-hour (0 to 23). After the picker's done
     * button it holds the picker's 12-hour value, with the AM/PM label supplying the half, until
     * save() converts it back.
     */
    private int hour = 7;
    private int minute = 0;
    /**
     * True for the onRb button, stored as mode 0; false for onOffRb, stored as mode 1.
     */
    private boolean isOnOff = true;
    private TextView amOrPmTv;
    private RadioGroup workModeRg;
    /**
     * Duration label chosen in the duration dialog; it starts as the defaults string.
     */
    private String number;
    private AlarmDBManager dbManager;
    private BluetoothDeviceAlarmEntity alarmEntity;
    /**
     * Last slot returned by getIndex(). It starts at 0 and keeps its value when no slot is free.
     */
    private int mIndex;
    /**
     * Set once the start-time dialog is confirmed. It tells save() and getUpdate() that hour is
     * now in 12-hour form.
     */
    private boolean isStartTime = false;
    private AlarmBean bean;
    /**
     * Slot of the alarm being edited, read from the "index" extra in update mode.
     */
    private int indexs;
    /**
     * Stays true until the repeat screen is opened. While it is true, save() and updateAlarm()
     * take the days from weeks; after that they take them from the shared
     * RepeatAdapter.isSelected.
     */
    private boolean isRepeat = true;
    /**
     * Repeat days of the loaded alarm; null outside update mode.
     */
    private boolean[] weeks;

    @Override
    protected void initBase() {
        // Creates the entity sent to the alarm manager, the database helper and the bean that
        // updateAlarm() fills. initUpdate() and getIndex() read through dbManager.
        alarmEntity = new BluetoothDeviceAlarmEntity();
        dbManager = new AlarmDBManager(context);
        bean = new AlarmBean();
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_time);
        backIv = findViewById(R.id.backIv);
        saveTv = findViewById(R.id.saveTv);
        startTimeRl = findViewById(R.id.startTimeRl);
        mistTimeRl = findViewById(R.id.mistTimeRl);
        repeatRl = findViewById(R.id.repeatRl);
        timeTv = findViewById(R.id.timeTv);
        startTimeTv = findViewById(R.id.startTimeTv);
        repeatTv = findViewById(R.id.repeatTv);
        workModeRg = findViewById(R.id.workModeRg);
        amOrPmTv = findViewById(R.id.amOrPmTv);
    }



    @Override
    protected void initData() {
        number = context.getResources().getString(R.string.defaults);
        // initUpdate() writes to the views found in initUI(), and it must run before
        // initListener() (see the mode check below).
        initUpdate();
        initListener();
    }



    private void initUpdate() {
        // Update mode requires an int "index" in the intent extras; getExtras() returns null when
        // there are none, and this line would then throw. The local bean hides the field of the
        // same name, so the field stays empty until updateAlarm() fills it.
        if (preferenceUtil.isUpdateMistAlarm()) {
            Intent intent = getIntent();
            indexs = intent.getExtras().getInt("index");
            AlarmBean bean = dbManager.getAlarmClock(indexs);
            weeks = bean.getRepeat();
            hour = bean.getHour();
            minute = bean.getMinute();
            initTimes(hour, minute);
            // Maps the stored time code to a label: 255, 1, 2 and 3 each pick one string. Any
            // other code leaves the layout's own text in place.
            if (bean.getTime() == 255) {
                timeTv.setText(getString(R.string.fri_hour));
            }else if (bean.getTime() == 1) {
                timeTv.setText(getString(R.string.defaults));
            }else if (bean.getTime() == 2) {
                timeTv.setText(getString(R.string.two_hour));
            }else if (bean.getTime() == 3){
                timeTv.setText(getString(R.string.wed_hour));
            }
            // Mode 0 checks onRb; every other mode checks onOffRb. check() would normally fire the
            // change listener, but initListener() has not attached it yet, so isOnOff is set by
            // hand.
            if (bean.getMode() == 0) {
                workModeRg.check(R.id.onRb);
                isOnOff = true;
            } else {
                workModeRg.check(R.id.onOffRb);
                isOnOff = false;
            }
            repeatTv.setText(RepeatUtils.getAlarmShow(context, bean.getRepeat()));
        }
    }

    private void initTimes(int hour, int minute) {
        // Shows a 24-hour time as 12-hour with AM/PM: 0 becomes 12 AM, 12 stays 12 PM, and 13
        // becomes 1 PM. The parameters hide the fields, so the fields hour and minute keep their
        // 24-hour values.
        if (hour > 12) {
            hour = hour - 12;
            amOrPmTv.setText(getString(R.string.pm));
        } else if (hour == 12) {
            amOrPmTv.setText(getString(R.string.pm));
        } else if (hour == 0) {
            hour = 12;
            amOrPmTv.setText(getString(R.string.am));
        } else {
            amOrPmTv.setText(getString(R.string.am));
        }
        startTimeTv.setText(String.format("%02d : %02d", hour, minute));
    }

    private void initListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the repeat preference to true, as the save button does, so the next visit
                // passes weeks to the repeat screen instead of the shared adapter selection.
                preferenceUtil.setRepeat(true);
                finish();
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the device into mode 8 and shows a wait dialog. After 1000 ms save() sends
                // the alarm and the screen closes. At 1500 ms, after save() has run, the device
                // returns to mode 0 and its clock is set.
                if (mBluetoothDeviceManager != null) {
                    mBluetoothDeviceManager.setMode(8);
                }
                CustomProgress.show(context,getString(R.string.waiting),true,null);
                preferenceUtil.setRepeat(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgress.dismiss(context);
                        save();
                        finish();
                    }
                },1000);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBluetoothDeviceManager != null) {
                            mBluetoothDeviceManager.setMode(0);
                            mBluetoothDeviceManager.setSystemTime();
                        }
                    }
                },1500);
            }
        });
        workModeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps isOnOff in step with the checked button. Other ids leave it unchanged.
                switch (checkedId) {
                    case R.id.onOffRb:
                        isOnOff = false;
                        break;
                    case R.id.onRb:
                        isOnOff = true;
                        break;
                }
            }
        });
        startTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimeShow();
            }
        });

        mistTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mistTimeShow();
            }
        });

        repeatRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTimeActivity.this,RepeatActivity.class);
                // With the repeat preference true, the loaded weeks are passed; otherwise the
                // shared adapter selection is passed. Either one goes in as a RepeatInfo under
                // "isSelect", and nothing is passed when the chosen source is null.
                if (preferenceUtil.isRepeat()) {
                    if (weeks != null) {
                        RepeatInfo info = new RepeatInfo();
                        info.setRepeat(weeks);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSelect",info);
                        intent.putExtras(bundle);
                    }
                }else {
                    if (RepeatAdapter.isSelected != null) {
                        RepeatInfo info = new RepeatInfo();
                        info.setIsSelected(RepeatAdapter.isSelected);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSelect",info);
                        intent.putExtras(bundle);
                    }
                }
                startActivity(intent);
                // From here on, save() and updateAlarm() read the days from
                // RepeatAdapter.isSelected.
                isRepeat = false;
            }
        });
    }

    private void save() {
        // Nothing is sent or stored without an alarm manager on the application object. Update
        // mode reuses indexs; a new alarm takes its slot from getIndex().
        if (ca.getAlarmManager() != null) {
            if (preferenceUtil.isUpdateMistAlarm()) {
                // Converts only when the picker has set a 12-hour value, because a loaded hour is
                // already 24-hour. AM 12 becomes 0, PM 12 stays 12, and PM 3 becomes 15.
                if (isStartTime) {
                    if (amOrPmTv.getText().equals(getString(R.string.am))) {
                        if (hour == 12) {
                            hour = 0;
                        }
                    } else {
                        if (hour == 12) {
                            hour = 12;
                        } else {
                            hour = hour + 12;
                        }
                    }
                }
                alarmEntity.setHour(hour);
                alarmEntity.setMinute(minute);
                alarmEntity.setState(true);
                alarmEntity.setIndex(indexs);
                if (isRepeat) {
                    alarmEntity.setRepeat(RepeatUtils.getAlarmRepeatDays(weeks));
                } else {
                    alarmEntity.setRepeat(RepeatUtils.getMistAlarmRepeatDays(RepeatAdapter.isSelected));
                }
                if (mBluetoothDeviceOBDManager != null) {
                    // The duration label picks the third argument of command 57: 255, 1, 2 or 3. A
                    // label matching none of the four strings sends no 57 command. Command 58
                    // carries 0 when isOnOff is true and 1 otherwise.
                    if (timeTv.getText().equals(getString(R.string.fri_hour))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 255, 0, indexs);
                    } else if (timeTv.getText().equals(getString(R.string.defaults))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 1, 0, indexs);
                    } else if (timeTv.getText().equals(getString(R.string.two_hour))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 2, 0, indexs);
                    } else if (timeTv.getText().equals(getString(R.string.wed_hour))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 3, 0, indexs);
                    }
                    if (isOnOff) {
                        mBluetoothDeviceOBDManager.setCustomCommand(58, 1, 0, indexs);
                    } else {
                        mBluetoothDeviceOBDManager.setCustomCommand(58, 1, 1, indexs);
                    }
                }
                // Writes the same values to the database row for indexs.
                updateAlarm(hour, minute);
            } else {
                // New alarms always go through the conversion, because hour is treated as 12-hour
                // with the AM/PM label. With the untouched default 7, the label alone decides
                // between 7 and 19.
                if (amOrPmTv.getText().equals(getString(R.string.am))) {
                    if (hour == 12) {
                        hour = 0;
                    }
                } else {
                    if (hour == 12) {
                        hour = 12;
                    } else {
                        hour = hour + 12;
                    }
                }
                alarmEntity.setHour(hour);
                alarmEntity.setMinute(minute);
                // The never label gives seven false days. Otherwise the shared adapter selection
                // is used, even if the repeat screen was never opened.
                if (repeatTv.getText().equals(getString(R.string.never))) {
                    alarmEntity.setRepeat(new boolean[]{false, false, false, false, false, false, false});
                }else {
                    alarmEntity.setRepeat(RepeatUtils.getMistAlarmRepeatDays(RepeatAdapter.isSelected));
                }
                // getIndex() is called again for each command, and each call reads the database
                // afresh.
                alarmEntity.setIndex(getIndex());
                alarmEntity.setState(true);
                if (mBluetoothDeviceOBDManager != null) {
                    if (timeTv.getText().equals(getString(R.string.fri_hour))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 255, 0, getIndex());
                    } else if (timeTv.getText().equals(getString(R.string.defaults))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 1, 0, getIndex());
                    } else if (timeTv.getText().equals(getString(R.string.two_hour))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 2, 0, getIndex());
                    } else if (timeTv.getText().equals(getString(R.string.wed_hour))) {
                        mBluetoothDeviceOBDManager.setCustomCommand(57, 1, 3, 0, getIndex());
                    }
                    if (isOnOff) {
                        mBluetoothDeviceOBDManager.setCustomCommand(58, 1, 0, getIndex());
                    } else {
                        mBluetoothDeviceOBDManager.setCustomCommand(58, 1, 1, getIndex());
                    }
                }
            }
            // Both branches end by sending the entity with ring type 3, ring id 1 and title
            // "mist".
            alarmEntity.setRingType(3);
            alarmEntity.setRingId(1);
            alarmEntity.setTitle("mist");
            ca.getAlarmManager().set(alarmEntity);
        }
    }

    private void updateAlarm(int hour, int min) {
        // Fills the field bean and stores it with dbManager.updateAlarm(), keyed by indexs. If the
        // duration label matches none of the four strings, no time is set on the bean.
        bean.setHour(hour);
        bean.setMinute(min);
        if (isRepeat) {
            bean.setRepeat(RepeatUtils.getAlarmRepeatDays(weeks));
        } else {
            bean.setRepeat(RepeatUtils.getMistAlarmRepeatDays(RepeatAdapter.isSelected));
        }
        bean.setState(true);
        if (timeTv.getText().equals(getString(R.string.fri_hour))) {
            bean.setTime(255);
        }else if (timeTv.getText().equals(getString(R.string.defaults))) {
            bean.setTime(1);
        }else if (timeTv.getText().equals(getString(R.string.two_hour))) {
            bean.setTime(2);
        }else if (timeTv.getText().equals(getString(R.string.wed_hour))){
            bean.setTime(3);
        }
        if (isOnOff) {
            bean.setMode(0);
        }else {
            bean.setMode(1);
        }
        bean.setIndex(indexs);
        dbManager.updateAlarm(bean);
    }

    // Picks the first free mist alarm slot among indexes 4 to 6
    private int getIndex() {
        AlarmBean info4 = dbManager.getAlarmClock(4);
        AlarmBean info5 = dbManager.getAlarmClock(5);
        AlarmBean info6 = dbManager.getAlarmClock(6);
        // If slots 4, 5 and 6 are all taken, mIndex is left unchanged: 0 on a fresh screen, or the
        // slot from an earlier call.
        if (info4 == null) {
            mIndex = 4;
        }else if (info5 == null) {
            mIndex = 5;
        }else if (info6 == null) {
            mIndex = 6;
        }
        return mIndex;
    }

    private void startTimeShow() {
        // Opens a dialog at the bottom, as wide as the screen. The done listener is attached
        // first. getTimes() then sets the ranges and the current time, and getUpdate() overwrites
        // that with the stored time in update mode, so getUpdate() must come after getTimes().
        final Dialog startTimeDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_start_time, null);
        NumberPickerView hourPicker = contentView.findViewById(R.id.hourPicker);
        NumberPickerView minPicker = contentView.findViewById(R.id.minPicker);
        NumberPickerView dayPicker = contentView.findViewById(R.id.dayPicker);
        TextView completeTv = contentView.findViewById(R.id.completeTv);
        startTimeDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        startTimeDialog.getWindow().setGravity(Gravity.BOTTOM);
        startTimeDialog.setCanceledOnTouchOutside(true);
        startTimeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        startTimeDialog.show();
        complete(completeTv, hourPicker, minPicker, dayPicker, startTimeDialog);
        getTimes(hourPicker, minPicker, dayPicker);
        getUpdate(hourPicker, minPicker, dayPicker);
    }

    private void getUpdate(NumberPickerView hourPicker, NumberPickerView minPicker, NumberPickerView dayPicker) {
        // Outside update mode, the pickers keep the current time set by getTimes().
        if (preferenceUtil.isUpdateMistAlarm()) {
            int h = hour;
            int m = minute;
            // The day picker uses 0 for AM and 1 for PM, and the hour picker shows h % 12. For
            // example, 13:05 becomes hour 1, minute 5 and day 1, and noon shows hour 0 with PM.
            // Once the picker was used, hour is 12-hour and the AM/PM label gives the day.
            int i = h < 12 ? 0 : 1;
            if (isStartTime) {
                i = amOrPmTv.getText().equals(getString(R.string.am)) ? 0 : 1;
            }
            h %= 12;
            hourPicker.setValue(h);
            minPicker.setValue(m);
            dayPicker.setValue(i);
        }
    }

    private void getTimes(NumberPickerView hourPicker, NumberPickerView minPicker, NumberPickerView dayPicker) {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        // 时
        int h = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        // 分
        int m = calendar.get(GregorianCalendar.MINUTE);
        // Ranges are hour 0 to 11, minute 0 to 59 and day 0 to 1, starting at the current time; at
        // 15:40 the pickers show 3, 40 and 1.
        int i = h < 12 ? 0 : 1;
        h %= 12;
        setData(hourPicker, 0, 11, h);
        setData(minPicker, 0, 59, m);
        setData(dayPicker, 0, 1, i);
    }

    private void setData(NumberPickerView picker, int minValue, int maxValue, int value) {
        // The range is set before the value, so the value falls inside the new bounds.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    private void complete(View completeTv, final NumberPickerView hourPicker, final NumberPickerView minPicker,
                          final NumberPickerView dayPicker, final Dialog dialog) {
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker contents are parsed as integers, so the hour and minute pickers must show
                // digits. The hour stays 12-hour here; save() converts it using the label set
                // below.
                hour = Integer.parseInt(hourPicker.getContentByCurrValue());
                minute = Integer.parseInt(minPicker.getContentByCurrValue());
                String day = dayPicker.getContentByCurrValue();
                // Any day content other than the am string counts as PM.
                if (day.equals(getString(R.string.am))) {
                    amOrPmTv.setText(getString(R.string.am));
                } else {
                    amOrPmTv.setText(getString(R.string.pm));
                }
                startTimeTv.setText(String.format("%02d : %02d", hour, minute));
                if (dialog != null) {
                    dialog.dismiss();
                }
                isStartTime = true;
            }
        });
    }

    private void mistTimeShow() {
        // Uses the same bottom, full-width dialog as the start-time one, with a single picker
        // whose text becomes the duration label.
        final Dialog buttonDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);
        final NumberPickerView numberPickerView = contentView.findViewById(R.id.numberNp);
        TextView completeTv = contentView.findViewById(R.id.completeTv);
        buttonDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        buttonDialog.getWindow().setGravity(Gravity.BOTTOM);
        buttonDialog.setCanceledOnTouchOutside(true);
        buttonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        buttonDialog.show();
        closeDialog(completeTv, numberPickerView, buttonDialog);
    }

    private void closeDialog(View completeTv, final NumberPickerView numberPickerView, final Dialog buttonDialog) {
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text must equal one of the four strings that save() and updateAlarm()
                // compare against, or no duration is sent or stored.
                number = numberPickerView.getContentByCurrValue();
                timeTv.setText(number);
                if (buttonDialog != null) {
                    buttonDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // When the repeat preference is false, the label is rebuilt from the shared adapter
        // selection. While it is true, the label set in initUpdate() stays.
        if (!preferenceUtil.isRepeat()) {
            if (RepeatAdapter.isSelected != null) {
                repeatTv.setText(RepeatUtils.getRepeatDays(getApplication(), RepeatAdapter.isSelected));
            }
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
        // Clears the flag that marks hour as 12-hour.
        isStartTime = false;
    }

    @Override
    protected void parserCustomCommand(byte[] data) {
        /**
         * 首先要对byte数组做格式转换
         */
        int[] bData = new int[data.length];
        // Masks each signed byte with 0xff so values read 0 to 255; byte -1 becomes 255.
        for (int i = 0; i < data.length; i++) {
            bData[i] = (data[i] & 0xff);
        }
        Log.d("MISS", " ----------------- " + Arrays.toString(bData));
        // Byte 2 holds the command. 57 passes bytes 4 and 6 as time and slot to getMistTimes(); 58
        // passes bytes 4 and 5 as mode and slot to getMistModes(). A packet too short for these
        // positions throws ArrayIndexOutOfBoundsException.
        if (bData[2] == 57) {
            getMistTimes(bData[4], bData[6]);
        }
        if (bData[2] == 58) {
            getMistModes(bData[4], bData[5]);
        }
    }

    private void getMistTimes(int time, int id) {
        // Calls getAlarms() twice, once for the null check and once for the loop. It updates every
        // row whose index equals the slot, and changes nothing when none match.
        if (dbManager.getAlarms() != null) {
            for (AlarmBean bean : dbManager.getAlarms()) {
                if (bean.getIndex() == id) {
                    bean.setTime(time);
                    dbManager.updateAlarm(bean);
                }
            }
        }
    }

    private void getMistModes(int mode, int id) {
        // Works like getMistTimes() but stores the mode instead of the time.
        if (dbManager.getAlarms() != null) {
            for (AlarmBean bean : dbManager.getAlarms()) {
                if (bean.getIndex() == id) {
                    bean.setMode(mode);
                    dbManager.updateAlarm(bean);
                }
            }
        }
    }

    /**
     * Connection changes are ignored on this screen.
     */
    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice bluetoothDevice, int state) {

    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }
}
