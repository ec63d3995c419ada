/*
 * Rebuilds device replies that arrive over several BLE frames and applies each finished reply to
 * stored settings. The state lives in one-element arrays passed in by the creator, so it persists
 * between onData calls. A header frame holds the 7F marker, a command byte and two base-128 length
 * digits. Later frames add to the body until it reaches that length; the body is then decoded as
 * UTF-8 and handled by command, and the state is reset. One header closes the GATT connection
 * instead of starting a reply.
 */
package app.ble;

import android.util.Log;

import com.vise.baseble.exception.BleException;

import app.ble.callback.BleResultCallback;
import app.ble2.DeviceConnection;
import app.config.ConfigStore;
import app.listener.ConnectionStatusListener;

import app.voice.calendarview.DimensionUtils;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReplyAssembler implements BleResultCallback {
    public final BleConnector owner;
    /**
     * Only element 0 is used; it is true while a reply is being collected.
     */
    public final boolean[] replyStarted;
    /**
     * command[0] is set to -1 after each finished or dropped reply, and both the header and
     * continuation paths check it.
     */
    public final int[] command;
    /**
     * lengths[0] is the expected body length from the header, and lengths[1] counts the body bytes
     * received so far.
     */
    public final int[] lengths;
    /**
     * buffer[0] holds the body so far, one char per byte; it is reset to an empty string, since
     * appending a null element would add the text null.
     */
    public final String[] buffer;

    public ReplyAssembler(BleConnector owner, boolean[] replyStarted, int[] command, int[] lengths, String[] buffer) {
        this.owner = owner;
        this.replyStarted = replyStarted;
        this.command = command;
        this.lengths = lengths;
        this.buffer = buffer;
    }

    @Override // app.ble.callback.BleResultCallback
    public final void onError(BleException bleException) {
        // Read failures are only logged, and the reply state is left as it is.
        Log.e("test", "去读设备失败--onFailure： " + bleException);
    }

    @Override // app.ble.callback.BleResultCallback
    public final void onData(byte[] value) {
        StringBuffer stringBuffer;
        // Each byte becomes one char, so chars count bytes; the whole body is decoded as UTF-8 once
        // it is complete.
        String str = new String(value, StandardCharsets.ISO_8859_1);
        // While no reply is in progress, frames shorter than two bytes are ignored.
        if (!this.replyStarted[0]) {
            if (str.length() >= 2) {
                char[] charArray = str.toCharArray();
                stringBuffer = new StringBuffer();
                for (int i = 0; i < charArray.length; i++) {
                    // Each char becomes hex digits, padded to two, so hex offsets are twice the
                    // char positions.
                    String hexString = Integer.toHexString(charArray[i]);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    stringBuffer.append(hexString);
                }
                String hex = stringBuffer.toString();
                // The first two bytes as four hex digits pick the command; Integer.toHexString
                // gives lowercase digits, so bytes 7F 43 become 7f43.
                String header = hex.substring(0, 4);

                // Headers 7F 40 through 7F 4B set command to their second byte, 64 through 75; an
                // unlisted header sets nothing here.
                switch (header) {
                    case "7f40":
                    case "7F40":
                        this.replyStarted[0] = true;
                        this.command[0] = 64;
                        break;
                    case "7f41":
                    case "7F41":
                        this.replyStarted[0] = true;
                        this.command[0] = 65;
                        break;
                    case "7f42":
                    case "7F42":
                        this.replyStarted[0] = true;
                        this.command[0] = 66;
                        break;
                    case "7f43":
                    case "7F43":
                        this.replyStarted[0] = true;
                        this.command[0] = 67;
                        break;
                    case "7f44":
                    case "7F44":
                        this.replyStarted[0] = true;
                        this.command[0] = 68;
                        break;
                    case "7f45":
                    case "7F45":
                        this.replyStarted[0] = true;
                        this.command[0] = 69;
                        break;
                    case "7f46":
                    case "7F46":
                        this.replyStarted[0] = true;
                        this.command[0] = 70;
                        break;
                    case "7f47":
                    case "7F47":
                        this.replyStarted[0] = true;
                        this.command[0] = 71;
                        break;
                    case "7f48":
                    case "7F48":
                        this.replyStarted[0] = true;
                        this.command[0] = 72;
                        break;
                    case "7f49":
                    case "7F49":
                        this.replyStarted[0] = true;
                        this.command[0] = 73;
                        break;
                    case "7f4a":
                    case "7F4A":
                        this.replyStarted[0] = true;
                        this.command[0] = 74;
                        break;
                    case "7f4b":
                    case "7F4B":
                        this.replyStarted[0] = true;
                        this.command[0] = 75;
                        break;
                    case "7f50":
                    // This header disconnects and then closes the GATT, clears the connected flag
                    // and reports status 2003. It leaves replyStarted, command, lengths and buffer
                    // untouched.
                    case "7F50": {
                        BleConnector connector = this.owner;
                        System.out.println("测试断开蓝牙");
                        // Disconnect and close the GATT connection through reflection
                        try {
                            DeviceConnection connection = connector.connection;
                            if (connection != null) {
                                // getMethod throws rather than returning null when a method is
                                // missing, so a missing method goes to the catch below and neither
                                // call runs.
                                Method disconnect = connection.gatt.getClass().getMethod("disconnect");
                                Method close = connector.connection.gatt.getClass().getMethod("close");
                                if (disconnect != null) {
                                    disconnect.invoke(connector.connection.gatt);
                                }
                                if (close != null) {
                                    close.invoke(connector.connection.gatt);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("refreshServices()", "An exception occured while refreshing device");
                        }
                        // These steps run even when the connection is null or the reflective calls
                        // fail.
                        connector.scanning = false;
                        ((ConnectionStatusListener) this.owner.listener).onStatusChanged(2003);
                        return;
                    }
                    default:
                        break;
                }
                // Length parsing needs the four header bytes and a recognized command. Example: 7F
                // 41 01 05 gives lengths[0] = 1 * 128 + 5 = 133.
                if (str.length() >= 4 && this.command[0] != -1) {
                    String substring2 = hex.substring(4, 6);
                    String substring3 = hex.substring(6, 8);
                    this.lengths[0] = Integer.valueOf(substring2, 16) * 128 + Integer.valueOf(substring3, 16);
                    // Bytes after the four header bytes in the same frame start the body.
                    if (str.length() > 4) {
                        substring2 = str.substring(4);
                        StringBuilder append = new StringBuilder();
                        this.buffer[0] = append.append(this.buffer[0]).append(substring2).toString();
                        // One char per byte, so this counts bytes as later frames do.
                        this.lengths[1] = this.lengths[1] + substring2.length();
                        System.out.println("和头部在同一报文的长度：" + this.lengths[1] + " " + substring2);
                        // A body that is whole, or past its length, in this frame is finished as an
                        // empty continuation frame would finish it.
                        if (this.lengths[1] >= this.lengths[0]) {
                            // The recursive call takes the continuation path and adds zero bytes,
                            // so an exact total completes the reply and a larger one drops it.
                            onData(new byte[0]);
                        }
                    }
                }
            }
        } else if (this.command[0] != -1) {
            // Continuation frames count raw bytes, so lengths[1] matches the header's byte count.
            this.lengths[1] = this.lengths[1] + value.length;
            System.out.println("recv_length[0]: " + this.lengths[0] + " " + this.lengths[1]);
            // Frames are kept only while the total stays within the expected length. Completion
            // needs an exact match; a reply that runs past its length, or has a length of 0, is
            // dropped so that the next header starts a new one.
            if (this.lengths[0] > 0 && this.lengths[1] <= this.lengths[0]) {
                StringBuilder append2 = new StringBuilder();
                this.buffer[0] = append2.append(this.buffer[0]).append(str).toString();
                if (this.lengths[1] == this.lengths[0]) {
                    // replyStarted and the received count are reset before the body is handled;
                    // buffer and command are cleared only after the switch.
                    this.replyStarted[0] = false;
                    this.lengths[1] = 0;
                    System.out.println("------------" + this.buffer[0]);
                    // The collected chars map back to the original bytes through ISO-8859-1, and
                    // those bytes are then decoded as UTF-8, so a multi-byte character split
                    // across frames comes out whole.
                    String childString = new String(this.buffer[0].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    System.out.println("head_int[0]: " + this.command[0]);
                    // The shared DimensionUtils instance is created here if absent, before any
                    // sync call.
                    if (DimensionUtils.instance == null) {
                        DimensionUtils.instance = new DimensionUtils();
                    }

                    int head = this.command[0];

                    System.out.println("syncConfig ... " + head);
                    switch (head) {
                        case 64:
                            try {
                                // Each field is read from the setting object and stored through
                                // ConfigStore in turn. Through optInt and optJSONArray, missing
                                // numbers read as 0 and missing arrays as null. A missing setting
                                // object or any other failure ends the case, and fields stored
                                // before it stay stored.
                                JSONObject json = new JSONObject(childString);
                                System.out.println("sysncSetting: " + json.toString());
                                ConfigStore.getInstance();
                                int number = json.getJSONObject("setting").optInt("screen_brightness");
                                ConfigStore.setScreenBrightness(number);

                                ConfigStore.getInstance();
                                JSONArray array = json.getJSONObject("setting").optJSONArray("screen_color");
                                ConfigStore.setScreenColor(array);

                                ConfigStore.getInstance();
                                array = json.getJSONObject("setting").optJSONArray("sub_screen_color");
                                ConfigStore.setSubScreenColor(array);

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("voice_value");
                                ConfigStore.setVoiceValue(number);

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("voice_tip");
                                ConfigStore.setVoiceTip(number);

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("temp_unit");
                                ConfigStore.setTempUnit(number);

                                ConfigStore.getInstance();
                                array = json.getJSONObject("setting").optJSONArray("chime");
                                ConfigStore.setChime(array);

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("chime_switch");
                                ConfigStore.setChimeSwitch(number);

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("infrared_control");
                                ConfigStore.setInfraredControl(number);

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("voice_control");
                                // voice_control is written into the stored config JSON and
                                // committed through the editor directly, not through a setter.
                                ConfigStore.config.getJSONObject("setting").put("voice_control", number);
                                ConfigStore.editor.putString("cfg", ConfigStore.config.toString());
                                ConfigStore.editor.commit();

                                ConfigStore.getInstance();
                                number = json.getJSONObject("setting").optInt("hour_clock");
                                ConfigStore.setHourClock(number);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 65:
                            try {
                                System.out.println("syncAlarm_Clock ..." + childString);
                                // A missing timer object or alarm_clock array throws, and then
                                // nothing is stored.
                                JSONObject timerJson = new JSONObject(childString);
                                JSONArray alarms = timerJson.getJSONObject("timer").getJSONArray("alarm_clock");
                                ConfigStore.getInstance();
                                ConfigStore.setTimerAlarmClock(alarms);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 66:
                            // Commands 66 to 73 sync categories 1 to 8, command 74 passes 74 and
                            // command 75 passes 9.
                            DimensionUtils.syncCategory(1, childString);
                            break;
                        case 67:
                            DimensionUtils.syncCategory(2, childString);
                            break;
                        case 68:
                            DimensionUtils.syncCategory(3, childString);
                            break;
                        case 69:
                            DimensionUtils.syncCategory(4, childString);
                            break;
                        case 70:
                            DimensionUtils.syncCategory(5, childString);
                            break;
                        case 71:
                            DimensionUtils.syncCategory(6, childString);
                            break;
                        case 72:
                            DimensionUtils.syncCategory(7, childString);
                            break;
                        case 73:
                            DimensionUtils.syncCategory(8, childString);
                            break;
                        case 74:
                            DimensionUtils.syncCategory(74, childString);
                            break;
                        case 75:
                            DimensionUtils.syncCategory(9, childString);
                            break;
                        default:
                            break;
                    }
                    // These run after every completed reply, including one whose JSON in case 64
                    // or 65 failed to parse, and then status 3001 is reported.
                    this.buffer[0] = "";
                    this.command[0] = -1;
                    ((ConnectionStatusListener) this.owner.listener).onStatusChanged(3001);
                }
            } else {
                // A dropped reply resets all four state values and reports no status.
                this.replyStarted[0] = false;
                this.lengths[1] = 0;
                this.buffer[0] = "";
                this.command[0] = -1;
            }
        }
    }
}
