package de.almenex.TelepromTVBox.service;

public class KeyCodes {
    private KeyCodes() {
    }

    public static boolean isBackKey(int keyCode) {
        return keyCode == 4;
    }



    public static boolean isLetterAOrZeroKey(int keyCode) {
        return keyCode == 29 || keyCode == 7;
    }


    public static boolean isSpaceOrTabKey(int keyCode) {
        return keyCode == 48 || keyCode == 62;
    }



    public static boolean isPageDownKey(int keyCode) {
        return keyCode == 42 || keyCode == 93;
    }



    public static boolean isEnterOrDpadCenterKey(int keyCode) {
        return keyCode == 23 || keyCode == 66;
    }



    public static boolean isPageUpKey(int keyCode) {
        return keyCode == 44 || keyCode == 92;
    }


    public static boolean isMenuKey(int keyCode){
        return keyCode == 165||keyCode ==41||keyCode ==82;
    }
}
