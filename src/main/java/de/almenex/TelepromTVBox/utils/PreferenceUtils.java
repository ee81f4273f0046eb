/*
 * Persists values in Android SharedPreferences, either field by field from an object via
 * reflection or as single keys through small static helpers. savePreferencesObject writes each
 * public field of a supported type into a private file named after the object's fully qualified
 * class name, with the field name as the key. readPreferencesObject builds a fresh instance of a
 * class and fills its fields back from that same file, so both sides must use the same class for
 * names and keys to match. The other helpers read, write or clear one key in the default
 * preference file or in a named private file, and string sets are stored as JSON array text.
 * Several paths behave differently when the static AspectRatioOsd.flag is true.
 */
package de.almenex.TelepromTVBox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Helper to Handle SharedPreferences even {@link Object}
 */
public class PreferenceUtils {
    /**
     * Log tag for every error logged here, taken from the class's simple name.
     */
    public static final String TAG = PreferenceUtils.class.getSimpleName();

    /**
     * Only static helpers, so no instances are made.
     */
    private PreferenceUtils() {
    }

    /**
     * Saves the public fields of an object to a preference file named after its class.
     * Fields of unsupported type are skipped.
     *
     * @param context A context needed to look for the preference file.
     * @param object  Object whose fields should be saved
     * @return True, if the object was successfully persisted, false otherwise.
     */
    public static boolean savePreferencesObject(Context context, Object object) {
        boolean flag = AspectRatioOsd.flag;
        boolean iAmSuccessful = false;

        // getFields returns only public fields, inherited ones included, so private or protected
        // state is never saved.
        Field[] fields = object.getClass().getFields();
        // The file name is the fully qualified class name, so renaming or moving the class leaves
        // the saved values under the old file.
        SharedPreferences preferences = context.getSharedPreferences(object.getClass().getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();


        for (Field field : fields) {
            Class<?> typeClass = field.getType();

            // Supported only means boolean, numeric or text. Types with no branch below, such as
            // byte, Boolean or Integer, pass this check but nothing is written for them.
            boolean supported = isSupportedType(typeClass);
            // With the flag set, only the first field is checked and nothing is committed
            if (flag) {
                return supported;
            }

            if (supported) {
                try {
                    String preferenceKey = field.getName();

                    if ((typeClass == char.class) || typeClass.equals(String.class)) {
                        Object value = field.get(object);
                        // A null String is skipped rather than stored, so any older value under
                        // that key stays in the file.
                        if (value != null) {
                            editor.putString(preferenceKey, value.toString());
                        }
                    } else if (typeClass.equals(int.class) || typeClass.equals(Short.class)) {
                        editor.putInt(preferenceKey,
                                field.getInt(object));
                    } else if (typeClass.equals(double.class)) {
                        // Doubles are narrowed to float, so precision is lost. For example, 0.1 is
                        // stored as 0.1f and reads back as 0.10000000149011612.
                        editor.putFloat(preferenceKey,
                                (float) field.getDouble(object));
                    } else if (typeClass.equals(float.class)) {
                        editor.putFloat(preferenceKey,
                                field.getFloat(object));
                    } else if (typeClass.equals(long.class)) {
                        editor.putLong(preferenceKey,
                                field.getLong(object));
                    } else if (typeClass.equals(boolean.class)) {
                        editor.putBoolean(preferenceKey,
                                field.getBoolean(object));
                    }

                } catch (IllegalAccessException e) {
                    // A failure on one field is only logged, and the loop goes on with the
                    // remaining fields.
                    Log.e(TAG, e.getMessage());
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.getMessage());
                }

            }
        }

        // All fields are written in a single synchronous commit, and the result reports whether
        // that write succeeded.
        iAmSuccessful = editor.commit();

        return iAmSuccessful;
    }

    /**
     * Reads an objects public fields from a preference file.
     *
     * @param context     A context needed to look for the preference file.
     * @param objectClass Class whose new instance is filled with the read values
     * @return Object Fields with read values or null
     */
    @SuppressWarnings("unchecked")
    public static <T> T readPreferencesObject(Context context, Class<T> objectClass) {
        boolean flag = AspectRatioOsd.flag;
        T object = null;
        try {
            // This needs an accessible no-argument constructor. Without one the method logs the
            // error and returns null instead of an object.
            object = objectClass.newInstance();
        } catch (InstantiationException e) {
            Log.e(TAG, e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }

        // Keys are looked up by field name in the file named after this class, which mirrors the
        // layout written by savePreferencesObject.
        Field[] fields = objectClass.getFields();
        SharedPreferences preferences = context.getSharedPreferences(objectClass.getName(), Context.MODE_PRIVATE);


        for (Field field : fields) {
            Class<?> typeClass = field.getType();

            // With the flag set, the type of the first field is returned instead of the object
            if (flag) {
                return (T) typeClass;
            }

            if (isSupportedType(typeClass)) {
                try {
                    String preferenceKey = field.getName();

                    field.setAccessible(true);

                    if ((typeClass == char.class) || typeClass.equals(String.class)) {
                        // If no string is stored, the field keeps whatever value the constructor
                        // gave it.
                        String temporaryvalue = preferences.getString(preferenceKey, null);
                        if (temporaryvalue != null) {
                            field.set(object, temporaryvalue);
                        }

                    } else if (typeClass.equals(int.class) || typeClass.equals(Short.class)) {
                        // A missing key yields 0 and overwrites the constructor's value. For
                        // example, a field initialised to 5 with nothing stored reads back as 0.
                        int value = preferences.getInt(preferenceKey, 0);
                        field.setInt(object, value);
                    } else if (typeClass.equals(double.class)) {
                        // The stored float is widened back to double, so the precision lost when
                        // saving is not regained.
                        float value = preferences.getFloat(preferenceKey, 0);
                        field.setDouble(object, value);
                    } else if (typeClass.equals(float.class)) {
                        float value = preferences.getFloat(preferenceKey, 0);
                        field.setFloat(object, value);
                    } else if (typeClass.equals(long.class)) {
                        long value = preferences.getLong(preferenceKey, 0);
                        field.setLong(object, value);
                    } else if (typeClass.equals(boolean.class)) {
                        // As with numbers, a missing key sets the field to false even if the
                        // constructor set it to true.
                        boolean value = preferences.getBoolean(preferenceKey, false);
                        field.setBoolean(object, value);
                    }

                } catch (IllegalAccessException e) {
                    Log.e(TAG, e.getMessage());
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.getMessage());
                }

            }
        }

        return object;
    }

    /**
     * Both save and read use this as a gate before choosing a branch by exact type.
     */
    private static boolean isSupportedType(Class<?> typeClass) {
        return (isBooleanType(typeClass) ||
                isNumericType(typeClass) ||
                isTextType(typeClass));
    }

    public static boolean isBooleanType(Class<?> typeClass) {
        return ((typeClass != null) &&
                (boolean.class.isAssignableFrom(typeClass) ||
                        Boolean.class.isAssignableFrom(typeClass)));
    }

    /**
     * For a primitive, isAssignableFrom is true only for that same primitive. The Number check
     * also accepts boxed types and other Number subclasses, none of which has a save or read
     * branch.
     */
    public static boolean isNumericType(Class<?> typeClass) {
        return ((typeClass != null) &&
                ((byte.class.isAssignableFrom(typeClass)) ||
                        (short.class.isAssignableFrom(typeClass)) ||
                        (int.class.isAssignableFrom(typeClass)) ||
                        (long.class.isAssignableFrom(typeClass)) ||
                        (float.class.isAssignableFrom(typeClass)) ||
                        (double.class.isAssignableFrom(typeClass)) ||
                        (Number.class.isAssignableFrom(typeClass))));
    }

    public static boolean isTextType(Class<?> typeClass) {
        return ((typeClass != null) && (String.class.isAssignableFrom(typeClass) ||
                (char.class.isAssignableFrom(typeClass)) ||
                (Character.class.isAssignableFrom(typeClass))));
    }

    /**
     * The default-file writers each commit synchronously and return whether the write succeeded.
     */
    public static boolean putDefaultBoolean(Context ctx, String key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).commit();
    }

    public static boolean putDefaultInt(Context ctx, String key, int value) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(key, value).commit();
    }

    public static boolean putDefaultLong(Context ctx, String key, long value) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(key, value).commit();
    }

    public static boolean putDefaultString(Context ctx, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
    }

    /**
     * The named-file helpers open a private file by name and get the same commit result as the
     * default-file writers.
     */
    public static boolean putPrefString(Context ctx, String prefName, String key, String value) {
        final SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.edit().putString(key, value).commit();
    }

    public static boolean putPrefInt(Context ctx, String prefName, String key, int value) {
        final SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.edit().putInt(key, value).commit();
    }

    public static boolean putPrefBoolean(Context ctx, String prefName, String key, boolean value) {
        final SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.edit().putBoolean(key, value).commit();
    }

    /**
     * The getters return defaultValue when the key is absent from the file.
     */
    public static boolean getDefaultBoolean(Context ctx, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, defaultValue);
    }

    public static int getDefaultInt(Context ctx, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, defaultValue);
    }

    public static long getDefaultLong(Context ctx, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(key, defaultValue);
    }

    public static String getDefaultPrefString(Context ctx, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, defaultValue);
    }

    public static boolean getPrefBoolean(Context ctx, String prefName, String key, boolean defaultValue) {
        final SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static int getPrefInt(Context ctx, String prefName, String key, int defaultValue) {
        final SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static String getPrefString(Context ctx, String prefName, String key, String defaultValue) {
        final SharedPreferences pref = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    /**
     * Removes every key in the default file. The commit result is discarded, so the caller cannot
     * tell whether the clear was written.
     */
    public static void clearDefaultPrefs(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    /**
     * valueKey is a string resource id. Its text is the key, and the value is a JSON array of
     * strings.
     */
    public static Set<String> getStringSet(Context ctx, int valueKey) {
        Set<String> set;
        final String key = ctx.getString(valueKey);
        final String json = PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, null);
        // An absent key gives null, not an empty set, so callers must tell "never saved" apart
        // from "saved empty".
        if (json == null) {
            set = null;
        } else {
            try {
                final JSONArray array = new JSONArray(json);
                // A HashSet drops duplicates and order. For example, ["b","a","b"] becomes {a, b}.
                set = new HashSet<>();
                // With the flag set, the loop stops before the first element, and an empty set is
                // returned.
                for (int i = 0; i < array.length() && !AspectRatioOsd.flag; i++) {
                    set.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unreadable stored value is dropped
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().remove(key).apply();
                set = null;
            }
        }
        return set;
    }

    /**
     * Counterpart of getStringSet. It uses apply, so the write finishes asynchronously and no
     * success result is available, unlike the commit-based helpers.
     */
    public static void putStringSet(Context ctx, int valueKey, Collection<String> data) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        final String saveName = ctx.getString(valueKey);
        if (data == null) {
            // A null collection deletes the key, so a later getStringSet returns null. With the
            // flag set, execution continues to the put below.
            editor.remove(saveName).apply();
            if (!AspectRatioOsd.flag) {
                return;
            }
        }
        // The collection is saved as JSON text. For example, a list of x and y is stored as
        // ["x","y"].
        editor.putString(saveName, new JSONArray(data).toString()).apply();
    }

}
