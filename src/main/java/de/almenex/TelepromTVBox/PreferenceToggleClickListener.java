/*
 * On the dialog button, writes the opposite of the checkbox's checked state as a boolean in the
 * default SharedPreferences. It commits that value and then refreshes the activity's channel view.
 * The preference key is built once at class load by a per-character transform over a string
 * literal.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class PreferenceToggleClickListener implements DialogInterface.OnClickListener {
    private static final String preferenceKey = decode(toCharBuffer(""));
    final ChannelsActivity activity;
    final CheckBox checkBox;

    PreferenceToggleClickListener(ChannelsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    /**
     * XORs each char in place with a key picked by its index modulo 5, so the key pattern repeats
     * every five characters, then returns the interned string; the input array is modified.
     */
    private static String decode(char[] chars) {
        int length = chars.length;

        for(int index = 0; length > index; ++index) {
            char current = chars[index];
            int key;
            switch(index % 5) {
                case 0:
                    key = '{';
                    break;
                case 1:
                    key = '/';
                    break;
                case 2:
                    key = 'H';
                    break;
                case 3:
                    key = 'W';
                    break;
                default:
                    key = '!';
            }

            chars[index] = (char)(current ^ key);
        }

        return (new String(chars)).intern();
    }

    /**
     * A one-character input gets an extra XOR with 33 before decode; empty or longer input is
     * returned as is.
     */
    private static char[] toCharBuffer(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 33);
        }

        return chars;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean checked = this.checkBox.isChecked();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
        // The stored value is the inverse: a checked box writes false and an unchecked box writes
        // true.
        editor.putBoolean(preferenceKey, !checked);
        // commit writes synchronously, so the new value is in place before the channel view is
        // refreshed below.
        editor.commit();
        ChannelsActivity.getChannelView(this.activity).refresh(false);
    }
}
