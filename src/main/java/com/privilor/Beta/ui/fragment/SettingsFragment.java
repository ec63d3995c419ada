/*
 * Builds the device settings screen, fills its controls from the JSON held in ConfigStore, and
 * turns each change into a store update plus a send over the BleConnector singleton on a new
 * thread. onCreateView finds and wires the views, collapses both colour panels and then calls
 * applySettings, so the listeners are already attached when stored values are pushed into the
 * controls. Most taps only show a progress dialog while transport.scanning is false. The
 * voice-tip, temperature-unit, screen-colour and chime paths each write ConfigStore, put the new
 * value into one PreferenceStore map and send that map with its matching key. A picked image is
 * instead shrunk to 320x480 RGB_565 and sent as raw bytes under key4C.
 */
package com.privilor.Beta.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.RulerSeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.alarm.ChimeDialog;
import app.alarm.ColorPickerDialog;
import app.alarm.SimpleTextDialog;

import app.alarm.listeners.BrightnessSeekBarListener;
import app.alarm.listeners.HourClockCheckListener;
import app.alarm.listeners.InfraredCheckListener;
import app.alarm.listeners.PopupDismissClickListener;
import app.alarm.listeners.SettingsFragmentTouchGuard;
import app.alarm.listeners.SettingsFragmentTouchListener;
import app.alarm.listeners.SettingsTouchListener;
import app.alarm.listeners.SupportContactClickListener;
import app.alarm.listeners.VoiceSeekBarListener;

import app.ble.BleConnector;
import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fragment is also its own click listener. onClick dispatches on view id for the toggles,
 * buttons and standby image entry registered in onCreateView.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    public TextView titleLabel;
    public LinearLayout screenColorPanel;
    public TextView screenColorToggle;
    public RulerSeekBar brightnessSeekBar;
    public TextView brightnessValue;
    public TextView colorDialogButton;
    public LinearLayout subScreenColorPanel;
    public TextView subScreenColorToggle;
    public TextView voiceValue;
    public RulerSeekBar voiceSeekBar;
    public TextView voiceLabel;
    public Button voiceTipOneButton;
    public Button voiceTipTwoButton;
    public Button voiceTipThreeButton;
    public Button fahrenheitButton;
    public Button celsiusButton;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch infraredSwitch;
    public Switch clock24Switch;
    public TextView chimeButton;
    public TextView moreButton;
    /**
     * True while the main screen colour panel is shown. onClick reads it to choose between
     * collapse and expand, and collapseScreenColorPanel resets it to false.
     */
    public boolean screenColorExpanded = false;
    /**
     * Same role as screenColorExpanded, for the sub screen colour panel.
     */
    public boolean subScreenColorExpanded = false;
    /**
     * Holds ConfigStore.getInstance() from onCreateView; every other method reads the static
     * ConfigStore.config instead.
     */
    public ConfigStore settingConfig;
    /**
     * Inflated once and kept across calls to onCreateView, so a later call reuses the same views
     * and attaches fresh listeners to them.
     */
    public View rootView;
    /**
     * The BleConnector singleton. Its scanning flag gates most taps, and every send from this
     * screen goes through it.
     */
    public BleConnector transport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when rootView is null keeps the existing view tree, and with it the
        // controls' current state, when the view is created again.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.layout_fragment_settings, container, false);
        }

        System.out.println(" getContext().getAssets(): "+DebugApp.instance.getAssets());


        // Fetched before any listener can fire, since applySettings below may already trigger
        // listeners that send.
        transport =BleConnector.getInstance();

        titleLabel = rootView.findViewById(R.id.title);
        screenColorPanel = rootView.findViewById(R.id.screen_color_group);
        screenColorToggle = rootView.findViewById(R.id.screen_color_toggle);
        screenColorToggle.setOnClickListener(this);
        subScreenColorToggle = rootView.findViewById(R.id.sub_screen_color_toggle);
        subScreenColorToggle.setOnClickListener(this);
        brightnessValue = rootView.findViewById(R.id.brightness_value);
        brightnessSeekBar = rootView.findViewById(R.id.brightness_seek);
        brightnessSeekBar.setOnTouchListener(new SettingsFragmentTouchListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        colorDialogButton = rootView.findViewById(R.id.color_dialog_btn);
        colorDialogButton.setOnClickListener(this);
        subScreenColorPanel = rootView.findViewById(R.id.sub_screen_color_group);
        voiceValue = rootView.findViewById(R.id.voice_value);
        voiceSeekBar = rootView.findViewById(R.id.voice_seek);
        voiceSeekBar.setOnTouchListener(new SettingsFragmentTouchGuard(this));
        voiceSeekBar.setOnSeekBarChangeListener(new VoiceSeekBarListener(this));
        voiceLabel = rootView.findViewById(R.id.voice_label);
        voiceTipOneButton = rootView.findViewById(R.id.voice_toast_1);
        voiceTipOneButton.setOnClickListener(this);
        voiceTipTwoButton = rootView.findViewById(R.id.voice_toast_2);
        voiceTipTwoButton.setOnClickListener(this);
        voiceTipThreeButton = rootView.findViewById(R.id.voice_toast_3);
        voiceTipThreeButton.setOnClickListener(this);
        PreferenceStore.getInstance();
        voiceTipThreeButton.setVisibility(View.VISIBLE);
        fahrenheitButton = rootView.findViewById(R.id.temp_unit_fahrenheit);
        fahrenheitButton.setOnClickListener(this);
        celsiusButton = rootView.findViewById(R.id.temp_unit_celsius);
        celsiusButton.setOnClickListener(this);
        infraredSwitch = rootView.findViewById(R.id.infrared_switch);
        // All change listeners are attached before applySettings runs at the end of this method.
        infraredSwitch.setOnCheckedChangeListener(new InfraredCheckListener(this));
        clock24Switch = rootView.findViewById(R.id.clock_hour_switch);
        clock24Switch.setOnTouchListener(new SettingsTouchListener(this));
        clock24Switch.setOnCheckedChangeListener(new HourClockCheckListener(this));
        chimeButton = rootView.findViewById(R.id.chime_btn);
        chimeButton.setOnClickListener(this);
        moreButton = rootView.findViewById(R.id.more_btn);
        moreButton.setOnClickListener(this);
        // The standby image entry is looked up only to attach the click handler and is not kept in
        // a field.
        rootView.findViewById(R.id.standby_image_btn).setOnClickListener(this);

        titleLabel.setTypeface(ThemeAssets.getInstance().helveticaBold);
        screenColorToggle.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        subScreenColorToggle.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        brightnessValue.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        colorDialogButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        voiceValue.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        voiceLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        voiceTipOneButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        voiceTipTwoButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        voiceTipThreeButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        fahrenheitButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        celsiusButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        infraredSwitch.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        clock24Switch.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        chimeButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        moreButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);

        // Both panels start hidden with their flags false, whatever state the kept rootView had.
        collapseSubScreenColorPanel();
        collapseScreenColorPanel();

        settingConfig = ConfigStore.getInstance();
        System.out.println("configSetting: "+settingConfig.toString());

        // applySettings stops at the first missing or mistyped key. The exception is only printed,
        // so controls after that key keep their current state and the view is still returned.
        try {
            applySettings();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * The collapsed look is the reverse of the expand branch in onClick: drawableSeventeenth
     * instead of drawableSixteenth, regular instead of bold, GONE instead of VISIBLE. Clearing the
     * flag first makes the next tap expand.
     */
    public void collapseScreenColorPanel() {
        screenColorExpanded = false;
        screenColorToggle.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSeventeenth, null);
        screenColorToggle.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        screenColorPanel.setVisibility(View.GONE);
    }

    /**
     * Same as collapseScreenColorPanel, for the sub screen panel and its own flag.
     */
    public void collapseSubScreenColorPanel() {
        subScreenColorExpanded = false;
        subScreenColorToggle.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSeventeenth, null);
        subScreenColorToggle.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        subScreenColorPanel.setVisibility(View.GONE);
    }

    /**
     * Reads the setting object from ConfigStore.config and pushes each value into its control.
     * Each getJSONObject and getInt throws JSONException for a missing key, and onCreateView
     * catches it.
     */
    public void applySettings() throws JSONException {
        // setProgress and setChecked may run the listeners attached in onCreateView when the
        // stored value differs from the control's current one.
        brightnessSeekBar.setProgress(ConfigStore.config.getJSONObject("setting").getInt("screen_brightness"));
        voiceSeekBar.setProgress(ConfigStore.config.getJSONObject("setting").getInt("voice_value"));
        int voiceTip = ConfigStore.config.getJSONObject("setting").getInt("voice_tip");
        // voice_tip 1 and 2 pick their own buttons. Any other number, 3 or anything unexpected,
        // highlights the third.
        if (voiceTip == 1) {
            selectVoiceTipOne();
        } else if (voiceTip == 2) {
            selectVoiceTipTwo();
        } else {
            selectVoiceTipThree();
        }
        // temp_unit 1 is Celsius; every other value, such as the 2 written by the Fahrenheit
        // button, shows Fahrenheit.
        if (ConfigStore.config.getJSONObject("setting").getInt("temp_unit") == 1) {
            selectCelsius();
        } else {
            selectFahrenheit();
        }
        // Any non-zero infrared_control, not just 1, turns the switch on.
        if (ConfigStore.config.getJSONObject("setting").getInt("infrared_control") == 0) {
            infraredSwitch.setChecked(false);
        } else {
            infraredSwitch.setChecked(true);
        }
        // The switch is checked for every hour_clock value except 24, so 24 shows unchecked and 12
        // checked.
        if (ConfigStore.config.getJSONObject("setting").getInt("hour_clock") == 24) {
            clock24Switch.setChecked(false);
        } else {
            clock24Switch.setChecked(true);
        }
    }

    /**
     * Returns the DATA column of the first row matching uri and the optional selection, or null
     * when the query gives no cursor or no rows. getColumnIndexOrThrow throws
     * IllegalArgumentException if the provider has no such column. The finally block closes the
     * cursor on every path.
     */
    public static String getDataColumn(FragmentActivity activity, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String str;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                str = null;
            } else {
                str = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }

            return str;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Target frame for standby images is 480 high by 320 wide. At 2 bytes per RGB_565 pixel this
     * gives the 307200-byte buffer in onActivityResult.
     */
    private static int image_max_height = 480;
    private static int image_max_width = 320;
    /**
     * 压缩图片大小 并转换图片格式
     */


    public Bitmap decodeScaledBitmap(Uri selectedImage) throws FileNotFoundException {
        // Decodes the image in two passes: first only its size, then a subsampled bitmap. The
        // result is scaled to exactly image_max_width by image_max_height. A FileNotFoundException
        // from openInputStream, or any other throwable, reaches the caller.
        try {
            ContentResolver resolver = getActivity().getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;

            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            //当系统内存不够时候图片自动被回收
            BitmapFactory.decodeStream(resolver.openInputStream(selectedImage), null, options);

            // Worked example: a 1000x1500 picture gives heightRatio ceil(1500/480) = 4 and
            // widthRatio ceil(1000/320) = 4, so inSampleSize becomes 4. A 300x400 picture gives 1
            // and 1, and the sample size is left at its default.
            int heightRatio = (int) Math.ceil((float) options.outHeight / (float) image_max_height);
            int widthRatio = (int) Math.ceil((float) options.outWidth / (float) image_max_width);


            // The larger ratio wins, so the side that overflows most is reduced enough. On a tie
            // widthRatio is used, which is the same number.
            if (heightRatio > 1 || widthRatio > 1) {
                if (heightRatio > widthRatio) {
                    options.inSampleSize = heightRatio;
                } else {
                    options.inSampleSize = widthRatio;
                }
            }
            // Clearing the flag makes the next decode return real pixels.
            options.inJustDecodeBounds = false;

            // A second stream is opened because the bounds pass has already read the first one.
            Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(selectedImage), null, options);

            // The decoder rounds the sample size down to a power of two and keeps the image's own
            // shape and alpha, so the frame is made exactly 320 wide, 480 high and RGB_565 here.
            return Bitmap.createScaledBitmap(bitmap, image_max_width, image_max_height, true).copy(Bitmap.Config.RGB_565, false);
        } catch (Throwable th) {
            throw th;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result is handled as a picked image, whatever requestCode holds; a cancelled
        // picker leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            uri.getPath();
            String path = null;

//           首先获取路径
            FragmentActivity activity = getActivity();
            // The branches below only work out a file path for the log line. The bitmap is decoded
            // from uri itself, so a null path does not stop the upload.
            if (DocumentsContract.isDocumentUri(activity, uri)) {
//                如果是document 类型的Uri，则通过document id 处理
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
//                    外部存储提供器
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Example: the document id primary:DCIM/a.jpg splits into type primary and
                    // DCIM/a.jpg, giving the external storage root plus /DCIM/a.jpg. Any other
                    // volume leaves path null.
                    String[] split = docId.split(":");
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())
                        && TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(uri))) {
//                    下载内容提供器
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Only a numeric downloads document id names a row here. Another, such as
                    // "msf:12", leaves the path unknown, and the image is still read from the uri.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getDataColumn(activity, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
//                    多媒体提供器
                    String id = DocumentsContract.getDocumentId(uri);
                    // Example: the id image:42 selects the images table and the row whose _ID is
                    // 42.
                    String[] split = id.split(":");
                    String type = split[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    // The _ID column name is the same in the three media tables, so this selection
                    // also serves video and audio rows.
                    String select = MediaStore.Images.Media._ID + "=?";
                    String[] selectArg = new String[]{split[1]};
                    path = getDataColumn(activity, contentUri, select, selectArg);

                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {//如果是content类型的uri ，则使用普通方式处理
                // A plain content uri is asked directly for its DATA column, which may come back
                // null.
                path = getDataColumn(activity, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {//如果是file类型的Uri，直接获取图片路径
                path = uri.getPath();
            }

            System.out.println("path: "+ path);



            // Any exception from here on, such as a failed decode or file write, skips the send
            // and is only printed.
            try {
                Bitmap bitmap = decodeScaledBitmap(uri);

                System.out.println("bitmap.size: "+ bitmap.getByteCount());

                // 480 * 320 * 2 = 307200 bytes, which is the 320x480 bitmap at 2 bytes per RGB_565
                // pixel.
                ByteBuffer dst = ByteBuffer.allocate(480 * 320 * 2);
                // copyPixelsToBuffer fills dst from position 0 with the bitmap's raw pixels.
                // decodeScaledBitmap yields 320x480 RGB_565, so they fill it exactly.
                bitmap.copyPixelsToBuffer(dst);
                byte[] ar = dst.array();
                // pixels is a separate copy of the same 307200 bytes, so the swap below and the
                // sending thread work on it alone.
                byte[] pixels = new byte[480*320*2];
                System.arraycopy(ar,0,pixels,0,480*320*2);

//                写入文件
                File file = new File(DebugApp.instance.getExternalFilesDir("").getAbsolutePath() +"/test1.txt");
                // Two hex dumps are written to the app's external files directory: test1.txt
                // before the byte swap and test2.txt after it.
                File file2 = new File(DebugApp.instance.getExternalFilesDir("").getAbsolutePath() +"/test2.txt");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
                fileOutputStream.write(PreferenceStore.bytesToHex(pixels).getBytes());
//        值修改部分  翻转
                for (int i=0;i<pixels.length; i+=2) {
                    byte tmp = pixels[i];
                    pixels[i] = pixels[i+1];
                    pixels[i+1] = tmp;
                }
                new String(pixels);

                fileOutputStream2.write(PreferenceStore.bytesToHex(pixels).getBytes());
                fileOutputStream.close();
                fileOutputStream2.close();

                // The swapped bytes are sent off the main thread under PreferenceStore's key4C.
                new Thread(() -> {
                    transport.sendPacket(PreferenceStore.getInstance().key4C, pixels);
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Dispatches on view id. The two panel toggles and more_btn work regardless of
     * transport.scanning. Every other handled id first checks it and, when it is false, shows the
     * progress dialog and returns with nothing changed. getContext() must be a MainActivity for
     * that cast.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {Log.e("test","----"+view.getId());
        switch (view.getId()) {

            case R.id.screen_color_toggle:
                // The flag alone decides the direction, so it must stay in step with the panel's
                // visibility. collapseScreenColorPanel and this expand branch change both
                // together.
                if (this.screenColorExpanded) {
                    collapseScreenColorPanel();
                } else {
                    this.screenColorExpanded = true;
                    this.screenColorToggle.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSixteenth, null);
                    screenColorToggle.setTypeface(ThemeAssets.getInstance().helveticaBold);
                    this.screenColorPanel.setVisibility(View.VISIBLE);
                    break;
                }

             break;
            case R.id.sub_screen_color_toggle:
                // Same toggle logic for the sub screen panel and its own flag.
                if (this.subScreenColorExpanded) {
                    collapseSubScreenColorPanel();
                } else {
                    this.subScreenColorExpanded = true;
                    this.subScreenColorToggle.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSixteenth, null);
                    subScreenColorToggle.setTypeface(ThemeAssets.getInstance().helveticaBold);
                    this.subScreenColorPanel.setVisibility(View.VISIBLE);
                    break;
                }

                break;
            case R.id.voice_toast_1:Log.e("test","----2"+view.getId());
                // With scanning false, nothing is selected, stored or sent.
                if(!transport.scanning) {
                    ((MainActivity)getContext()).showProgressDialog();
                    return;
                }
                // The buttons are repainted before the stored value is checked, so a tap on the
                // tip already chosen only repaints and sends nothing.
                selectVoiceTipOne();
                try {
                    ConfigStore.getInstance();
                    // Only a change is stored and sent: ConfigStore gets 1, map28's voice_tip gets
                    // 1, and map28 goes out under key28 on a new thread, off the UI thread.
                    if (ConfigStore.config.getJSONObject("setting").getInt("voice_tip") != 1) {
                        ConfigStore.getInstance().setVoiceTip(1);
                        PreferenceStore.getInstance().map28.put("voice_tip",1);
                        new Thread(() -> {
                            transport.sendJson(PreferenceStore.getInstance().map28, PreferenceStore.getInstance().key28);
                        }).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                break;
            case R.id.voice_toast_2:Log.e("test","----3"+view.getId());
                if(!transport.scanning) {
                    ((MainActivity)getContext()).showProgressDialog();
                    return;
                }

                selectVoiceTipTwo();
                try {
                    ConfigStore.getInstance();
                    // Same flow as the first tip, with value 2 in ConfigStore and map28.
                    if (ConfigStore.config.getJSONObject("setting").getInt("voice_tip") != 2) {
                        ConfigStore.getInstance().setVoiceTip(2);
                        PreferenceStore.getInstance().map28.put("voice_tip",2);
                        new Thread(() -> {
                            transport.sendJson(PreferenceStore.getInstance().map28, PreferenceStore.getInstance().key28);
                        }).start();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

                break;
            case R.id.voice_toast_3:Log.e("test","----4"+view.getId());
                if(!transport.scanning) {
                    ((MainActivity)getContext()).showProgressDialog();
                    return;
                }

                selectVoiceTipThree();
                try {
                    ConfigStore.getInstance();
                    // Same flow again, with value 3.
                    if (ConfigStore.config.getJSONObject("setting").getInt("voice_tip") != 3) {
                        ConfigStore.getInstance().setVoiceTip(3);
                        PreferenceStore.getInstance().map28.put("voice_tip",3);
                        new Thread(() -> {
                            transport.sendJson(PreferenceStore.getInstance().map28, PreferenceStore.getInstance().key28);
                        }).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
             break;
            case R.id.temp_unit_fahrenheit:Log.e("test","----6"+view.getId());
                if(!transport.scanning) {
                    ((MainActivity)getContext()).showProgressDialog();
                    return;
                }

                selectFahrenheit();
                try {
                    ConfigStore.getInstance();
                    int fahrenheit = ConfigStore.config.getJSONObject("setting").getInt("temp_unit");System.out.println("fahrenheit : "+fahrenheit);
                    // Fahrenheit is stored as 2, which matches applySettings treating every value
                    // other than 1 as Fahrenheit. The change goes out in map29 under key29.
                    if (fahrenheit != 2) {
                        ConfigStore.getInstance().setTempUnit(2);
                        PreferenceStore.getInstance().map29.put("temp_unit",2);
                        new Thread(() -> {
                            transport.sendJson(PreferenceStore.getInstance().map29, PreferenceStore.getInstance().key29);
                        }).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
               break;
            case R.id.temp_unit_celsius:Log.e("test","----7"+view.getId());
                if(!transport.scanning) {
                    ((MainActivity)getContext()).showProgressDialog();
                    return;
                }

                selectCelsius();
                try {
                    ConfigStore.getInstance();
                    // Celsius is stored as 1 and sent the same way through map29 and key29.
                    if (ConfigStore.config.getJSONObject("setting").getInt("temp_unit") != 1) {
                        ConfigStore.getInstance().setTempUnit(1);
                        PreferenceStore.getInstance().map29.put("temp_unit",1);
                        new Thread(() -> {
                            transport.sendJson(PreferenceStore.getInstance().map29, PreferenceStore.getInstance().key29);
                        }).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

              break;
            case R.id.color_dialog_btn:Log.e("test","----1"+view.getId());
                // Any exception while building the colour dialog is printed and the tap ends. The
                // break statements in both try and catch keep the case from falling into
                // chime_btn.
                try {
                    if(!transport.scanning) {
                        ((MainActivity)getContext()).showProgressDialog();
                        return;
                    }
                    showScreenColorDialog();


                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }



            case R.id.chime_btn:Log.e("test","----5"+view.getId());
                // A JSONException from reading the stored chime list is printed and no dialog
                // appears. The breaks stop fall-through into standby_image_btn.
                try {
                    if(!transport.scanning) {
                        ((MainActivity)getContext()).showProgressDialog();
                        return;
                    }

                    showChimeDialog();
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            // Asks the system for an image; onActivityResult uploads the picked one.
            case R.id.standby_image_btn:
                if(!transport.scanning) {
                    ((MainActivity)getContext()).showProgressDialog();
                    return;
                }
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                break;
            case R.id.more_btn:

                // Not gated on transport.scanning. The close view dismisses the popup, and the
                // left and right texts share one SupportContactClickListener bound to this
                // fragment.
                SimpleTextDialog morePopup = new SimpleTextDialog(getActivity());
                PopupDismissClickListener dismissClickListener =  new PopupDismissClickListener(morePopup);
                morePopup.closeView.setOnClickListener(dismissClickListener);
                SupportContactClickListener supportContactClickListener = new SupportContactClickListener(this);
                morePopup.leftTextView.setOnClickListener(supportContactClickListener);
                morePopup.rightTextView.setOnClickListener(supportContactClickListener);
                morePopup.getWindow().setGravity(Gravity.BOTTOM);
                morePopup.show();
             break;
        }
    }


    /**
     * Opens a ColorPickerDialog seeded with the stored screen_color and sub_screen_color arrays
     * and wires its five views to one listener. optJSONArray yields null for a missing colour
     * array, and that null is passed on to the dialog.
     */
    public void showScreenColorDialog() throws JSONException {
        try {
            JSONArray topPresetDefaultColor = new JSONArray();
            JSONArray bottomPresetDefaultColor = new JSONArray();

            int pre_color_int = 0;
            int pre_color_sub_int = 0;
            ConfigStore.getInstance();
            topPresetDefaultColor = ConfigStore.config.optJSONObject("setting").optJSONArray("screen_color");
            ConfigStore.getInstance();
            bottomPresetDefaultColor = ConfigStore.config.optJSONObject("setting").optJSONArray("sub_screen_color");

            // get(0) must be an Integer for the cast; the two ints are only printed.
            if (topPresetDefaultColor != null) {
                pre_color_int = (int) topPresetDefaultColor.get(0);
            }

            if (bottomPresetDefaultColor != null) {
                pre_color_sub_int = (int) bottomPresetDefaultColor.get(0);
            }
            System.out.println("pre_color_int: " + pre_color_int + " pre_color_sub_int:" + pre_color_sub_int);

            final ColorPickerDialog colorDialog = new ColorPickerDialog(getActivity(), topPresetDefaultColor, bottomPresetDefaultColor);
            // top_color and bottom_color are reused across taps and cleared at the start of each
            // one. color keeps the last array built for each side: [0] for the main screen, [1]
            // for the sub screen.
            ArrayList<Integer> top_color = new ArrayList<>();
            ArrayList<Integer> bottom_color = new ArrayList<>();
            JSONArray[] color = new JSONArray[2];
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    top_color.clear();
                    bottom_color.clear();
                    switch (view.getId()) {
                        // Cancel only dismisses. The colour taps below store and send at once and
                        // leave the dialog open.
                        case R.id.color_cancel_btn:
                            colorDialog.dismiss();
                            break;
                        case R.id.screen_color_default:
                            try {
                                // Both main screen options lose their mark before the tapped one
                                // gets drawableFirst, so exactly one shows as chosen.
                                colorDialog.topPresetView.setCompoundDrawables(null, null, null, null);
                                colorDialog.topDefaultView.setCompoundDrawables(null, null, null, null);
                                ((TextView) view).setCompoundDrawables(ThemeAssets.getInstance().drawableFirst, null, null, null);
                                // The default is stored as [257, 257, 257]; the preset case uses
                                // [256, 256, 256].
                                top_color.add(257);
                                top_color.add(257);
                                top_color.add(257);
                                color[0] = new JSONArray(top_color);
                                ConfigStore.setScreenColor(color[0]);
                                PreferenceStore.getInstance().map23.put("screen_color",color[0]);
                                // Sleeping on the new thread delays the send by 50 ms without
                                // holding the UI thread. An interrupt skips the send.
                                new Thread(() -> {
                                    try {
                                        Thread.sleep(50);
                                        transport.sendJson(PreferenceStore.getInstance().map23, PreferenceStore.getInstance().key23);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }).start();

                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }

                        case R.id.screen_color_preset:
                            try {
                                colorDialog.topPresetView.setCompoundDrawables(null, null, null, null);
                                colorDialog.topDefaultView.setCompoundDrawables(null, null, null, null);
                                ((TextView) view).setCompoundDrawables(ThemeAssets.getInstance().drawableFirst, null, null, null);
                                top_color.add(256);
                                top_color.add(256);
                                top_color.add(256);
                                color[0] = new JSONArray(top_color);
                                ConfigStore.setScreenColor(color[0]);
                                PreferenceStore.getInstance().map23.put("screen_color",color[0]);
                                new Thread(() -> {
                                    try {
                                        Thread.sleep(50);
                                        transport.sendJson(PreferenceStore.getInstance().map23, PreferenceStore.getInstance().key23);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        case R.id.sub_screen_color_default:
                            try {
                                // The sub screen side marks its choice through
                                // colorDialog.selectPreset instead of clearing drawables here. It
                                // then stores [257, 257, 257] and sends map26 under key26.
                                colorDialog.selectPreset((TextView) view);
                                bottom_color.add(257);
                                bottom_color.add(257);
                                bottom_color.add(257);
                                color[1] = new JSONArray(bottom_color);
                                ConfigStore.setSubScreenColor(color[1]);
                                 PreferenceStore.getInstance().map26.put("sub_screen_color",color[1]);
                                new Thread(() -> {
                                    try {
                                        Thread.sleep(50);
                                        transport.sendJson(PreferenceStore.getInstance().map26, PreferenceStore.getInstance().key26);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        case R.id.sub_screen_color_preset:
                            try {
                                // Sub screen preset: [256, 256, 256], on the same path through
                                // map26 and key26.
                                colorDialog.selectPreset((TextView) view);
                                bottom_color.add(256);
                                bottom_color.add(256);
                                bottom_color.add(256);
                                color[1] = new JSONArray(bottom_color);
                                ConfigStore.setSubScreenColor(color[1]);
                                 PreferenceStore.getInstance().map26.put("sub_screen_color",color[1]);
                                new Thread(() -> {
                                    try {
                                        Thread.sleep(50);
                                        transport.sendJson(PreferenceStore.getInstance().map26, PreferenceStore.getInstance().key26);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }).start();

                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                    }
                }
            };


            // All five views share one listener, which tells them apart by id.
            colorDialog.topPresetView.setOnClickListener(onClickListener);
            colorDialog.topDefaultView.setOnClickListener(onClickListener);
            colorDialog.bottomPresetView.setOnClickListener(onClickListener);
            colorDialog.bottomDefaultView.setOnClickListener(onClickListener);
            colorDialog.cancelView.setOnClickListener(onClickListener);

            colorDialog.show();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Exactly one of the three tip buttons is highlighted: drawableEighteenth with white text for
     * the chosen one, drawableNineteenth with dark grey text for the other two. The three methods
     * differ only in which button gets the highlight.
     */
    public void selectVoiceTipOne() {
        this.voiceTipOneButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableEighteenth);
        this.voiceTipOneButton.setTextColor(Color.argb(255, 255, 255, 255));
        this.voiceTipTwoButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableNineteenth);
        this.voiceTipTwoButton.setTextColor(Color.argb(255, 17, 17, 17));
        this.voiceTipThreeButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableNineteenth);
        this.voiceTipThreeButton.setTextColor(Color.argb(255, 17, 17, 17));
    }

    public void selectVoiceTipTwo() {
        this.voiceTipOneButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableNineteenth);
        this.voiceTipOneButton.setTextColor(Color.argb(255, 17, 17, 17));
        this.voiceTipThreeButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableNineteenth);
        this.voiceTipThreeButton.setTextColor(Color.argb(255, 17, 17, 17));
        this.voiceTipTwoButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableEighteenth);
        this.voiceTipTwoButton.setTextColor(Color.argb(255, 255, 255, 255));
    }

    public void selectVoiceTipThree() {
        this.voiceTipTwoButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableNineteenth);
        this.voiceTipTwoButton.setTextColor(Color.argb(255, 17, 17, 17));
        this.voiceTipOneButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableNineteenth);
        this.voiceTipOneButton.setTextColor(Color.argb(255, 17, 17, 17));
        this.voiceTipThreeButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableEighteenth);
        this.voiceTipThreeButton.setTextColor(Color.argb(255, 255, 255, 255));
    }

    /**
     * The chosen unit gets drawableTwentieth with white text and the other drawableTwentyFirst
     * with dark grey; selectCelsius is the mirror image.
     */
    public void selectFahrenheit() {
        this.celsiusButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyFirst);
        this.celsiusButton.setTextColor(Color.argb(255, 17, 17, 17));
        this.fahrenheitButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentieth);
        this.fahrenheitButton.setTextColor(Color.argb(255, 255, 255, 255));
    }

    public void selectCelsius() {
        this.celsiusButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentieth);
        this.celsiusButton.setTextColor(Color.argb(255, 255, 255, 255));
        this.fahrenheitButton.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyFirst);
        this.fahrenheitButton.setTextColor(Color.argb(255, 17, 17, 17));

    }

    /**
     * Builds the chime dialog from the stored setting.chime list. One 24-flag array is shared by
     * the entry tap listener, the Done listener and the cancel listener. Taps change only that
     * array until the dialog is cancelled; then the whole selection is stored and sent.
     */
    public void showChimeDialog() throws JSONException {
        try {
            ChimeDialog chimeDialog = new ChimeDialog( getActivity());

            // Index i stands for the entry whose stored value is (i+1)*100. All flags start false,
            // so hours missing from the stored list stay off.
            boolean[] selected = new boolean[] {
                    false,false,false,false,
                    false,false,false,false,
                    false,false,false,false,
                    false,false,false,false,
                    false,false,false,false,
                    false,false,false,false
            };


            System.out.println("--- "+ ConfigStore.config);
             ConfigStore.getInstance();
             // getJSONArray throws when setting.chime is missing, and the exception reaches
             // onClick, which prints it.
             JSONArray chimeArr = ConfigStore.config.getJSONObject("setting").getJSONArray("chime");

             for (int i = 0; i < chimeArr.length(); i++){
                 // Worked example: 1500 gives 1500/100 - 1 = 14, and 1530 also gives 14 through
                 // integer division. Values must lie from 100 to 2499 for the index to stay in 0
                 // to 23, and each element must be an Integer for the cast. A duplicate just sets
                 // the same flag again.
                 int hour = (int)chimeArr.get(i)/100 -1;
                 selected[hour] = true;

                 // chimeViews is indexed the same way as selected, so the view at index 14 is
                 // painted as a selected entry.
                 TextView chimeView = chimeDialog.chimeViews.get(hour);
                 chimeView.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                 chimeDialog.chimeViews.get(hour).setTextColor(Color.argb(255, 255, 255, 255));
             }


            // The title view acts as the Done control through ChimeConfirmListener.
            chimeDialog.titleView.setOnClickListener(new ChimeConfirmListener(chimeDialog, selected));

            // Entry taps go to ChimeItemClickListener, which works on the same array.
            chimeDialog.clickListener = new ChimeItemClickListener(chimeDialog,selected);
            try {
                chimeDialog.applyChimes(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Cancelling (back, a touch outside, or Done through ChimeConfirmListener) stores the
            // selection and sends it to the device.
            chimeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Hour values are rebuilt from the flags in index order, so the list is
                    // ascending with no duplicates. With no flag set, an empty list is stored and
                    // sent.
                    ArrayList<Integer> chime = new ArrayList<>();
                    for (int i=0;i<24; i++) {

                        if (selected[i]) {
                            chime.add((i+1)*100);
                        }
                    }
                    JSONArray chime_hour = new JSONArray(chime);
                    try {
                        ConfigStore.setChime(chime_hour);
                        // map2B gets the ArrayList itself while ConfigStore gets the JSONArray;
                        // map2B then goes out under key2B on a new thread. On Done,
                        // ChimeConfirmListener has already stored the same list before calling
                        // cancel, so setChime runs twice with equal values.
                        PreferenceStore.getInstance().map2B.put("chime",chime);
                        new Thread(() -> {
                            transport.sendJson(PreferenceStore.getInstance().map2B, PreferenceStore.getInstance().key2B);
                        }).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


            chimeDialog.show();
        } catch (Throwable th) {
            throw th;
        }
    }



}
