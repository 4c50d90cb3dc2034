/*
 * Lets the user control a Bluetooth mist unit: on/off, strength level, a timer choice and a work
 * mode, each sent to the device with `setCustomCommand`. On every resume, `initData` fills the UI
 * either from launch extras, used once while `ca.isMist()` is set, or from values saved in
 * `preferenceUtil`. User actions save to preferences first and send commands only when the switch
 * is on; turning it on pushes every saved setting at once. Device replies come two ways: raw bytes
 * in `parserCustomCommand`, which only update preferences, and EventBus events, which update both
 * preferences and the widgets.
 */
package com.zenlero.app.aromadps.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.bean.MistMode;
import com.zenlero.app.aromadps.bean.MistOnOff;
import com.zenlero.app.aromadps.bean.MistStrength;
import com.zenlero.app.aromadps.bean.MistTimer;
import com.zenlero.app.aromadps.listener.OnSwitchListener;
import com.zenlero.app.aromadps.widget.NumberPickerView;
import com.zenlero.app.aromadps.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MistActivity extends BaseActivity {
    private ImageView backIv;
    private SeekBar mistSb;
    /**
     * Holds the last level computed by `progress()`, so a progress outside every band returns the
     * previous level.
     */
    private int mProgress;
    /**
     * Holds the label last picked in the shut-off dialog; it is both the saved time and the key
     * used to choose the timer command.
     */
    private String number;
    private SwitchButton mistOnSb;
    private RadioGroup workModeRg;
    private RelativeLayout shutOffRl;
    private RelativeLayout mistTimeRl;
    /**
     * Mirrors the switch widget and gates every command sent from the mode buttons, slider and
     * time dialog.
     */
    private boolean isMistSwitch;
    private TextView timeTv;
    private RadioButton onRb;
    private RadioButton onOffRb;
    private boolean isMistStrength = false;

    @Override
    protected void initBase() {
        // Must pair with the `unregister` in `onDestroy`, so events stop reaching this activity's
        // views once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_mist);
        backIv = findViewById(R.id.backIv);
        mistSb = findViewById(R.id.mistSb);
        mistOnSb = findViewById(R.id.switch_button);
        shutOffRl = findViewById(R.id.shutOffRl);
        workModeRg = findViewById(R.id.workModeRg);
        mistTimeRl = findViewById(R.id.mist_time);
        timeTv = findViewById(R.id.timeTv);
        onRb = findViewById(R.id.onRb);
        onOffRb = findViewById(R.id.onOffRb);
    }

    @Override
    protected void initData() {
        // Set before the branch so that, if the intent carries a timer value not matched in
        // `getIntents`, the saved label stays on screen.
        timeTv.setText(preferenceUtil.getMistTime());
        if (ca.isConnected()) {
            if (ca.isMist()){
                getIntents();
                // Clearing the flag after reading the extras means they are applied once; later
                // resumes take the `getMists` path and read saved preferences.
                ca.setMist(false);
            }else{
                getMists();
            }
        }
        // Runs on each resume through `onResume`; every setter replaces the listener set before,
        // so the handlers are not stacked.
        initListener();
    }
    /**
     * 获取保存的数据，根据保存的数据设置ui
     * */
    private void getMists() {
        if (preferenceUtil.isMistSwitch()){
            mistOnSb.openButton();
            isMistSwitch = true;
        }else {
            mistOnSb.closeButton();
            isMistSwitch = false;
        }
        // Saved strength is a level from 1 to 10 and the slider shows level × 25, except level 10,
        // which maps to 255, the top of `progress()`'s last band. Level 4 → 100, which
        // `progress()` turns back into 4.
        if (preferenceUtil.getMistStrength() == 10){
            mistSb.setProgress(255);
        }else {
            mistSb.setProgress(preferenceUtil.getMistStrength()*25);
        }
        timeTv.setText(preferenceUtil.getMistTime());
        // `check()` fires the group's change listener, which saves the same mode again. It does
        // not fire the buttons' click listeners, so nothing is sent to the device here.
        if (preferenceUtil.getTimeMode().equals("0")){
            workModeRg.check(R.id.onRb);
        }else {
            workModeRg.check(R.id.onOffRb);
        }
    }
    /**
     * 获取intent中的数据，并根据数据设置ui
     * */
    private void getIntents() {
        Intent i = getIntent();
        if (i.getExtras().getInt("mistOn") == 0){
            mistOnSb.closeButton();
            isMistSwitch = false;
        }else {
            mistOnSb.openButton();
            isMistSwitch = true;
        }
        // Unlike `getMists`, the strength extra is used directly as slider progress, with no ×25
        // scaling.
        mistSb.setProgress(i.getExtras().getInt("mistStrength"));
        // Timer values 1, 2, 3 and 255 each map to one label string; any other value leaves
        // `timeTv` as set in `initData`.
        if (i.getExtras().getInt("mistTimer") == 1){
            timeTv.setText(getString(R.string.defaults));
        }else if (i.getExtras().getInt("mistTimer") == 2){
            timeTv.setText(getString(R.string.two_hour));
        }else if (i.getExtras().getInt("mistTimer") == 3){
            timeTv.setText(getString(R.string.wed_hour));
        }else if (i.getExtras().getInt("mistTimer") == 255){
            timeTv.setText(getString(R.string.fri_hour));
        }
        if (i.getExtras().getInt("mistMode") == 0){
            workModeRg.check(R.id.onRb);
        }else{
            workModeRg.check(R.id.onOffRb);
        }
    }

    private void initListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mistOnSb.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                // Status 0 means off and 1 means on; off sends only command 50 with value 0, and
                // saved settings stay in place for the next switch-on.
                if (mistOnSb.getCurrentStatus() == 0){
                    preferenceUtil.saveMistSwitch(false);
                    isMistSwitch = false;
                    if (mBluetoothDeviceOBDManager != null){
                        mBluetoothDeviceOBDManager.setCustomCommand(50, 1, 0);
                    }
                }else if (mistOnSb.getCurrentStatus() == 1){
                    preferenceUtil.saveMistSwitch(true);
                    isMistSwitch = true;
                    // Marks the next strength echo as caused by this screen, so the `MistStrength`
                    // handler will not move the slider.
                    ca.setMistManual(true);
                    if (mBluetoothDeviceOBDManager != null){
                        mBluetoothDeviceOBDManager.setCustomCommand(50, 1, 1);
                        mBluetoothDeviceOBDManager.setCustomCommand(51, 1, preferenceUtil.getMistStrength());
                        // The saved time is a label string, so it is matched against each label
                        // resource to choose the code (255, 1, 2, 3). A label matching none sends
                        // no command 55.
                        if (preferenceUtil.getMistTime().equals(getString(R.string.fri_hour))){
                            mBluetoothDeviceOBDManager.setCustomCommand(55,1, 255, 0);
                        }else if (preferenceUtil.getMistTime().equals(getString(R.string.defaults))){
                            mBluetoothDeviceOBDManager.setCustomCommand(55,1, 1, 0);
                        }else if (preferenceUtil.getMistTime().equals(getString(R.string.two_hour))){
                            mBluetoothDeviceOBDManager.setCustomCommand(55,1, 2, 0);
                        }else if (preferenceUtil.getMistTime().equals(getString(R.string.wed_hour))){
                            mBluetoothDeviceOBDManager.setCustomCommand(55,1, 3, 0);
                        }
                        if (preferenceUtil.getTimeMode().equals("0")) {
                            mBluetoothDeviceOBDManager.setCustomCommand(60, 1, 0);
                        } else {
                            mBluetoothDeviceOBDManager.setCustomCommand(60, 1, 1);
                        }
                    }
                }
            }
        });
        shutOffRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        mistTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBluetoothDeviceOBDManager != null){
                    // Commands 57 and 58 are sent before the timer screen opens, and only if the
                    // manager exists.
                    mBluetoothDeviceOBDManager.setCustomCommand(57, 2, 0);
                    mBluetoothDeviceOBDManager.setCustomCommand(58, 2, 0);
                }
                startActivity(new Intent(MistActivity.this, MistTimeActivity.class));
            }
        });
        workModeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saves the mode only; the device command comes from the `onRb` and `onOffRb`
                // click listeners. Those fire on user taps and not on `check()`.
                switch (checkedId){
                    case R.id.onRb:
                        preferenceUtil.setTimeMode("0");
                        break;
                    case R.id.onOffRb:
                        preferenceUtil.setTimeMode("1");
                        break;
                }
            }
        });
        onRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mode 0 only while the switch is on. When it is off, the mode saved by the
                // change listener is sent at switch-on.
                if (isMistSwitch){
                    if (mBluetoothDeviceOBDManager != null){
                        mBluetoothDeviceOBDManager.setCustomCommand(60, 1, 0);
                    }
                }
            }
        });
        onOffRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMistSwitch){
                    if (mBluetoothDeviceOBDManager != null){
                        mBluetoothDeviceOBDManager.setCustomCommand(60, 1, 1);
                    }
                }
            }
        });
        mistSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Acts only when the finger lifts, so dragging sends no stream of commands.
                // Progress 130 saves and sends level 6.
                preferenceUtil.saveMistStrength(progress(seekBar));
                // Set even when the switch is off, so the next `MistStrength` event only clears
                // the flags and leaves the slider where it is.
                ca.setMistManual(true);
                if (isMistSwitch){
                    if (mBluetoothDeviceOBDManager != null){
                        mBluetoothDeviceOBDManager.setCustomCommand(51, 1, progress(seekBar));
                    }
                }
            }
        });
    }

    /**
     * Maps slider progress to a level from 1 to 10 in bands of 25, inclusive at the top: 0–25 → 1,
     * 26–50 → 2, up to 226–255 → 10. The result is also stored in `mProgress`.
     */
    private int progress(SeekBar seekBar) {
        if (seekBar.getProgress()>=0 && seekBar.getProgress() <= 25){
            mProgress = 1;
        }else if (seekBar.getProgress() > 25 && seekBar.getProgress() <= 50){
            mProgress = 2;
        }else if (seekBar.getProgress() > 50 && seekBar.getProgress() <= 75){
            mProgress = 3;
        }else if(seekBar.getProgress() > 75 && seekBar.getProgress() <= 100){
            mProgress = 4;
        }else if (seekBar.getProgress() > 100 && seekBar.getProgress() <= 125){
            mProgress = 5;
        }else if (seekBar.getProgress() > 125 && seekBar.getProgress() <= 150){
            mProgress = 6;
        }else if (seekBar.getProgress() > 150 && seekBar.getProgress() <= 175){
            mProgress = 7;
        }else if (seekBar.getProgress() > 175 && seekBar.getProgress() <= 200){
            mProgress = 8;
        }else if (seekBar.getProgress() > 200 && seekBar.getProgress() <= 225){
            mProgress = 9;
        }else if (seekBar.getProgress() > 225 && seekBar.getProgress() <= 255){
            mProgress = 10;
        }
        return mProgress;
    }

    /**
     * 此方法用来弹出自动关机时长的对话框，底部弹出
     * */
    private void show() {
        // Builds a fresh dialog on each tap; the picker's start value comes from its own layout,
        // not from the saved time.
        Dialog buttonDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_content_normal, null);
        //在这里获取NumberPickerView
        final NumberPickerView numberPickerView = contentView.findViewById(R.id.numberNp);
        TextView completeTv = contentView.findViewById(R.id.completeTv);
        buttonDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Setting width after `setContentView`, when the view has layout params, stretches the
        // sheet to the full screen width; the bottom gravity and animation make it slide up from
        // below.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        buttonDialog.getWindow().setGravity(Gravity.BOTTOM);
        buttonDialog.setCanceledOnTouchOutside(true);
        buttonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        buttonDialog.show();
        // Wires the done button after showing; the dialog can still be dismissed by touching
        // outside, which saves nothing.
        closeDialog(completeTv, numberPickerView, buttonDialog);
    }
    /**
     * 点击完成时保存所选时长并关闭自动关机时长对话框
     * */
    private void closeDialog(View completeTv, final NumberPickerView numberPickerView, final Dialog buttonDialog) {
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = numberPickerView.getContentByCurrValue();
                // The picked text is saved even while the switch is off. `sendMistTime` runs only
                // when it is on; otherwise the switch-on handler sends the saved label.
                preferenceUtil.setMistTime(number);
                if (isMistSwitch){
                    sendMistTime(number);
                }
                // Updates the label only after saving, so the screen and preferences agree if the
                // activity resumes.
                timeTv.setText(number);
                buttonDialog.dismiss();
            }
        });
    }
    /**
     * 根据所选时长文字发送对应的雾化时长命令*/
    private void sendMistTime(String number) {
        if (mBluetoothDeviceOBDManager != null){
            // Same label-to-code table as the switch-on handler: matching `fri_hour` sends 255,
            // `defaults` 1, `two_hour` 2, `wed_hour` 3.
            if (number.equals(getString(R.string.fri_hour))){
                mBluetoothDeviceOBDManager.setCustomCommand(55,1, 255, 0);
            }else if (number.equals(getString(R.string.defaults))){
                mBluetoothDeviceOBDManager.setCustomCommand(55,1, 1, 0);
            }else if (number.equals(getString(R.string.two_hour))){
                mBluetoothDeviceOBDManager.setCustomCommand(55,1, 2, 0);
            }else if (number.equals(getString(R.string.wed_hour))){
                mBluetoothDeviceOBDManager.setCustomCommand(55,1, 3, 0);
            }
        }
    }

    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice bluetoothDevice, int state) {
        // Only states 0 and 1 change the connection flag that `initData` checks; any other state
        // leaves it as is.
        switch (state) {
            case 0:
                ca.setConnected(false);
                break;
            case 1:
                ca.setConnected(true);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired with the ones in `onPause` so each visible period is
        // recorded.
        MobclickAgent.onResume(this);
        // Reloads the UI on every return, picking up values saved by other screens or by device
        // replies while paused.
        initData();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * 解析发送自定义命令的回调方法，将byte[]数组中的数据转成int类型
     * bytes 发送自定义命令后通过蓝牙模块返回的数据
     * */
    @Override
    protected void parserCustomCommand(final byte[] bytes) {
        // `& 0xFF` turns signed bytes into 0–255, so a reply byte of −1 becomes 255, the code that
        // `mistTimer` expects. The frame needs at least five bytes: index 2 holds the command code
        // and index 4 its value.
        int[] result = new int[bytes.length];
        for (int i=0;i<bytes.length;i++){
            result[i] = bytes[i] & 0xFF;
        }
        // Codes 50, 51, 55 and 60 match the commands this screen sends; any other code is ignored.
        // Only preferences change here, not widgets.
        if (result[2] == 50){
            mistSwitch(result[4]);
        }else if (result[2] == 51){
            mistStrength(result[4]);
        }else if (result[2] == 55){
            mistTimer(result[4]);
        }else if (result[2] == 60){
            mistMode(result[4]);
        }
    }
    /**
     * 将雾化机应答的开关状态保存到本地
     * value 应答的雾化机的当前开关状态为开或是关值
     * */
    private void mistSwitch(int value) {
        // Any nonzero value counts as on.
        if (value == 0){
            preferenceUtil.saveMistSwitch(false);
        }else{
            preferenceUtil.saveMistSwitch(true);
        }
    }
    /**
     * 将雾化机应答的强度保存到本地
     * value 应答的雾化机的当前强度为多少块
     * */
    private void mistStrength(int value) {
        preferenceUtil.saveMistStrength(value);
    }
    /**
     * 将雾化机应答的时长保存到本地
     * value 应答的雾化机的当前时长为多少
     * */
    private void mistTimer(int value) {
        // Uses the same code-to-label table as `getIntents`; values other than 1, 2, 3 and 255
        // leave the saved time unchanged.
        if (value == 1){
            preferenceUtil.setMistTime(getString(R.string.defaults));
        }else if (value == 2){
            preferenceUtil.setMistTime(getString(R.string.two_hour));
        }else if (value == 3){
            preferenceUtil.setMistTime(getString(R.string.wed_hour));
        }else if (value == 255){
            preferenceUtil.setMistTime(getString(R.string.fri_hour));
        }
    }
    /**
     * 将雾化机应答的模式保存到本地
     * value 应答的雾化机的当前模式（持续还是间隔）
     * */
    private void mistMode(int value) {
        // Any nonzero mode is stored as "1".
        if (value == 0){
            preferenceUtil.setTimeMode("0");
        }else{
            preferenceUtil.setTimeMode("1");
        }
    }
    /**
     * 收到雾化机开关事件时回调，更新雾化机开关ui
     * on 事件携带的参数值，值为0或是1
     * */
    @Subscribe
    public void onEventMainThread(MistOnOff on){
        // Updates widget, flag and preferences together, so later slider and mode actions see the
        // device's real switch state.
        if (on.getOn() == 0){
            mistOnSb.closeButton();
            isMistSwitch = false;
            preferenceUtil.saveMistSwitch(false);
        }else {
            mistOnSb.openButton();
            isMistSwitch = true;
            preferenceUtil.saveMistSwitch(true);
        }
    }
    /**
     * 收到雾化机强度事件时回调，更新雾化机强度ui
     * strength 事件携带的参数值，即强度
     * */
    @Subscribe
    public void onEventMainThread(MistStrength strength){
        // The level is saved in every case; only the slider update is conditional.
        preferenceUtil.saveMistStrength(strength.getStrength());
        // If this screen just changed the strength, the echo clears both flags and leaves the
        // slider alone, which keeps the slider from snapping to the level × 25 position. Otherwise
        // the slider moves only when `ca.isMistStrength()` is set.
        if (ca.isMistManual()){
            ca.setMistStrength(false);
            ca.setMistManual(false);
        }else if (ca.isMistStrength()){
            if (strength.getStrength() == 10){
                // Level 10 goes to 255 rather than 250, so it lands inside `progress()`'s top
                // band; level 3 → 75.
                mistSb.setProgress(255);
            }else {
                mistSb.setProgress(strength.getStrength()*25);
            }
        }
    }
    /**
     * 收到雾化时长事件时回调，更新雾化机时长ui
     * timer 事件携带的参数值，即雾化时长
     * */
    @Subscribe
    public void onEventMainThread(MistTimer timer){
        // Saves and shows the same label, so `timeTv` and the value read by the switch-on handler
        // stay in step.
        if (timer.getTimer() == 1){
            preferenceUtil.setMistTime(getString(R.string.defaults));
            timeTv.setText(getString(R.string.defaults));
        }else if (timer.getTimer() == 2){
            preferenceUtil.setMistTime(getString(R.string.two_hour));
            timeTv.setText(getString(R.string.two_hour));
        }else if (timer.getTimer() == 3){
            preferenceUtil.setMistTime(getString(R.string.wed_hour));
            timeTv.setText(getString(R.string.wed_hour));
        }else if (timer.getTimer() == 255){
            preferenceUtil.setMistTime(getString(R.string.fri_hour));
            timeTv.setText(getString(R.string.fri_hour));
        }
    }
    /**
     * 收到雾化模式事件时回调，更新雾化机模式ui
     * mode 事件携带的参数值，即雾化模式
     * */
    @Subscribe
    public void onEventMainThread(MistMode mode){
        // `check()` triggers the group listener, which saves the same mode again; no command is
        // sent back to the device.
        if (mode.getMode() == 0){
            preferenceUtil.setTimeMode("0");
            workModeRg.check(R.id.onRb);
        }else{
            preferenceUtil.setTimeMode("1");
            workModeRg.check(R.id.onOffRb);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after `super.onDestroy()` still stops delivery, since events are only
        // dispatched to registered subscribers.
        EventBus.getDefault().unregister(this);
    }

}
