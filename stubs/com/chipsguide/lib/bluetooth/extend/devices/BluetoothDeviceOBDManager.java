/*
 * Stand-in for the Bluetooth library's custom-command manager (see BluetoothDeviceManager).
 * Type 1 sets: the payload is stored under the command id and echoed. Type 2 asks: it is answered
 * with the payload last set for that id, and not at all when none was set. The alarm commands 57 and
 * 58 are kept per alarm slot (the payload's last value): an ask that names a slot is answered with
 * that slot's frame, one that names slot 0 with a frame for each slot kept. Each frame goes to every
 * registered listener on the main looper, laid out as
 * [0] start byte, [1] length of the rest, [2] command id, [3] type, [4..] payload.
 */
package com.chipsguide.lib.bluetooth.extend.devices;

import android.os.Handler;

import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BluetoothDeviceOBDManager {
    private static final int START = 0xAA;

    public interface OnCustomCommandListener {
        void onCustomCommand(byte[] command);
    }

    private final List<String> log;
    private final Handler handler;
    private final Map<Integer, int[]> values = new HashMap<>();
    // 57 and 58: slot -> payload
    private final Map<Integer, Map<Integer, int[]>> slots = new HashMap<>();
    private final List<OnCustomCommandListener> listeners = new ArrayList<>();

    public BluetoothDeviceOBDManager(List<String> log, Handler handler) {
        this.log = log;
        this.handler = handler;
    }

    public void setCustomCommand(int command, int type, int... payload) {
        String call = "command " + command + " " + type + " " + Arrays.toString(payload);
        BluetoothDeviceManager.record(log, call);
        boolean alarm = command == 57 || command == 58;
        if (type == 1) {
            if (alarm) {
                slots.computeIfAbsent(command, c -> new TreeMap<>()).put(payload[payload.length - 1], payload.clone());
            } else {
                values.put(command, payload.clone());
            }
            send(command, type, payload);
        } else if (type == 2 && alarm) {
            for (Map.Entry<Integer, int[]> kept : slots.getOrDefault(command, new TreeMap<>()).entrySet()) {
                if (payload[0] == 0 || payload[0] == kept.getKey()) {
                    send(command, type, kept.getValue());
                }
            }
        } else if (type == 2 && values.containsKey(command)) {
            send(command, type, values.get(command));
        }
    }

    public void addOnCustomCommandListener(OnCustomCommandListener listener) {
        listeners.add(listener);
    }

    public void removeOnCustomCommandListener(OnCustomCommandListener listener) {
        listeners.remove(listener);
    }

    private void send(int command, int type, int[] payload) {
        final byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) START;
        frame[1] = (byte) (frame.length - 2);
        frame[2] = (byte) command;
        frame[3] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnCustomCommandListener listener : new ArrayList<>(listeners)) {
                    listener.onCustomCommand(frame.clone());
                }
            }
        });
    }
}
