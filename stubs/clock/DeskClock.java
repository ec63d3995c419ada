// Stand-in for the desk clock, a device that is not rebuilt: it keeps what the app writes to it and sends that back framed. Only the start and the tests use it, through the host glue in src/test/java.
package clock;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeskClock {
    public static final String NAME = "SERPHIX-C1";
    public static final String ADDRESS = "0C:1A:00:00:00:01";
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** One service: a write characteristic for the app's frames, a notify one for the replies. */
    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    /** Carries one notification to the phone; the host sets it when the link comes up. */
    public Consumer<byte[]> air;
    /** Set when the phone writes the notify descriptor. */
    public boolean notifying;

    /** The state, from the factory settings on: what the app wrote last for each part. */
    public final JSONObject settings;
    public JSONArray alarms = new JSONArray();
    public final Object[] plans = new Object[9];
    public volatile JSONObject time;
    /** Commands that change no stored part (stopwatch, count_down, all_back, play...), last value each. */
    public final JSONObject commands = new JSONObject();
    /** Binary uploads (tones, standby image) by command code. */
    public final Map<Integer, byte[]> uploads = new HashMap<>();
    public int lastCode = -1;
    /** The name it advertises. */
    public final String name;
    public String lastJson;

    /** The frame being received: a long upload can be watched as it arrives. */
    public final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    public DeskClock() {
        this(NAME);
    }

    public DeskClock(String name) {
        this.name = name;
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifier.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
        try {
            settings = new JSONObject("{\"screen_brightness\":50,\"screen_color\":[257,257,257],"
                    + "\"sub_screen_color\":[257,257,257],\"voice_value\":50,\"voice_tip\":1,\"temp_unit\":1,"
                    + "\"chime\":[],\"chime_switch\":0,\"infrared_control\":0,\"voice_control\":0,\"hour_clock\":24}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The advertising data: flags, then the complete local name. */
    public byte[] advertisement() {
        byte[] name = this.name.getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[5 + name.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (name.length + 1);
        data[4] = 0x09;
        System.arraycopy(name, 0, data, 5, name.length);
        return data;
    }

    /**
     * One write from the phone; a frame may span several. A JSON frame is 0x7F, the code, two
     * base-128 length digits and the JSON; an upload is 0x7F, the code, four digits and the bytes.
     * They are told apart by the JSON's opening brace where an upload has its third digit.
     */
    public synchronized void receive(byte[] chunk) {
        if (frame.size() == 0 && (chunk.length == 0 || chunk[0] != 0x7F)) {
            return;
        }
        frame.write(chunk, 0, chunk.length);
        byte[] bytes = frame.toByteArray();
        if (bytes.length < 6) {
            return;
        }
        boolean json = bytes[4] == '{';
        int header = json ? 4 : 6;
        int length = bytes[2] * 128 + bytes[3];
        if (!json) {
            length = (length * 128 + bytes[4]) * 128 + bytes[5];
        }
        if (bytes.length < header + length) {
            return;
        }
        frame.reset();
        lastCode = bytes[1];
        byte[] body = Arrays.copyOfRange(bytes, header, header + length);
        if (!json) {
            uploads.put(lastCode, body);
            return;
        }
        try {
            apply(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Keeps each part that a JSON frame carries; the time setting, sent on connect, brings all back. */
    private void apply(String json) throws JSONException {
        lastJson = json;
        JSONObject sent = new JSONObject(json);
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = sent.get(key);
            if (settings.has(key)) {
                settings.put(key, value);
            } else if (key.equals("alarm_clock")) {
                alarms = sent.getJSONArray(key);
            } else if (key.equals("exercise_plan")) {
                JSONArray order = sent.getJSONArray(key);
                for (int i = 0; i < plans.length; i++) {
                    String plan = String.valueOf(order.opt(i));
                    plans[i] = plan.startsWith("{") && !plan.equals("{}") ? new JSONObject(plan) : null;
                }
            } else if (key.startsWith("exercise_plan")) {
                int number = Integer.parseInt(key.substring("exercise_plan".length()));
                if (number >= 1 && number <= plans.length) {
                    plans[number - 1] = value;
                } else {
                    commands.put(key, value);
                }
            } else if (key.equals("exercise_num") && sent.getInt(key) >= 1 && sent.getInt(key) <= plans.length) {
                plans[sent.getInt(key) - 1] = null;
            } else if (key.equals("settime")) {
                JSONObject set = sent.getJSONObject(key);
                sendAll();
                time = set;
            } else {
                commands.put(key, value);
            }
        }
    }

    /** Sends what the clock holds: settings (0x40), alarms (0x41), each stored plan (0x42 to 0x49, 0x4B for the ninth). */
    public void sendAll() throws JSONException {
        send(0x40, new JSONObject().put("setting", settings));
        send(0x41, new JSONObject().put("timer", new JSONObject().put("alarm_clock", alarms)));
        for (int number = 1; number <= plans.length; number++) {
            if (plans[number - 1] != null) {
                send(number == 9 ? 0x4B : 0x41 + number, new JSONObject().put("exercise_plan0" + number, plans[number - 1]));
            }
        }
    }

    /** A reply: its header (0x7F, the command, two base-128 length digits) alone, then the body in 20-byte notifications. */
    public void send(int command, JSONObject body) {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        notify(new byte[]{0x7F, (byte) command, (byte) (bytes.length / 128), (byte) (bytes.length % 128)});
        for (int i = 0; i < bytes.length; i += 20) {
            notify(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20)));
        }
    }

    /** Asks the phone to disconnect (0x50). */
    public void hangUp() {
        notify(new byte[]{0x7F, 0x50});
    }

    private void notify(byte[] value) {
        if (notifying && air != null) {
            air.accept(value);
        }
    }
}
