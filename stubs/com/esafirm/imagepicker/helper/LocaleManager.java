// Stand-in for esafirm's image picker com.esafirm.imagepicker.helper.LocaleManager: the language
// the picker's screens use (kept; this stand-in's picker has no translated texts).
package com.esafirm.imagepicker.helper;

public class LocaleManager {
    private static String language;

    public static void setLanguage(String language) {
        LocaleManager.language = language;
    }
}
