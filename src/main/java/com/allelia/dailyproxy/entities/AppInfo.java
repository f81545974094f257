/*
 * Holds four String settings whose names begin with admob, each read and written through a plain
 * getter and setter pair with no checks, so unset fields stay null. Implementing Serializable lets
 * an instance go through Java serialization; all four fields are Strings, so every field is
 * included.
 */
package com.allelia.dailyproxy.entities;

import java.io.Serializable;

/**
 * Field names keep their underscores, so any mapping that matches keys to field or accessor names
 * must use these exact spellings.
 */
public class AppInfo implements Serializable {
    private String admob_appid;
    private String admob_fullscreen_banner;
    private String admob_banner;
    private String admob_dialog_banner;

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public String getAdmob_fullscreen_banner() {
        return admob_fullscreen_banner;
    }

    public void setAdmob_fullscreen_banner(String admob_fullscreen_banner) {
        this.admob_fullscreen_banner = admob_fullscreen_banner;
    }

    public String getAdmob_banner() {
        return admob_banner;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public String getAdmob_dialog_banner() {
        return admob_dialog_banner;
    }

    public void setAdmob_dialog_banner(String admob_dialog_banner) {
        this.admob_dialog_banner = admob_dialog_banner;
    }

}
