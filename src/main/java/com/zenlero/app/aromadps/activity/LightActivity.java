/*
 * Drives a light-control screen with two modes: a color lamp set by a color wheel, a brightness
 * bar and nine preset swatches, and a warm lamp set by a cold/warm wheel whose blue component is
 * mapped to a level from 0 to 16. initUI binds the views. initData then restores the screen, from
 * the launching intent's ColorLight or WarmLight extra on a first visit or from preferenceUtil
 * afterwards, and attaches the listeners last so that restoring state does not run listener code.
 * Each user action stores its value in preferenceUtil and, when the matching lamp manager from ca
 * is non-null, sends turnOn, turnOff, setColor or setBrightness. The two on/off checkboxes are
 * inverted: checked means off, so unchecking one from code also switches its lamp on through its
 * listener.
 */
package com.zenlero.app.aromadps.activity;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.bean.ColorLight;
import com.zenlero.app.aromadps.bean.WarmLight;
import com.zenlero.app.aromadps.widget.CirclePickerView;
import com.zenlero.app.aromadps.widget.ColdWarmPicker;
import com.zenlero.app.aromadps.widget.ColorPicker;
import com.umeng.analytics.MobclickAgent;

/**
 * 灯光调节页面
 */
public class LightActivity extends BaseActivity {
    /**
     * Background panel: painted with the current RGB in color mode and with the warm drawable in
     * warm mode.
     */
    private LinearLayout colorBg;
    /**
     * colorWarmCb checked shows warm mode and unchecked shows color mode. colorCb and coldWarmCb
     * are inverted switches whose checked state means the color or warm lamp is off, and the flags
     * saved by saveColorOn and saveColdWarm store that same checked state.
     */
    private CheckBox colorWarmCb,colorCb,coldWarmCb;
    private TextView titleTv;
    private ColorPicker colorPicker;
    /**
     * colorLl holds the color controls and coldWarmLl the warm ones; each mode switch makes one
     * VISIBLE and the other GONE.
     */
    private LinearLayout colorLl,coldWarmLl;
    /**
     * Nine swatch views and nine matching circle views, one pair per preset; the show helpers make
     * one pair visible and hide the other eight.
     */
    private ImageView backIv,redIv,orangeIv,yellowIv,greenIv,cyanIv,blueIv,purpleIv,fuchsiaIv,grayIv
            ,redCircleIv,orangeCircleIv,yellowCircleIv,greenCircleIv,cyanCircleIv,blueCircleIv,purpleCircleIv,fuchsiaCircleIv,grayCircleIv;
    /**
     * The presets are split over two RadioGroups whose listeners clear each other, so only one
     * preset stays checked across both rows.
     */
    private RadioGroup upWardRg,downRg;
    /**
     * Brightness bar for the color lamp; its progress is the brightness that is stored and passed
     * as the first argument of setColor.
     */
    private SeekBar colorSb;
    private ColdWarmPicker coldWarmPicker;
    /**
     * Warm lamp level from 0 to 16, set by getWarmProgress from the cold/warm wheel. It is not
     * saved, so each new instance starts at 12 until the wheel reports a color.
     */
    private int coldWarmProgress = 12;

    @Override
    protected void initBase() {

    }

    /**
     * Only binds views; no state is restored here. setContentView has to run before the
     * findViewById calls, or every lookup returns null.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_light);
        colorWarmCb=findViewById(R.id.color_warm);
        titleTv=findViewById(R.id.titleTv);
        colorPicker=findViewById(R.id.colorPicker);
        colorBg=findViewById(R.id.colorBg);
        colorLl=findViewById(R.id.colorLl);
        coldWarmLl=findViewById(R.id.coldWarmLl);
        backIv=findViewById(R.id.backIv);
        upWardRg=findViewById(R.id.upWardRg);
        downRg=findViewById(R.id.downRg);
        colorSb=findViewById(R.id.colorSb);
        colorCb=findViewById(R.id.colorCb);
        coldWarmCb=findViewById(R.id.coldWarmCb);
        coldWarmPicker=findViewById(R.id.coldWarmPicker);
        redIv=findViewById(R.id.redIv);
        orangeIv=findViewById(R.id.orangeIv);
        yellowIv=findViewById(R.id.yellowIv);
        greenIv=findViewById(R.id.greenIv);
        cyanIv=findViewById(R.id.cyanIv);
        blueIv=findViewById(R.id.blueIv);
        purpleIv=findViewById(R.id.purpleIv);
        fuchsiaIv=findViewById(R.id.fuchsiaIv);
        grayIv=findViewById(R.id.grayIv);
        redCircleIv=findViewById(R.id.red_circle);
        orangeCircleIv=findViewById(R.id.orange_circle);
        yellowCircleIv=findViewById(R.id.yellow_circle);
        greenCircleIv=findViewById(R.id.green_circle);
        cyanCircleIv=findViewById(R.id.cyan_circle);
        blueCircleIv=findViewById(R.id.blue_circle);
        purpleCircleIv=findViewById(R.id.purple_circle);
        fuchsiaCircleIv=findViewById(R.id.fuchsia_circle);
        grayCircleIv=findViewById(R.id.gray_circle);
    }

    /**
     * Restores state before any listener exists: brightness and wheel angles first, then either
     * the all-closed branch or the warm/color branch followed by getColorOrWarm, and initListener
     * last. Because the listeners are attached last, the setChecked, setProgress and setColor
     * calls made during restore do not save preferences or send lamp commands through listener
     * code.
     */
    @Override
    protected void initData() {
        colorSb.setProgress(preferenceUtil.getBrightness());
        colorPicker.setStartAngle(270);
        coldWarmPicker.setAngle(270.0F);
        // When everything is closed, getColorOrWarm is skipped, so the visible panel, the title
        // and the colorWarmCb text stay at their layout defaults.
        if (preferenceUtil.isAllClose()){//全部关闭时
            colorWarmClose();
        }else {
            if (preferenceUtil.isColorWarm()){//显示暖光
                warmLight();
            }else{//显示彩光
                colorLight();
            }
            getColorOrWarm();
        }
        //监听
        initListener();
    }

    /**
     * 全部关闭时color专属方法
     */
    private void colorWarmClose() {
        // When ca.isColorWarmClose() is true, the switch comes from the intent's ColorLight and
        // the background is a fixed rgb(140,0,255), while the wheel is left as it is. Otherwise
        // the switch, brightness, wheel and background are all rebuilt from preferenceUtil.
        if(ca.isColorWarmClose()){
            // getExtras() is dereferenced directly, so this path needs the launching intent to
            // carry extras. A missing "color" entry gives null and leaves colorCb untouched.
            ColorLight colorLight= (ColorLight)getIntent().getExtras().get("color");
            if(colorLight!=null){
                // Inverted switch: a lamp reported on leaves colorCb unchecked and an off lamp
                // checks it. Unlike colorLight, nothing is written to preferences here.
                if(colorLight.isOn()){
                    colorCb.setChecked(false);
                }else{
                    colorCb.setChecked(true);
                }
            }
            colorBg.setBackgroundColor(Color.rgb(140,0,255));
        }else{
            colorCb.setChecked(preferenceUtil.isColorOn());
            colorSb.setProgress(preferenceUtil.getBrightness());
            colorPicker.setColor(Color.rgb(preferenceUtil.getRed(), preferenceUtil.getGreen(), preferenceUtil.getBlue()));
            colorBg.setBackgroundColor(Color.rgb(preferenceUtil.getRed(), preferenceUtil.getGreen(), preferenceUtil.getBlue()));
        }
    }

    /**
     * 彩光页面初始化
     */
    private void colorLight() {
        // On a first color visit the state comes from the intent's ColorLight and is copied into
        // preferenceUtil. While ca.isFirstColor() is false, it comes from preferenceUtil alone.
        if(ca.isFirstColor()){
            ColorLight colorLight= (ColorLight)getIntent().getExtras().get("color");
            if(colorLight!=null){
                // Example: a ColorLight with on=true, rgb (255,0,0) and brightness 50 leaves
                // colorCb unchecked, sets the bar to 50, paints the wheel and background red, and
                // stores 255/0/0, 50 and colorOn=false.
                if(colorLight.isOn()){//灯打开时，初始化页面数据
                    colorCb.setChecked(false);
                    colorSb.setProgress(colorLight.getBrightness());
                    colorPicker.setColor(Color.rgb(colorLight.getRed(), colorLight.getGreen(), colorLight.getBlue()));
                    colorBg.setBackgroundColor(Color.rgb(colorLight.getRed(), colorLight.getGreen(), colorLight.getBlue()));
                    preferenceUtil.saveRed(colorLight.getRed());
                    preferenceUtil.saveGreen(colorLight.getGreen());
                    preferenceUtil.saveBlue(colorLight.getBlue());
                    preferenceUtil.saveBrightness(colorLight.getBrightness());
                    // The stored flag mirrors the inverted switch, so false here means the lamp is
                    // on.
                    preferenceUtil.saveColorOn(false);
                }else{//灯关闭时，初始化页面数据
                    // For an off lamp only the switch flag is stored. The stored RGB and
                    // brightness keep their earlier values, which the else branch and the
                    // listeners read later.
                    preferenceUtil.saveColorOn(true);
                    colorCb.setChecked(true);
                }
            }
            // Cleared even when the extra was null, so the next call with this flag still false
            // reads preferenceUtil instead of the intent.
            ca.setFirstColor(false);
        }else{
            colorCb.setChecked(preferenceUtil.isColorOn());
            colorSb.setProgress(preferenceUtil.getBrightness());
            colorPicker.setColor(Color.rgb(preferenceUtil.getRed(), preferenceUtil.getGreen(), preferenceUtil.getBlue()));
            colorBg.setBackgroundColor(Color.rgb(preferenceUtil.getRed(), preferenceUtil.getGreen(), preferenceUtil.getBlue()));
        }
    }

    /**
     * Paired with onPause to report this screen's sessions to Umeng analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each MobclickAgent.onResume above needs this matching pause report.
        MobclickAgent.onPause(this);
    }

    /**
     * 暖光页面初始化
     */
    private void warmLight() {
        // First warm visit: the layout is switched to warm here and again in getColorOrWarm, and
        // the intent's WarmLight decides the switch. Later visits read only the stored coldWarm
        // flag.
        if(ca.isFirstWarm()){
            // As with the color extra, getExtras() must be non-null. A null WarmLight skips all
            // setup, including the layout switch, but the first-visit flag is still cleared below.
            WarmLight warmLight= (WarmLight) getIntent().getExtras().get("warm");
            if(warmLight!=null){
                colorWarmCb.setText(getString(R.string.color));
                titleTv.setText(getString(R.string.warm_light));
                colorBg.setBackground(getResources().getDrawable(R.mipmap.ic_bg_warm));
                coldWarmLl.setVisibility(View.VISIBLE);
                colorLl.setVisibility(View.GONE);
                // Opening in warm mode with the warm lamp on sends turnOn at the current
                // coldWarmProgress, which is its default of 12 unless the picker has already
                // reported a color. A lamp reported off stays off.
                if(ca.getCommonLampManager()!=null && warmLight.isOn()){
                    ca.getCommonLampManager().turnOn();
                    ca.getCommonLampManager().setBrightness(coldWarmProgress);
                }
                //设置开关初始位置，关闭时打开
                if(warmLight.isOn()){
                    // The saved coldWarm flag equals the inverted checkbox state, so false is
                    // stored while the lamp is on and true while it is off.
                    preferenceUtil.saveColdWarm(false);
                    coldWarmCb.setChecked(false);
                }else{
                    preferenceUtil.saveColdWarm(true);
                    coldWarmCb.setChecked(true);
                }
            }
            ca.setFirstWarm(false);
        }else{
            // The cold/warm wheel is not restored from preferences. It keeps the 270 angle set in
            // initData, while coldWarmProgress starts again at 12.
            coldWarmCb.setChecked(preferenceUtil.isColdWarm());
        }
    }

    /**
     * Applies the layout for the stored mode. It runs after warmLight or colorLight, so both the
     * first-visit path and the restore path end with the same panel, title and toggle text.
     */
    private void getColorOrWarm() {
        if (preferenceUtil.isColorWarm()){//显示暖光
            // This is checked before initListener attaches the listener, so it sets the box
            // without saving the mode or sending turnOn to the warm lamp. The color branch leaves
            // colorWarmCb in its layout state.
            colorWarmCb.setChecked(true);
            colorWarmCb.setText(getString(R.string.color));
            titleTv.setText(getString(R.string.warm_light));
            colorBg.setBackground(getResources().getDrawable(R.mipmap.ic_bg_warm));
            coldWarmLl.setVisibility(View.VISIBLE);
            colorLl.setVisibility(View.GONE);
        }else{//显示彩光
            colorWarmCb.setText(getString(R.string.warm));
            titleTv.setText(getString(R.string.light_color));
            // Reads the stored RGB. On a first visit with the lamp on, colorLight has just filled
            // it from the intent.
            colorBg.setBackgroundColor(Color.rgb(preferenceUtil.getRed(), preferenceUtil.getGreen(), preferenceUtil.getBlue()));
            coldWarmLl.setVisibility(View.GONE);
            colorLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches every control listener. Several handlers call setChecked(false) on an inverted
     * switch before sending a command. CompoundButton only fires on a real change, so that call
     * saves the flag and sends turnOn only when the switch was checked, meaning the lamp was
     * marked off.
     */
    private void initListener(){
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //暖光，彩光切换
        colorWarmCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mode is saved before the views change, so getColorOrWarm restores this mode
                // on the next visit.
                preferenceUtil.saveColorWarm(isChecked);
                if(isChecked){
                    colorWarmCb.setText(getString(R.string.color));
                    titleTv.setText(getString(R.string.warm_light));
                    colorBg.setBackground(getResources().getDrawable(R.mipmap.ic_bg_warm));
                    coldWarmLl.setVisibility(View.VISIBLE);
                    colorLl.setVisibility(View.GONE);
                    // If coldWarmCb was checked, this fires its listener, which saves
                    // coldWarm=false and sends turnOn. The turnOn below is then sent a second
                    // time, followed by the level.
                    coldWarmCb.setChecked(false);
                    //打开暖灯
                    if (ca.getCommonLampManager() != null) {
                        ca.getCommonLampManager().turnOn();
                        // Sends coldWarmProgress: the last level read from the wheel in this
                        // instance, or 12 if the wheel has not reported one.
                        ca.getCommonLampManager().setBrightness(coldWarmProgress);
                    }
                }else{
                    // Switching to color mode sends nothing to the warm lamp manager, and the warm
                    // branch above sends nothing to the color lamp manager.
                    colorWarmCb.setText(getString(R.string.warm));
                    titleTv.setText(getString(R.string.light_color));
                    colorBg.setBackgroundColor(Color.rgb(preferenceUtil.getRed(),preferenceUtil.getGreen(),preferenceUtil.getBlue()));
                    // Both the background and the wheel take the stored RGB, so the color panel
                    // reopens on the last color chosen.
                    colorPicker.setColor(Color.rgb(preferenceUtil.getRed(),preferenceUtil.getGreen(),preferenceUtil.getBlue()));
                    coldWarmLl.setVisibility(View.GONE);
                    colorLl.setVisibility(View.VISIBLE);
                    // Same pattern as the warm branch: colorCb's listener fires, and sends turnOn,
                    // only if the color lamp was marked off.
                    colorCb.setChecked(false);
                    //打开彩灯
                    if (ca.getmColorLampManager() != null) {
                        ca.getmColorLampManager().turnOn();
                    // Argument order is brightness, then red, green and blue, all read from
                    // preferences. For example, stored 80 with (0,0,255) sends
                    // setColor(80,0,0,255).
                    ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),preferenceUtil.getRed(),preferenceUtil.getGreen(), preferenceUtil.getBlue());
                    }
                }
            }
        });

        //色盘滑动
        colorPicker.setOnColorChangeListener(new CirclePickerView.OnColorChangeListener() {
            @Override
            public void onColorChange(CirclePickerView view, boolean fromUser, int red, int green, int blue) {
                // Any wheel change, from the user or from setColor, clears the close flag and
                // overwrites the stored RGB. Only user changes repaint the background and reach
                // the lamp.
                ca.setColorWarmClose(false);
                preferenceUtil.saveRed(red);
                preferenceUtil.saveGreen(green);
                preferenceUtil.saveBlue(blue);
                if (fromUser) {
                        // Reads back the values just saved, so the background and the lamp get the
                        // same RGB.
                        colorBg.setBackgroundColor(Color.rgb(preferenceUtil.getRed(), preferenceUtil.getGreen(), preferenceUtil.getBlue()));
                    if (ca.getmColorLampManager() != null) {
                        // Unchecking first means a lamp marked off gets turnOn through colorCb's
                        // listener before the new color is sent.
                        colorCb.setChecked(false);
                        ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),preferenceUtil.getRed(),preferenceUtil.getGreen(), preferenceUtil.getBlue());
                    }
                }
            }

            @Override
            public void onColorChangeEnd(CirclePickerView view, boolean fromUser, int red, int green, int blue) {
            }
        });

        //暖灯切换
        coldWarmCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The saved value equals the checkbox state, so true is stored for off and turnOff
                // is sent.
                preferenceUtil.saveColdWarm(isChecked);
                if(isChecked){
                    if (ca.getCommonLampManager() != null) {
                        ca.getCommonLampManager().turnOff();
                    }
                }else{
                    if (ca.getCommonLampManager() != null) {
                        ca.getCommonLampManager().turnOn();
                    }
                }
            }
        });

        //彩灯切换
        colorCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same inverted rule for the color lamp: checked saves colorOn=true and sends
                // turnOff.
                preferenceUtil.saveColorOn(isChecked);
                if(isChecked){
                    if (ca.getmColorLampManager() != null) {
                        ca.getmColorLampManager().turnOff();
                    }
                }else{
                    if (ca.getmColorLampManager() != null) {
                        ca.getmColorLampManager().turnOn();
                    }
                }

            }
        });

        //亮度滑动
        colorSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including ones not made by the user. Brightness
                // is saved and sent only for user drags.
                ca.setColorWarmClose(false);
                if(fromUser){
                    preferenceUtil.saveBrightness(progress);
                    if (ca.getmColorLampManager() != null) {
                        colorCb.setChecked(false);
                        // Example: dragging to 30 with stored rgb (255,165,0) unchecks colorCb if
                        // needed, then sends setColor(30,255,165,0).
                        ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),preferenceUtil.getRed(),preferenceUtil.getGreen(), preferenceUtil.getBlue());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //冷暖灯色盘滑动
        coldWarmPicker.setOnColorChangeListener(new CirclePickerView.OnColorChangeListener() {
            @Override
            public void onColorChange(CirclePickerView view, boolean fromUser, int red, int green, int blue) {
                // Only the blue component is used; red and green are ignored. A color with blue
                // 200 sets coldWarmProgress to 12. Only a user change sends it, while other
                // changes just update the field that the next switch to warm mode sends.
                getWarmProgress(blue);
                if (fromUser) {
                    if (ca.getCommonLampManager() != null) {
                        ca.getCommonLampManager().setBrightness(coldWarmProgress);
                    }
                }
            }

            @Override
            public void onColorChangeEnd(CirclePickerView view, boolean fromUser, int red, int green, int blue) {
            }
        });

        //快捷选色
        upWardRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each preset shows its swatch, clears the close flag, and sends a fixed RGB with
                // the stored brightness. The background comes from a color resource while the
                // picker and lamp get literal values, so a change to a preset must be made in both
                // places. The stored RGB is not written directly here.
                // The other row is cleared so one preset is checked at a time; a cleared row gets
                // -1 and clears nothing back.
                if (checkedId != -1) downRg.clearCheck();
                switch (checkedId){
                    case R.id.redRb:
                        redShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.red));
                        colorPicker.setColor(Color.rgb(255,0,0));
                        if (ca.getmColorLampManager() != null) {
                            // As in the wheel listener, an off lamp is switched on through
                            // colorCb's listener before the preset color is sent.
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),255,0,0);
                        }
                        break;
                    case R.id.orangeRb:
                        orangeShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.orange));
                        colorPicker.setColor(Color.rgb(255,165,0));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),255,165,0);
                        }
                        break;
                    case R.id.yellowRb:
                        yellowShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.yellow));
                        colorPicker.setColor(Color.rgb(255,255,0));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),255,255,0);
                        }
                        break;
                    case R.id.greenRb:
                        greenShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.green));
                        colorPicker.setColor(Color.rgb(38,255,0));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),38,255,0);
                        }
                        break;
                    case R.id.cyanRb:
                        cyanShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.cyan));
                        colorPicker.setColor(Color.rgb(0,255,255));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),0,255,255);
                        }
                        break;
                }
            }
        });
        // Mirror of the upWardRg listener for the remaining four presets, using the same steps for
        // each case.
        downRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) upWardRg.clearCheck();
                // An id not listed, such as -1 after clearCheck, matches no case, so clearing a
                // row sends no color.
                switch (checkedId){
                    case R.id.blueRb:
                        blueShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.blue));
                        colorPicker.setColor(Color.rgb(0,0,255));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),0,0,255);
                        }
                        break;
                    case R.id.purpleRb:
                        purpleShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.purple));
                        colorPicker.setColor(Color.rgb(128,0,128));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),128,0,128);
                        }
                        break;
                    case R.id.fuchsiaRb:
                        fuchsiaShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.fuchsia));
                        colorPicker.setColor(Color.rgb(254,0,231));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),254,0,231);
                        }
                        break;
                    case R.id.grayRb:
                        grayShow();
                        ca.setColorWarmClose(false);
                        colorBg.setBackgroundColor(getResources().getColor(R.color.gray));
                        colorPicker.setColor(Color.rgb(255,199,0));
                        if (ca.getmColorLampManager() != null) {
                            colorCb.setChecked(false);
                            ca.getmColorLampManager().setColor(preferenceUtil.getBrightness(),255,199,0);
                        }
                        break;
                }
            }
        });

    }
    //连接状态
    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice device, int deviceConnectionStatus) {
        // Status 0 calls ca.setConnected(false) and status 1 calls ca.setConnected(true); any
        // other value makes no call.
        switch (deviceConnectionStatus) {
            case 0:
                ca.setConnected(false);
                break;
            case 1:
                ca.setConnected(true);
                break;
        }
    }

    /**
     * Incoming custom command bytes are discarded on this screen.
     */
    @Override
    protected void parserCustomCommand(byte[] customCommand) {
    }

    /**
     * 根据冷暖色盘的蓝色分量获取暖光亮度
     */
    private void getWarmProgress(int blue) {
        // Maps blue 0–255 onto 17 levels. Each level below 16 spans up to 16 values, ending with
        // 15 for 239–254, and 255 alone gives 16. This equals (blue + 1) / 16 in integer division:
        // blue 200 gives 201/16 = 12, and blue 14 gives 0. Values outside 0–255 match no branch
        // and keep the previous level.
        if (blue == 255) {
            coldWarmProgress = 16;
        } else if (blue < 255 && blue >= 239) {
            coldWarmProgress = 15;
        } else if (blue < 239 && blue >= 223) {
            coldWarmProgress = 14;
        } else if (blue < 223 && blue >= 207) {
            coldWarmProgress = 13;
        } else if (blue < 207 && blue >= 191) {
            coldWarmProgress = 12;
        } else if (blue < 191 && blue >= 175) {
            coldWarmProgress = 11;
        } else if (blue < 175 && blue >= 159) {
            coldWarmProgress = 10;
        } else if (blue < 159 && blue >= 143) {
            coldWarmProgress = 9;
        } else if (blue < 143 && blue >= 127) {
            coldWarmProgress = 8;
        } else if (blue < 127 && blue >= 111) {
            coldWarmProgress = 7;
        } else if (blue < 111 && blue >= 95) {
            coldWarmProgress = 6;
        } else if (blue < 95 && blue >= 79) {
            coldWarmProgress = 5;
        } else if (blue < 79 && blue >= 63) {
            coldWarmProgress = 4;
        } else if (blue < 63 && blue >= 47) {
            coldWarmProgress = 3;
        } else if (blue < 47 && blue >= 31) {
            coldWarmProgress = 2;
        } else if (blue < 31 && blue >= 15) {
            coldWarmProgress = 1;
        } else if (blue < 15 && blue >= 0) {
            coldWarmProgress = 0;
        }
    }

    /**
     * Each show helper sets all eighteen swatch and circle views, so the result does not depend on
     * which preset was marked before. Adding a preset means adding its pair to every helper.
     */
    private void redShow(){
        redIv.setVisibility(View.VISIBLE);
        redCircleIv.setVisibility(View.VISIBLE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset as redShow, with only the orange pair left visible; called from the orangeRb
     * case.
     */
    private void orangeShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.VISIBLE);
        orangeCircleIv.setVisibility(View.VISIBLE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the yellow pair left visible; called from the yellowRb case.
     */
    private void yellowShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.VISIBLE);
        yellowCircleIv.setVisibility(View.VISIBLE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the green pair left visible; called from the greenRb case.
     */
    private void greenShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.VISIBLE);
        greenCircleIv.setVisibility(View.VISIBLE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the cyan pair left visible; called from the cyanRb case.
     */
    private void cyanShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.VISIBLE);
        cyanCircleIv.setVisibility(View.VISIBLE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the blue pair left visible; called from the blueRb case in the
     * second row.
     */
    private void blueShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.VISIBLE);
        blueCircleIv.setVisibility(View.VISIBLE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the purple pair left visible; called from the purpleRb case.
     */
    private void purpleShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.VISIBLE);
        purpleCircleIv.setVisibility(View.VISIBLE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the fuchsia pair left visible; called from the fuchsiaRb case.
     */
    private void fuchsiaShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.VISIBLE);
        fuchsiaCircleIv.setVisibility(View.VISIBLE);
        grayIv.setVisibility(View.GONE);
        grayCircleIv.setVisibility(View.GONE);
    }

    /**
     * Same full reset, with only the gray pair left visible; called from the grayRb case, which
     * sends rgb (255,199,0) to the lamp.
     */
    private void grayShow(){
        redIv.setVisibility(View.GONE);
        redCircleIv.setVisibility(View.GONE);
        orangeIv.setVisibility(View.GONE);
        orangeCircleIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        yellowCircleIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        greenCircleIv.setVisibility(View.GONE);
        cyanIv.setVisibility(View.GONE);
        cyanCircleIv.setVisibility(View.GONE);
        blueIv.setVisibility(View.GONE);
        blueCircleIv.setVisibility(View.GONE);
        purpleIv.setVisibility(View.GONE);
        purpleCircleIv.setVisibility(View.GONE);
        fuchsiaIv.setVisibility(View.GONE);
        fuchsiaCircleIv.setVisibility(View.GONE);
        grayIv.setVisibility(View.VISIBLE);
        grayCircleIv.setVisibility(View.VISIBLE);
    }
}
