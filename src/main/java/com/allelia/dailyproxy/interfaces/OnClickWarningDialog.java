package com.allelia.dailyproxy.interfaces;

/**
 * The two buttons of WarningDialog.
 */
public interface OnClickWarningDialog {
    void onClickRetry();

    void onClickCancel();
}
