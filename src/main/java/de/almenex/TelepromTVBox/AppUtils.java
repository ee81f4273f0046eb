/*
 * Shared static helpers for the app. initialize copies localised labels and the server address
 * from resources into static fields, so it must run with a Context before those fields or
 * getServerAddress are read, and again after setLocale to pick up a new language. A per-install id
 * is created once, stored in the default preferences and cached in memory. The remaining methods
 * keep no state: MD5 hex digests, the archive time window, day rounding, labels, grid sizing, and
 * a few preference values such as the saved quality and the saved group.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.Toast;

import de.almenex.TelepromTVBox.service.Program;
import de.almenex.TelepromTVBox.service.QualityTV;
import de.almenex.TelepromTVBox.service.ServiceConfig;
import de.almenex.TelepromTVBox.utils.NetworkContextWrapper;
import de.almenex.TelepromTVBox.utils.PreferenceUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.w3c.dom.Element;

public class AppUtils {
    public static boolean debugFlag;

    /**
     * Display labels for the group and VOD lists; they stay null until initialize has run.
     */
    public static String allGroups;
    public static String vod;
    public static String favorites;
    public static String favPrograms;
    public static String recentPrograms;
    public static String searchResults;
    public static String vodNewFilms;
    public static String backToTvMode;
    public static String vodSearch;
    public static String vodFavorites;

    /**
     * Default-preference keys: uid holds the generated install id, and group holds the last chosen
     * group index.
     */
    private static final String uidKey = "uid";
    private static final String groupKey = "group";

    // days back from now that the archive keeps
    private static final int archiveDays = 14;

    /**
     * Palette cycled by getColor; with eight entries, group position 9 maps back to the second
     * color.
     */
    private static final int[] groupColors = {Color.rgb(0x33, 0x66, 0xCC), Color.rgb(0xCC, 0x33, 0x33), Color.rgb(0x33, 0x99, 0x33),
            Color.rgb(0xCC, 0x99, 0x00), Color.rgb(0x99, 0x33, 0x99), Color.rgb(0x00, 0x99, 0x99), Color.rgb(0xCC, 0x66, 0x33),
            Color.rgb(0x66, 0x66, 0x66)};

    /**
     * In-memory copy of the stored id; null means it has not been loaded yet or clearUid dropped
     * it.
     */
    private static String uid = null;
    private static String serverAddress = "";

    public static void initialize(Context context) {
        Resources res = context.getResources();
        allGroups = res.getString(R.string.group_all);
        vod = res.getString(R.string.group_vod);
        favorites = res.getString(R.string.group_favorites);
        favPrograms = res.getString(R.string.group_fav_programs);
        recentPrograms = res.getString(R.string.group_recent_programs);
        searchResults = res.getString(R.string.group_search);
        vodNewFilms = res.getString(R.string.vod_new_films);
        backToTvMode = res.getString(R.string.vod_back_to_tv);
        vodSearch = res.getString(R.string.vod_search);
        vodFavorites = res.getString(R.string.vod_favorites);
        serverAddress = res.getString(R.string.server_address);
    }

    /**
     * Drops only the memory cache; the preference is kept, so the next getOrCreateUid reloads the
     * same id.
     */
    public static void clearUid() {
        uid = null;
    }

    /**
     * Tries the cache, then the stored preference, and creates and saves a random UUID only when
     * both are missing, so the id survives restarts.
     */
    public static String getOrCreateUid(Context context) {
        if (uid == null) {
            uid = PreferenceUtils.getDefaultPrefString(context, uidKey, null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                PreferenceUtils.putDefaultString(context, uidKey, uid);
            }
        }
        return uid;
    }

    public static String getUid() {
        return uid;
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    // hex MD5 digest of the UTF-8 bytes
    public static String toHexString(String text) {
        StringBuilder builder = new StringBuilder();
        try {
            // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in all;
            // masking with 0xff turns a signed byte such as -1 into 255, printed as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    // no decoder: the argument is handed back unchanged
    public static String decrypt(String text) {
        return text;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // the element already carries the tag; its text is returned
    public static String getNodeText(String tag, Element element) {
        return element.getTextContent();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkContextWrapper.isNetworkConnected(context);
    }

    public static void setLocale(Context context, String language) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Changes the Resources of this context in place; strings read afterwards, for example by
        // initialize, come in the new language.
        config.setLocale(new Locale(language));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static String getShortWeekdayName(int dayOfWeek, Locale locale) {
        // dayOfWeek uses Calendar numbering, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7);
        // index 0 of the array is not a weekday.
        return new DateFormatSymbols(locale).getShortWeekdays()[dayOfWeek];
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getSavedCode(Context context) {
        return PreferenceUtils.getDefaultPrefString(context, AppSettings.getQualityKey(), "");
    }

    public static void clearSavedCode(Context context) {
        PreferenceUtils.putDefaultString(context, AppSettings.getQualityKey(), "");
    }

    // true when no quality is saved or the channel offers the saved one
    public static boolean hasMatchingQuality(ArrayList<QualityTV> qualities, Context context) {
        String code = getSavedCode(context);
        if (code.equals("")) {
            return true;
        }
        // Compares the saved code with each quality's URL; an empty list together with a saved
        // code gives false.
        for (QualityTV q : qualities) {
            if (q.getUrl().equals(code)) {
                return true;
            }
        }
        return false;
    }

    // start time (seconds) inside the archive window: not in the future and at most archiveDays back
    public static boolean isRecent(long startTime) {
        long now = System.currentTimeMillis() / 1000L;
        // Fourteen days is 1,209,600 seconds; a start exactly that far back fails the strict lower
        // bound, and 24L keeps the product in long arithmetic.
        return startTime <= now && startTime > now - archiveDays * 24L * 60 * 60;
    }

    public static int getColor(int groupPos) {
        // Wraps by modulo, e.g. position 10 gives groupColors[2]; groupPos must not be negative,
        // or the index goes negative.
        return groupColors[groupPos % groupColors.length];
    }

    /**
     * Takes Unix seconds and returns local midnight of that day in the default time zone, e.g.
     * 14:30 becomes 00:00:00.000 of the same day.
     */
    public static Date secondsToDayDate(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // columns of 160dp covers across the screen
    public static int getGridColumns(Context context) {
        // Integer division, e.g. a screen 960dp wide gives 6 columns; max keeps one column on
        // screens narrower than 160dp.
        return Math.max(1, context.getResources().getConfiguration().screenWidthDp / 160);
    }

    // the suffix's URL syntax is not in the code (all URL formats are hidden): nothing is appended
    public static String formatTitle(Context context) {
        return "";
    }

    // label of a time shift in hours
    public static String formatTimeShift(int timeShiftIndex) {
        // %+d always prints a sign: 2 gives "+2 h", -1 gives "-1 h" and 0 gives "+0 h".
        return String.format(Locale.US, "%+d h", timeShiftIndex);
    }

    // length in minutes as h:mm
    public static String formatDuration(long minutes) {
        // For example, 135 minutes gives "2:15" and 59 gives "0:59"; the minute part is
        // zero-padded to two digits.
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    // the time shift set in the app, in ms
    public static int getProgramTimeOffset(Program program) {
        // The shift index in hours times 3,600,000, e.g. index 2 gives 7,200,000 ms.
        return ServiceConfig.getInstance().getTimeShiftIndex() * 60 * 60 * 1000;
    }

    public static void saveGroup(int groupIndex, Context context) {
        PreferenceUtils.putDefaultInt(context, groupKey, groupIndex);
    }

    public static int getSavedGroup(Context context) {
        // 5668 is returned when nothing is saved; ChannelsActivity starts its listType and
        // selectedGroup at the same value.
        return PreferenceUtils.getDefaultInt(context, groupKey, 5668);
    }

    // trimmed text; an empty result is the literal "" (callers compare by reference)
    public static String cleanText(String text) {
        String result = text.trim();
        return result.length() == 0 ? "" : result;
    }
}
