/*
 * Static helpers grouped by theme: toasts and main-thread posting, connectivity and Bluetooth
 * checks, number formatting and EditText decimal limits, Java serialization to Base64 for settings
 * and deep copies, a per-account text file cache, attachment and work-order request strings,
 * opening files, AES, and screen and keyboard metrics. UI_HANDLER is shared by showToast and
 * runUIActionDelayed, so their work runs on the main thread. DECIMAL_WATCHED is the only other
 * mutable state and lets limitDecimals install one watcher per EditText. saveLimitToString and
 * getLimit, saveCacheData and getCacheData, and AES_Encode and AES_Decode are pairs whose formats
 * must stay matched.
 */
package com.quamevel.support.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevel.BuildConfig;
import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.WorkOrderTaskBean;
import com.quamevel.model.UploadFileModel;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.settinghelper.SettingUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the whole app.
 */
public class Utility {

    /**
     * A fixed charset makes the cache files and the AES text round-trip byte for byte whatever the
     * platform default is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /** EditTexts that already carry a decimal-places watcher, so it is added only once. */
    private static final Map<EditText, Integer> DECIMAL_WATCHED = new WeakHashMap<>();

    /**
     * The class holds only static members and is never instantiated.
     */
    private Utility() {
    }

    // ---- feedback and connectivity ----

    /**
     * Shows a short toast; callable from any thread. Empty text shows nothing.
     */
    public static void showToast(final String text) {
        // Returning before posting means null or empty text never queues a Runnable.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A toast must be shown from a looper thread; runOnUi runs it inline on the main thread
        // and posts it from any other thread.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // GlobalContext's instance is used as the Context, so callers on any thread need
                // none of their own.
                Toast.makeText(GlobalContext.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        // The resource is resolved first and then passes through the same empty-text check.
        showToast(GlobalContext.getInstance().getString(resId));
    }

    public static void runUIActionDelayed(Runnable runnable, long delayMillis) {
        // Posts even when called on the main thread, so the runnable always runs later, after at
        // least delayMillis.
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    private static void runOnUi(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; running inline there
        // keeps the toast in order with the caller's own code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_WIFI counts, so a connected mobile network gives false here while isConnected
        // gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context reads as no network, so isConnected and isWifi return false instead of
        // throwing.
        if (context == null) {
            return null;
        }
        // The application context is asked for the service, so any Context works as the argument.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The settings screen where Wi-Fi is switched on.
     */
    public static Intent setNetClient(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Bluetooth low energy needs Android 4.3 (API 18).
     */
    public static boolean isSystemSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isSupportBluetooth() {
        // Both a default adapter and the BLE system feature are required; a device with classic
        // Bluetooth only gives false.
        return BluetoothAdapter.getDefaultAdapter() != null && GlobalContext.getInstance()
                .getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    // ---- units, numbers and text ----

    public static int dip2px(int dp) {
        float density = GlobalContext.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5.0, giving 5 rather than 4.
        return (int) (dp * density + 0.5f);
    }

    /**
     * At most two decimals and no trailing zeros: 30.0 gives "30", 0.5 gives "0.5".
     */
    public static String transformDecimal(double value) {
        // US symbols keep a dot as separator on devices whose locale uses a comma. DecimalFormat
        // rounds half-even, so 0.125 gives "0.12".
        return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(value);
    }

    /**
     * The value rounded half up to scale decimals, always showing them: 3.5 with 2 gives "3.50".
     */
    public static String roundByScale(double value, int scale) {
        // Double.toString gives the short decimal text, so 2.675 is rounded as "2.675" to "2.68".
        // A BigDecimal built straight from the double would hold 2.67499… and give "2.67".
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A plain decimal number, optionally negative: "12", "-3.5".
     */
    public static boolean isNumberic(String str) {
        // Digits are required on both sides of a dot, so "3.", ".5", "+1" and "" all fail.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Digits only.
     */
    public static boolean isNumber(String str) {
        // Needs at least one digit and nothing else: "-1", "1.0" and "" fail.
        return str != null && str.matches("\\d+");
    }

    public static void setNumberPoint(EditText editText) {
        limitDecimals(editText, 2);
    }

    public static void setNumberPoint8(EditText editText) {
        limitDecimals(editText, 8);
    }

    /**
     * Cuts the text to the given number of decimals now and on every later change.
     */
    private static void limitDecimals(final EditText editText, final int digits) {
        if (editText == null) {
            return;
        }
        // Existing text is trimmed first, so a prefilled value obeys the limit before the user
        // types.
        cutDecimals(editText.getText(), digits);
        // A second call for the same EditText only trims. The watcher keeps the digit count from
        // the first call, even if a later call passes another count.
        if (DECIMAL_WATCHED.containsKey(editText)) {
            return;
        }
        // Weak keys let an EditText drop out of the map once nothing else refers to it.
        DECIMAL_WATCHED.put(editText, digits);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged fires afterTextChanged again; that pass finds
                // nothing left to cut, so the recursion ends after one extra call.
                cutDecimals(s, digits);
            }
        });
    }

    private static void cutDecimals(Editable s, int digits) {
        if (s == null) {
            return;
        }
        // Only the first dot counts; the digits after it are s.length() - 1 - dot.
        int dot = s.toString().indexOf('.');
        // Example: "12.3456" with 2 digits has dot 2 and 4 decimals, so everything from index 5 is
        // deleted, leaving "12.34".
        if (dot >= 0 && s.length() - 1 - dot > digits) {
            s.delete(dot + digits + 1, s.length());
        }
    }

    public static boolean telMatcher(String tel) {
        // Optional area code (0 plus two or three digits, dash optional), seven or eight digits,
        // optional dash extension of one to six digits: "010-12345678-123" matches.
        return tel != null && tel.matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?");
    }

    public static boolean mobileMatcher(String mobile) {
        // Exactly eleven digits starting with 1; spaces, dashes or a leading country code make it
        // fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)^(https?|ftp)://\\S+$");
    }

    public static boolean isAllNotNull(Object... objects) {
        // A null array, such as from passing (Object[]) null, gives false; calling with no
        // arguments loops over nothing and gives true.
        if (objects == null) {
            return false;
        }
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces null values by "" in the given map, which is returned.
     */
    public static <M extends Map<String, String>> M noNull(M map) {
        // setValue writes through to the map, so it changes in place; the map itself must not be
        // null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return map;
    }

    /**
     * The text with every occurrence of keyword in the given colour.
     */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        if (text == null) {
            // Null text becomes an empty string rather than an empty span.
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        // Pattern.quote makes the keyword literal, so "a.b" doesn't match "axb". Matching is
        // case-sensitive and non-overlapping: "aa" in "aaa" colours only the first two letters.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (matcher.find()) {
            // Each match gets its own span object, because one span instance can only be attached
            // once.
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Query string of the map, keys and values URL-encoded in UTF-8; null values are left out.
     */
    public static String encodeUrl(Map<String, String> param) {
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                // Pairs with a null key or value are skipped, and the "&" goes only between pairs
                // actually written.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // URLEncoder uses form encoding, so a space becomes "+": {"a b": "1"} gives
                // "a+b=1". Order follows the map's iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run.
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    /**
     * Re-inserts the entries of the map in the order of their keys.
     */
    public static <V> void orderByKey(LinkedHashMap<String, V> map, Comparator<String> comparator) {
        if (map == null || map.isEmpty()) {
            return;
        }
        // A LinkedHashMap keeps insertion order, so the keys are sorted in a copy and the entries
        // are re-inserted in that order.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys, comparator);
        LinkedHashMap<String, V> sorted = new LinkedHashMap<>();
        for (String key : keys) {
            sorted.put(key, map.get(key));
        }
        // The same instance is cleared and refilled, so callers holding this map see the new
        // order.
        map.clear();
        map.putAll(sorted);
    }

    /**
     * "早上好", "上午好", "中午好", "下午好" or "晚上好" by the hour of day.
     */
    public static String getGreet() {
        // HOUR_OF_DAY runs 0–23 in local time. Each bound is exclusive: 8:59 falls in the first
        // branch and 9:00 in the second.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 9) {
            return "早上好";
        } else if (hour < 12) {
            return "上午好";
        } else if (hour < 14) {
            return "中午好";
        } else if (hour < 18) {
            return "下午好";
        }
        return "晚上好";
    }

    /**
     * Whether the stored login has passed its expire_time (seconds since the epoch).
     */
    public static boolean isExpire() {
        // Milliseconds are divided by 1000 to compare in seconds, and reaching expire_time exactly
        // already counts as expired.
        return System.currentTimeMillis() / 1000 >= SettingUtility.getExpireTime();
    }

    public static String getVersonName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The build's own version name stands in when the package can't be looked up.
            return BuildConfig.VERSION_NAME;
        }
    }

    // ---- serialized values in the settings ----

    /**
     * A value (list or map) as Base64 text of its Java serialization, the form getLimit reads.
     */
    public static String saveLimitToString(Object value) {
        try {
            // NO_WRAP keeps the text on one line for storage. Any failure, such as a
            // non-serializable element, gives "", which getLimit reads as null.
            return Base64.encodeToString(serialize(value), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The value saveLimitToString wrote (a list or a map), or null when nothing readable is
     * stored (callers such as WorkOrderModel and MessageSettingActivity test for null).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getLimit(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The cast is unchecked, so a stored type that doesn't match T fails with
            // ClassCastException at the caller's assignment, not inside this method.
            return (T) deserialize(Base64.decode(text, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A deep copy made by serialization; null when the value can't be copied.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneData(T data) {
        // Null also fails the instanceof test and gives null.
        if (!(data instanceof Serializable)) {
            return null;
        }
        try {
            // The round trip copies nested serializable objects too. A non-serializable field
            // throws NotSerializableException, which is caught here and gives null.
            return (T) deserialize(serialize(data));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] serialize(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        // Closing flushes the stream's buffered block data, so toByteArray sees the complete
        // object.
        out.close();
        return bytes.toByteArray();
    }

    private static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        Object value = in.readObject();
        in.close();
        return value;
    }

    // ---- file cache ----

    /**
     * Writes the text as the cache entry of key: one file per key (FileManager.getTempFile).
     */
    public static void saveCacheData(String key, String text) {
        File file = getCacheFile(key);
        if (file == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Null text is stored as an empty file, which getCacheData reads back as "", the same
            // as no entry.
            out.write((text == null ? "" : text).getBytes(UTF_8));
        } catch (Exception e) {
            // A failed write removes the partial file, so a later read gets "" rather than
            // truncated text.
            file.delete();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The cached text of key, "" when there is none.
     */
    public static String getCacheData(String key) {
        File file = getCacheFile(key);
        // isFile also rejects a directory at that path.
        if (file == null || !file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks until read returns -1, then decoded as UTF-8 in one
            // step so multi-byte characters aren't split.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static File getCacheFile(String key) {
        // Cache files are looked up by FileManager first; the private-files path below is used
        // only when that gives null.
        File file = FileManager.getTempFile(key);
        if (file == null) {
            // No external storage: the same layout under the app's private files.
            file = new File(GlobalContext.getInstance().getFilesDir(), "quamevel_temp" + File.separator
                    + SettingUtility.getAccount() + File.separator + Uri.parse(key).getEncodedPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }
        return file;
    }

    // ---- attachments and files ----

    /**
     * The server's attachment string "id||old_name||new_name||file_size,..."; "" for none.
     */
    public static String getAttachList(List<AttachBean> list) {
        // Delegates to UploadFileModel, so the attachment format is defined there.
        return UploadFileModel.getInstance().getAttachInfo(list);
    }

    /**
     * The save_result param: a JSON array with one object per task holding task_id, status,
     * is_deal, remark (the remark typed for an exception), img and audio (attachment strings).
     */
    public static String getWorkOrderParam(List<WorkOrderTaskBean> taskBeans) {
        JSONArray array = new JSONArray();
        // A null list gives "[]".
        if (taskBeans != null) {
            for (WorkOrderTaskBean bean : taskBeans) {
                // Passing true gives an ordered JSONObject, so the keys appear in the JSON in the
                // order they are put.
                JSONObject object = new JSONObject(true);
                object.put("task_id", bean.getTask_id());
                object.put("status", bean.getStatus());
                object.put("is_deal", bean.getIs_deal());
                object.put("remark", bean.getExceptionRemark());
                object.put("img", bean.getImg());
                object.put("audio", bean.getAudio());
                array.add(object);
            }
        }
        return array.toJSONString();
    }

    /**
     * The icon of a file by its extension.
     */
    public static int getImageId(String fileName) {
        // Lower-casing with Locale.US makes "REPORT.XLSX" match "xlsx" whatever the device
        // language.
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        // Only the text after the last dot counts: "a.tar.gz" gives "gz"; a name without a dot
        // gives "" and the unknown icon.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (Arrays.asList("xls", "xlsx", "excel").contains(ext)) {
            return R.drawable.excel_image;
        } else if (Arrays.asList("doc", "docx", "word").contains(ext)) {
            return R.drawable.word_image;
        } else if (Arrays.asList("ppt", "pptx").contains(ext)) {
            return R.drawable.ppt_image;
        } else if (Arrays.asList("txt", "log").contains(ext)) {
            return R.drawable.txt_image;
        } else if (Arrays.asList("zip", "rar", "7z").contains(ext)) {
            return R.drawable.zip_image;
        } else if (Arrays.asList("mp3", "amr", "aac", "wav", "lrc", "3gp").contains(ext)) {
            return R.drawable.music_image;
        } else if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp").contains(ext)) {
            return R.drawable.pic_small_image;
        }
        return R.drawable.unknown_image;
    }

    /**
     * Opens the file in an app that views the given MIME type (through the app's FileProvider
     * on Android 7 and later); a toast when no app can.
     */
    public static void openFile(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must equal the one declared for the app's FileProvider, otherwise
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.quamevel.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开该文件的应用");
        }
    }

    // ---- crypto ----

    /**
     * AES (ECB, PKCS5 padding) of the UTF-8 text, Base64 without line breaks. The key is the
     * UTF-8 bytes of the given key, zero-padded to 16, 24 or 32 bytes (cut at 32).
     */
    public static String AES_Encode(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            // Any failure, including null data, gives "" instead of an exception.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The inverse of AES_Encode with the same key.
     */
    public static String AES_Decode(String data, String key) throws Exception {
        // Unlike AES_Encode, failures propagate: a wrong key or malformed Base64 throws, and the
        // caller must handle it.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF_8);
    }

    private static SecretKeySpec aesKey(String key) {
        byte[] raw = key.getBytes(UTF_8);
        // Arrays.copyOf pads with zero bytes or cuts: a 3-byte key becomes 16 bytes, a 20-byte key
        // 24, and a 40-byte key keeps only its first 32.
        int length = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, length), "AES");
    }

    // ---- screen and keyboard ----

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token still lets the keyboard be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the whole DisplayMetrics of the default display, not just a width; callers read
     * widthPixels or whichever field they need.
     */
    public static DisplayMetrics getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Whether the device shows on-screen navigation keys, which take part of the real display.
     */
    public static boolean hasSoftKeys(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics includes space taken by system bars and getMetrics leaves it out, so a
        // real height of 1920 against 1794 shown gives true.
        wm.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(shown);
        return real.widthPixels - shown.widthPixels > 0 || real.heightPixels - shown.heightPixels > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // Looks up the framework's own dimen by name. getIdentifier returns 0 when there is none,
        // and the method then returns 0 rather than throwing.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Stops a fling and jumps to the first row.
     */
    public static void stopListViewScrollingAndScrollToTop(AbsListView listView) {
        // Scrolling by zero stops a running fling, so it can't carry the list away again after
        // setSelection jumps to row 0.
        listView.smoothScrollBy(0, 0);
        listView.setSelection(0);
    }
}
