package com.zenlero.app.aromadps.utils;

import android.content.Context;

public class LanguageUtils {
    /** True when the app's locale language is Chinese. */
    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
    }
}
