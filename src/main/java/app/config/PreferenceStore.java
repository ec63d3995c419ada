/*
 * Provides one lazily created PreferenceStore whose public fields hold one-character keys decoded
 * from hex codes, with LinkedHashMaps beside some of them, plus the preferences and editor that
 * getString and putString go through. Nothing here assigns preferences or editor, so a caller must
 * set both before those two methods are used. The static helpers for hex conversion, stream
 * copying and closing, month names, text shortening and time formatting need no instance.
 */
package app.config;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;

public final class PreferenceStore {
    public static PreferenceStore instance = null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    // The code does not tell which of the nine setting codes is which; they are taken in the order
    // of the keys in the clock's settings reply: 22 screen_brightness, 23 screen_color,
    // 26 sub_screen_color, 27 voice_value, 28 voice_tip, 29 temp_unit, 2B chime,
    // 2D infrared_control, 2F hour_clock.
    public String key22 = decodeHex("22");
    public LinkedHashMap map22 = new LinkedHashMap();
    public String key23 = decodeHex("23");
    public LinkedHashMap map23 = new LinkedHashMap();
    public String key24 = decodeHex("24");
    public String key26 = decodeHex("26");
    public LinkedHashMap map26 = new LinkedHashMap();
    public String key27 = decodeHex("27");
    public LinkedHashMap map27 = new LinkedHashMap();
    public String key28 = decodeHex("28");
    public LinkedHashMap map28 = new LinkedHashMap();
    public String key29 = decodeHex("29");
    public LinkedHashMap map29 = new LinkedHashMap();
    public String key2B = decodeHex("2B");
    public LinkedHashMap map2B = new LinkedHashMap();
    public String key2D = decodeHex("2D");
    public LinkedHashMap map2D = new LinkedHashMap();
    public String key2F = decodeHex("2F");
    public LinkedHashMap map2F = new LinkedHashMap();
    public String key03 = decodeHex("03");
    public LinkedHashMap map03 = new LinkedHashMap();
    public String key31 = decodeHex("31");
    public String key32 = decodeHex("32");
    public String key33 = decodeHex("33");


    public String key36 = decodeHex("36");
    public String key37 = decodeHex("37");
    public String key38 = decodeHex("38");

    public String key4C = decodeHex("4C");

    public LinkedHashMap map39 = new LinkedHashMap();

    public String key3A = decodeHex("3A");

    public LinkedHashMap extraMap = new LinkedHashMap();

    /**
     * Unlike the key fields, these keep the two hex digits as text instead of decoding them.
     */
    public String code01 = "01";
    public String code02 = "02";
    public String code03 = "03";


    public PreferenceStore() {
    }

    /**
     * Nothing in the app turns bidirectional scrolling on. MainActivity asks before it sets the
     * preferences, so this reads none of them.
     */
    public boolean getBidirectionalScrolling() {
        return false;
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }

        return instance;
    }


    /**
     * Turns each pair of hex digits into the one char with that code, so "4142" gives "AB"; an
     * odd-length string throws StringIndexOutOfBoundsException on its last pair, and a non-hex
     * pair throws NumberFormatException.
     */
    public static String decodeHex(String hexStr) {
        String unicodeStr = "";
        for (int i = 0; i < hexStr.length(); i += 2) { //每16进制字符占2个字符
            String unicodeLoc = hexStr.substring(i, i + 2);
            int value = Integer.parseInt(unicodeLoc, 16);
            char c = (char) value;
            unicodeStr += c;
        }

        return unicodeStr;


    }


    /**
     * Returns "" for an absent key, so a missing key and a stored empty string look the same to
     * the caller.
     */
    public String getString(String keyStr) {
        return preferences.getString(keyStr, "");
    }

    /**
     * commit writes synchronously, so the value is stored by the time this returns.
     */
    public void putString(String keyStr, String valueStr) {
        editor.putString(keyStr, valueStr);
        editor.commit();
    }

    /**
     * Reads the bytes in pairs and writes the second byte of each pair before the first, each as
     * two lowercase hex digits, so {0x34, 0x12} gives "1234"; the length must be even, since an
     * odd length reads past the end and throws ArrayIndexOutOfBoundsException.
     */
    public static String bytesToHex(byte[] src) {

        StringBuilder stringBuilder = new StringBuilder();
        int realLen = src.length;
        for (int i = 0; i < realLen; i += 2) {
            byte half = src[i + 1];
            String halfOne = Integer.toHexString(half & 0xFF);
            // toHexString drops the leading zero, so values below 0x10 are padded to keep every
            // byte at two digits.
            if (halfOne.length() == 1) {
                stringBuilder.append("0" + halfOne);
            } else {
                stringBuilder.append(halfOne);
            }
            byte halfTwo = src[i];
            String halfTwoStr = Integer.toHexString(halfTwo & 0xFF);
            if (halfTwoStr.length() == 1) {
                stringBuilder.append("0" + halfTwoStr);
            } else {
                stringBuilder.append(halfTwoStr);
            }
        }
        return stringBuilder.toString();
    }


    //file stream
    public static void copyStream(File dest, InputStream is) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024 * 8];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } finally {
            if (os != null) {
                os.close();
            }
            is.close();
        }
    }

    /**
     * Null is ignored, and a failing close is only printed, never rethrown.
     */
    public static void closeQuietly(RandomAccessFile closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore exception
            e.printStackTrace();
        }
    }

    /**
     * Maps 1 to 12 onto three-letter English month abbreviations; any other value gives an empty
     * string.
     */
    public static String monthName(int month) {
        String result = "";

        switch (month) {
            case 1:
                result = "Jan";
                break;
            case 2:
                result = "Feb";
                break;
            case 3:
                result = "Mar";
                break;
            case 4:
                result = "Apr";
                break;
            case 5:
                result = "May";
                break;
            case 6:
                result = "Jun";
                break;
            case 7:
                result = "Jul";
                break;
            case 8:
                result = "Aug";
                break;
            case 9:
                result = "Sep";
                break;
            case 10:
                result = "Oct";
                break;
            case 11:
                result = "Nov";
                break;
            case 12:
                result = "Dec";
                break;
        }

        return result;
    }

    /**
     * Collects uppercase hex digits least significant first by repeated division by 16, then
     * reverses them and pads to two: 300 leaves remainders C, 2, 1, giving "12C". Zero returns
     * early because the loop would not run, and a negative value gives a negative remainder that
     * indexes below the digit table and throws.
     */
    public static String toHex(int integer) {
        if (integer == 0) return "00";
        StringBuilder sb = new StringBuilder(8);
        char ch[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        while (integer != 0) {
            sb.append(ch[integer % 16]);
            integer = integer / 16;
        }

        String result = sb.reverse().toString();
        if (result.length() < 2) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * Weighs characters at 1 for digits, 1.3 for capitals, 0.9 for lower case, 2 beyond ASCII and
     * 1 otherwise, appending while the total is under size. With size 3, "ABCDE" reaches 1.3, 2.6
     * and 3.9, then D becomes "...", giving "ABC..."; the character that crosses the limit is
     * kept, and "..." appears only if characters remain.
     */
    public static String ellipsize(String content, float size) {
        StringBuffer buffer = new StringBuffer();
        char c = 0;
        float curLength = 0;
        for (int i = 0; i < content.length(); i++) {
            c = content.charAt(i);
            if (curLength < size) {
                if (c >= '0' && c <= '9') {
                    curLength += 1;
                } else if (c >= 'A' && c <= 'Z') {
                    curLength += 1.3f;
                } else if (c >= 'a' && c <= 'z') {
                    curLength += 0.9f;
                } else if (c > 0x7F) {
                    curLength += 2;
                } else {
                    curLength += 1;
                }
                buffer.append(c);
            } else {
                buffer.append("...");
                break;
            }
        }
        System.out.println(" --- length : " + curLength);
        return buffer.toString();
    }

    /**
     * Splits the digits of time into two two-digit fields around a colon: 5 gives "00:05", 45
     * gives "00:45", 930 gives "09:30" and 1230 gives "12:30"; strings of five or more characters
     * are returned unchanged.
     */
    public static String formatTime(int time) {
        String dateTime = String.valueOf(time);

        switch (dateTime.length()) {
            case 1:
                dateTime = "00:0" + dateTime;
                break;
            case 2:
                dateTime = "00:" + dateTime;
                break;
            case 3:
                StringBuilder school_start = new StringBuilder();
                school_start.append("0");
                school_start.append(dateTime, 0, 1);
                school_start.append(":");
                school_start.append(dateTime, 1, dateTime.length());
                dateTime = school_start.toString();
                break;
            case 4:
                StringBuilder school_start_2 = new StringBuilder();
                school_start_2.append(dateTime, 0, 2);
                school_start_2.append(":");
                school_start_2.append(dateTime, 2, dateTime.length());
                dateTime = school_start_2.toString();
                break;
        }

        System.out.println("time: " + dateTime);

        return dateTime;
    }

}
