package com.km.sltc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.application.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: request bodies, dates and times, checks of typed input, small files, bitmaps
 * and image display.
 */
public class Utility {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK - 1 (SUNDAY is 1).
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Weights for the first 17 characters of an 18-character ID number in isIDCardValidate; the
     * length must stay 17.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Body of the employee's task list query (POST_WORK_LIST); null status means any status. */
    public static JSONObject postString(int page, int pageSize, String[] status, String startTime, String endTime,
                                        boolean isChange, boolean isCancel, String keyWord) {
        JSONObject post = new JSONObject();
        post.put("EmployeeId", App.sharedUtility.getEmpId());
        post.put("CurrentPage", page);
        post.put("PageSize", pageSize);
        post.put("Status", status);
        post.put("StartTime", startTime);
        post.put("EndTime", endTime);
        post.put("IsChange", isChange);
        post.put("IsCancel", isCancel);
        post.put("KeyWord", keyWord);
        return post;
    }

    /** Body of the employee's performance query (POST_MY_PERFORMANCE); an empty start means all time. */
    public static JSONObject post2String(String startTime, String endTime, int page, int pageSize) {
        JSONObject post = new JSONObject();
        post.put("EmployeeId", App.sharedUtility.getEmpId());
        post.put("StartTime", startTime);
        post.put("EndTime", endTime);
        post.put("CurrentPage", page);
        post.put("PageSize", pageSize);
        return post;
    }

    /** Reads "/Date(ms)/", milliseconds, or "yyyy-MM-dd[(T| )HH:mm[:ss]]" (also with "/"). */
    private static Date parse(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("null", 0);
        }
        String t = time.trim();
        // Keeps only the number of "/Date(1234567890123+0800)/", giving "1234567890123" and
        // ignoring the offset. Text that does not match passes through unchanged, so a bare
        // millisecond string is read too.
        String ms = t.replaceAll("^/Date\\((-?\\d+).*$", "$1");
        // Requiring 10 or more digits keeps short numbers from being read as milliseconds, so they
        // go to the patterns.
        if (ms.matches("-?\\d{10,}")) {
            return new Date(Long.parseLong(ms));
        }
        // Turns ISO "T" and slashed dates into the dashed, space-separated form the patterns
        // expect.
        t = t.replace('T', ' ').replace('/', '-');
        // Longest pattern first. The index check demands the whole text be used, so a shorter
        // pattern never accepts text by dropping its time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            ParsePosition pos = new ParsePosition(0);
            // Formats are lenient by default, so a field out of range, such as month 13, rolls
            // over instead of failing.
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(t, pos);
            if (d != null && pos.getIndex() == t.length()) {
                return d;
            }
        }
        throw new ParseException(time, 0);
    }

    private static String format(Date date, String pattern) {
        // A new formatter per call, since SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today plus the given days, as yyyy-MM-dd. */
    public static String getTime(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    /** Today plus the given months, as yyyy-MM-dd. */
    public static String getTime1(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    public static String getNowTime(String pattern) {
        return format(new Date(), pattern);
    }

    /** Now plus the given hours and minutes. */
    public static Date getNowTime(int hours, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    /** A server time in the given pattern; "" for null, the text itself when it can't be read. */
    public static String getTimeStr(String time, String pattern) {
        try {
            return format(parse(time), pattern);
        } catch (ParseException e) {
            return time == null ? "" : time;
        }
    }

    public static String getTimeStr1(String time) {
        return getTimeStr(time, "HH:mm");
    }

    public static String getTimeStr2(String time) {
        return getTimeStr(time, "MM-dd HH:mm");
    }

    public static String getTimeStr3(String time) {
        return getTimeStr(time, "yyyy-MM-dd HH:mm");
    }

    public static String getTimeStr5(String time) {
        return getTimeStr(time, "yyyy-MM-dd");
    }

    public static String getTimeStr6(String time) {
        return getTimeStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Month and day without leading zeros, e.g. "3月5日". */
    public static String getTimeStr7(String time) {
        return getTimeStr(time, "M月d日");
    }

    /** A measurement time in the given pattern; throws when it can't be read. */
    public static String LongtoString(String time, String pattern) throws ParseException {
        return format(parse(time), pattern);
    }

    public static String dateToStr(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateToStr1(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** The date of a server time, or null when it can't be read. */
    public static Date StringToData(String time) {
        try {
            return parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Full years from birth to today; 0 for null. */
    public static int getAge(Date birth) {
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Before this year's birthday one year less: born on the 10th, on the 9th of that month
        // the count drops by one.
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future gives 0, not a negative age.
        return Math.max(age, 0);
    }

    /** The weekday of a date, e.g. "星期一"; "" when it can't be read. */
    public static String getDay(String date) {
        Date d = StringToData(date);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** True while the end time is still ahead. */
    public static boolean isEffective(String endTime) {
        Date end = StringToData(endTime);
        return end != null && end.after(new Date());
    }

    public static boolean emptyString(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /** The Chinese name of a job title code; the value itself when unknown. */
    public static String getJob(Object jobTitle) {
        // Codes are matched case-sensitively, and null gives "".
        String job = jobTitle == null ? "" : jobTitle.toString();
        switch (job) {
            case "Doctor":
                return "医生";
            case "Nurse":
                return "护士";
            case "Caregiver":
                return "护理员";
            case "Manager":
                return "管理员";
            default:
                return job;
        }
    }

    /** Push tags and aliases: letters, digits, Chinese and _!@#$&*+=.| only. */
    public static boolean isValidTagAndAlias(String s) {
        // The empty string fails because the class needs one or more characters.
        return s != null && s.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    }

    public static boolean personIdValidation(String id) {
        return isIDCardValidate(id);
    }

    /** A 15-digit ID number, or an 18-character one with a real birth date and a right check digit. */
    public static boolean isIDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lowercase "x" check digit pass.
        id = id.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            // 15-digit numbers are checked for form only, with no date or check digit.
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Strict parsing rejects dates such as the 30th of February in positions 6 to 13.
            f.setLenient(false);
            f.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // All 17 are digits here, since the pattern allows X only last.
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // The weighted sum mod 11 indexes the check characters: a sum of 35 gives 35 % 11 = 2, so
        // the last character must be 'X'.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    public static boolean isMobileNO(String phone) {
        // Eleven digits, a leading 1 and a second digit from 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isRight(String s, String regex) {
        // String.matches must match the whole text, so the regex needs no anchors.
        return s != null && s.matches(regex);
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The installed version code. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package cannot be found.
            return 0;
        }
    }

    /** 1: a screen of the app is in front; 2: screens are open in the background; 3: no screen open. */
    public static int getAppSatus(Context context) {
        // An empty screen list answers 3 without asking the system.
        if (ActivityCollector.activities.isEmpty()) {
            return 3;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        // When this process is not in the list, it counts as background.
        return 2;
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focusability is set first so that requestFocus can succeed. The keyboard shows once the
        // window holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** Writes a small text file in the app's private files dir. */
    public static void saveFile(Context context, String name, String content) {
        try {
            // MODE_PRIVATE replaces any earlier content of the file. Write errors are only
            // printed.
            OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads a file saved by saveFile; the stored files hold JSON arrays, so none or an empty one reads "[]". */
    public static String readFile(Context context, String name) {
        try {
            InputStream in = context.openFileInput(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            String text = bytes.toString("UTF-8");
            return text.trim().length() == 0 ? "[]" : text;
        } catch (IOException e) {
            // A missing file also reads as "[]".
            return "[]";
        }
    }

    /** Writes a bitmap to the path as JPEG. */
    public static void saveFile(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // JPEG quality 90. The finally closes the file even when compressing throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /** Halves the size until the longer side is at most 1280 pixels. */
    private static int sampleSize(BitmapFactory.Options o) {
        int size = 1;
        // Integer division: 4000 x 3000 gives 4000, then 2000, then 1000, so 4. Unreadable files
        // report -1 sizes and keep 1.
        while (Math.max(o.outWidth, o.outHeight) / size > 1280) {
            size *= 2;
        }
        return size;
    }

    /** The picture at a path, scaled down for upload; null when it is no picture. */
    public static Bitmap retrunBitmap(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = sampleSize(o);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    /** The picture behind a content or file uri, scaled down for upload; null when it is no picture. */
    public static Bitmap retrunURIBitmap(Uri uri, Context context) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The stream is opened twice because the size pass consumes the first one.
        InputStream in = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        in.close();
        o.inSampleSize = sampleSize(o);
        o.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, o);
        in.close();
        return bitmap;
    }

    /** A drawable resource decoded as a bitmap drawable (XML drawables are loaded as they are). */
    public static Drawable getBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource returns null for XML drawables, which are then loaded as they are.
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : context.getResources().getDrawable(resId);
    }

    /** Shows the image at uri (http, file:// or drawable://) with rounded corners; resId while loading, on fail or for an empty uri. */
    public static void displayRoundImage(String uri, ImageView imageView, int resId) {
        display(uri, imageView, Dimension.dp2px(4), resId, true);
    }

    /** As displayRoundImage with the given corner radius in pixels (half the view size or more gives a circle). */
    public static void displayRoundImage2(String uri, ImageView imageView, int radius, int resId) {
        display(uri, imageView, radius, resId, true);
    }

    /** Shows a local picture file as a round head, without caching (the file is rewritten in place). */
    public static void displayRoundImageLocal(String path, ImageView imageView) {
        if (!ImageLoader.getInstance().isInited()) {
            // Without an initialised ImageLoader the file is decoded full size and unrounded on
            // the calling thread.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        // resId 0 shows no placeholder. Caching is off so a rewritten file shows its new picture.
        display("file://" + path, imageView, Dimension.dp2px(50), 0, false);
    }

    private static void display(String uri, ImageView imageView, int radius, int resId, boolean cache) {
        // Without an initialised ImageLoader only the placeholder is shown.
        if (!ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(resId);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
