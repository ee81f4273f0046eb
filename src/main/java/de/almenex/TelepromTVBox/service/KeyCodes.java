/*
 * Static checks that each test an Android key code against one or more KeyEvent constants, so that
 * a remote button and a keyboard letter trigger the same action; the private constructor stops the
 * class from being instantiated.
 */
package de.almenex.TelepromTVBox.service;

import android.view.KeyEvent;

public class KeyCodes {
    private KeyCodes() {
    }

    public static boolean isBackKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }



    public static boolean isLetterAOrZeroKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_0;
    }


    public static boolean isTOrSpaceKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_T || keyCode == KeyEvent.KEYCODE_SPACE;
    }



    public static boolean isPageDownKey(int keyCode) {
        // The letter N also counts as page down, and P counts as page up in isPageUpKey below.
        return keyCode == KeyEvent.KEYCODE_N || keyCode == KeyEvent.KEYCODE_PAGE_DOWN;
    }



    public static boolean isEnterOrDpadCenterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }



    public static boolean isPageUpKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_P || keyCode == KeyEvent.KEYCODE_PAGE_UP;
    }


    public static boolean isMenuKey(int keyCode){
        // Three codes open the menu: the info button, the letter M and the menu key.
        return keyCode == KeyEvent.KEYCODE_INFO||keyCode ==KeyEvent.KEYCODE_M||keyCode ==KeyEvent.KEYCODE_MENU;
    }
}
