package com.allelia.dailyproxy.interfaces;

/**
 * Told by LanguageDialog which language ("en" or "fa") was saved.
 */
public interface LanguageListener {
    void onClickLang(String lang);
}
