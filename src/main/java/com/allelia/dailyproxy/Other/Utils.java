/*
 * Static helpers shared by the app's screens. They parse server JSON into AppInfo and Proxy
 * objects, and format Gregorian and Solar Hijri dates. They launch the store page, privacy page
 * and language picker from a popup menu, and set up banner ads. The proxy source list comes from
 * prepare_proxies, which Base64-decodes a string resource, decrypts it with an AES key from
 * generateKey through decryptMsg, and splits the text with scanner_urls. Banner setup reads an ad
 * unit id from SharedPref under admob_banner_key_shared and falls back to a string resource; after
 * a load failure it adds an AppBrain banner when isFromIran returns true.
 */
package com.allelia.dailyproxy.Other;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.entities.AppInfo;
import com.allelia.dailyproxy.entities.Proxy;
import com.allelia.dailyproxy.fragments.LanguageDialog;
import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Utils {

    /**
     * Language codes; showPopup compares the stored language with EN to pick the flag icon, so any
     * other stored value shows the fa flag.
     */
    public static final String FA = "fa";
    public static final String EN = "en";
    public static final String app_telegram_name = "org.telegram.messenger";
    public static final String app_vidogram_name = "org.vidogram.messenger";

    public static final String app_telegram_plus_name = "org.telegram.plus";
    public static final String app_telegram_x_name = "org.thunderdog.challegram";

    public static final String key_language = "language";
    public static final String key_show_dialog_lang = "showDialogLang";
    public static final String state_first_back_to_home = "stateFirstBackToHome";
    public static final int key_show_splash_share_proxies = 93;
    public static final int key_show_splash_use_proxy = 95;
    public static final int key_show_splash_guide = 96;
    public static final int key_show_all_proxies_splash = 97;

    /**
     * Pattern shared by ParseDate, which parses server dates with it, and getCurrentTime, which
     * formats the current time with it; the T is a quoted literal and no time zone is written or
     * read.
     */
    public static final String date_format = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String state_first_show_guide_shared = "stateFirstShowGuide";
    public static final String counter_show_splash_shared = "counterShowSplash";

    //Admob KEYS
    public static final String admob_appId_key_shared = "admobAppIdKeyShared";
    /**
     * SharedPref keys for ad unit ids; setupBannerAd reads the banner key and uses
     * R.string.admob_banner when the stored value is empty.
     */
    public static final String admob_banner_key_shared = "admobBannerKeyShared";
    public static final String admob_fullscreen_banner_key_shared = "admobFullscreenBannerKeyShared";
    public static final String admob_dialog_banner_key_shared = "admobDialogBannerKeyShared";


    //proxy items
    private static final String KEY_SERVER = "server";
    /**
     * JSON field names that parseProxiesFile reads from each proxy object, together with
     * KEY_SERVER above.
     */
    private static final String KEY_LINK = "link";
    private static final String key_port = "port";
    private static final String key_country = "country";
    private static final String key_date = "date";
    private static final String key_proxy_id = "proxy_id";
    private static final String key_status = "status";

    private static String TAG = Utils.class.getSimpleName();

    public static final String TAG_base_activity = "BaseActivity";
    public static final String TAG_http_manager = "HttpManager";

    /**
     * Reads a JSON array of ad configuration objects into one AppInfo. Each element overwrites the
     * same four fields, so with several elements the last complete one wins. A null, empty or
     * malformed response leaves a fresh AppInfo. getString throws when a key is absent, so parsing
     * stops at the first incomplete element and keeps the fields already set.
     */
    public static AppInfo parseAppInfo(String response) {
        AppInfo appInfo = new AppInfo();
        if (response != null) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Parsing json object response
                        // response will be a json object
                        appInfo.setAdmob_appid(jsonObject.getString("app_id"));
                        appInfo.setAdmob_fullscreen_banner(jsonObject.getString("inter_id"));
                        appInfo.setAdmob_banner(jsonObject.getString("banner_id"));
                        appInfo.setAdmob_dialog_banner(jsonObject.getString("rate_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return appInfo;
    }

    public static void openAppRating(Context context) {
        // you can also use BuildConfig.APPLICATION_ID
        String app_id = context.getPackageName();
        Intent rate_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id));
        // Decides whether the web fallback runs; the break after the first matching handler keeps
        // the intent from being started twice.
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rate_Intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rate_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rate_Intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rate_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rate_Intent.setComponent(componentName);
                context.startActivity(rate_Intent);
                marketFound = true;
                break;

            }
        }

        // if GooglePlay not installed on device, open the web page
        if (!marketFound) {
            // The package name is appended straight to app_link with no separator, so the resource
            // must already end where the id belongs.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_link) + app_id));
            context.startActivity(webIntent);
        }
    }

    /**
     * Opens R.string.privacy_link with whatever app handles ACTION_VIEW for it; unlike
     * openAppRating, no handler is looked up first.
     */
    public static void privacyPolicy(Context _context) {
        String url = _context.getString(R.string.privacy_link);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        _context.startActivity(i);
    }

    /**
     * Turns a JSON array of proxy objects into Proxy instances in array order. A null, empty or
     * "0" response gives an empty list. If an element lacks a field or proxy_id is not an integer,
     * the JSONException ends the loop and the proxies built before it are still returned: an array
     * of five whose third element is bad gives two.
     */
    public static ArrayList<Proxy> parseProxiesFile(String response) {
        ArrayList<Proxy> proxies = new ArrayList<>();
        if (response != null) {
            // The server's "0" is read as "no proxies", the same as an empty body.
            if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("0")) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Proxy proxy = new Proxy();
                        // Parsing json object response
                        // response will be a json object
                        proxy.setCountry(jsonObject.getString(key_country));
                        proxy.setDate(jsonObject.getString(key_date));
                        proxy.setServer(jsonObject.getString(KEY_SERVER));
                        proxy.setLink(jsonObject.getString(KEY_LINK));
                        proxy.setPort(jsonObject.getString(key_port));
                        proxy.setProxy_id(jsonObject.getInt(key_proxy_id));
                        proxy.setStatus(jsonObject.getString(key_status));

                        proxies.add(proxy);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return proxies;
    }

    /**
     * Shows a long snackbar whose built-in text is hidden and whose content is the custom_toast
     * layout carrying desc. The custom view goes in at index 0 of the snackbar layout, and the
     * padding is removed so that it fills the bar.
     */
    public static void showSnackBar(Context context, String desc, View rootLayoutHome) {
        Snackbar snackbar = Snackbar.make(rootLayoutHome, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView txt_snackbar_text = layout.findViewById(R.id.snackbar_text);
        txt_snackbar_text.setVisibility(View.INVISIBLE);
        View customSnackView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null, false);
        TextView txtCustomToast = customSnackView.findViewById(R.id.txtCustomToast);
        // Concatenating with an empty string turns a null desc into the text "null" instead of
        // passing null to setText.
        txtCustomToast.setText("" + desc);
        layout.setPadding(0, 0, 0, 0);
        layout.addView(customSnackView, 0);
        snackbar.show();
    }

    /**
     * Parses _date with date_format as a Gregorian date and returns it in the Solar Hijri calendar
     * as year/month/day. It logs a ParseException and returns null.
     */
    public static String ParseDate(String _date) {
        Log.e(TAG, _date);
        PersianDateFormat pdformater1 = new PersianDateFormat(date_format);

        try {
            PersianDate pdate = pdformater1.parseGrg(_date);
            // Month and day are not zero-padded, so month 1 and day 5 appear as "1" and "5", not
            // "01" and "05".
            String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" + pdate.getShDay();
            Log.e(TAG, "ParseDate, DATE: " + date + pdate.getShYear() + "-" + pdate.monthName() + "-" + pdate.dayName() + "-"
                    + pdate.getShDay());
            return date;
        } catch (ParseException e1) {
            Log.e(TAG, e1.getMessage());
            return null;
        }
    }

    /**
     * Parses _date as an ISO-8601 string with Joda DateTime and returns day/month/year without
     * padding, so day 5 of month 3 gives "5/3/" followed by the year. Joda's constructor throws
     * IllegalArgumentException on text it cannot parse, and nothing here catches it.
     */
    public static String ParseDate_miladi(String _date) {
        DateTime dateTime = new DateTime(_date);
        String day_miladi = String.valueOf(dateTime.getDayOfMonth());
        String month_miladi = String.valueOf(dateTime.getMonthOfYear());
        String year_miladi = String.valueOf(dateTime.getYear());
        return day_miladi + "/" + month_miladi + "/" + year_miladi;
    }

    /**
     * Builds "day monthName year | HH:mm", taking the month name from string resources through
     * getDateMonthFromStrings so it follows the app's language. Hour and minute are padded to two
     * digits but the day is not; 9 hours and 5 minutes become "09:05".
     */
    public static String Parse_last_update(String _date, Context context) {
        DateTime dateTime = new DateTime(_date);

        String day_miladi = String.valueOf(dateTime.getDayOfMonth());
        // A second DateTime from the same string; it gives the same month as dateTime.
        String month_miladi = getDateMonthFromStrings(context, new DateTime(_date));
        String year_miladi = String.valueOf(dateTime.getYear());

        String hour_miladi = String.valueOf(dateTime.getHourOfDay());
        // Pads single-digit hours, e.g. 7 becomes "07"; 10 and above stay as they are.
        if (dateTime.getHourOfDay() < 10) {
            hour_miladi = "0" + hour_miladi;
        }

        String minute_miladi = String.valueOf(dateTime.getMinuteOfHour());
        if (dateTime.getMinuteOfHour() < 10) {
            minute_miladi = "0" + minute_miladi;
        }

        String last_update = day_miladi + " " + month_miladi + " " + year_miladi + " | " + hour_miladi + ":" + minute_miladi;

        Log.e(TAG, "last_update: " + last_update);

        return last_update;
    }

    /**
     * Maps a month number to its localized name resource. Joda months are always 1 to 12, so the
     * final else is reached only for 12.
     */
    public static String getDateMonthFromStrings(Context context, DateTime date) {
        String month_string;

        if (date.getMonthOfYear() == 1) {
            month_string = context.getString(R.string.month_january);
        } else if (date.getMonthOfYear() == 2) {
            month_string = context.getString(R.string.month_february);
        } else if (date.getMonthOfYear() == 3) {
            month_string = context.getString(R.string.month_march);
        } else if (date.getMonthOfYear() == 4) {
            month_string = context.getString(R.string.month_april);
        } else if (date.getMonthOfYear() == 5) {
            month_string = context.getString(R.string.month_may);
        } else if (date.getMonthOfYear() == 6) {
            month_string = context.getString(R.string.month_june);
        } else if (date.getMonthOfYear() == 7) {
            month_string = context.getString(R.string.month_july);
        } else if (date.getMonthOfYear() == 8) {
            month_string = context.getString(R.string.month_august);
        } else if (date.getMonthOfYear() == 9) {
            month_string = context.getString(R.string.month_september);
        } else if (date.getMonthOfYear() == 10) {
            month_string = context.getString(R.string.month_october);
        } else if (date.getMonthOfYear() == 11) {
            month_string = context.getString(R.string.month_november);
        } else {
            month_string = context.getString(R.string.month_december);
        }
        return month_string;
    }

    /**
     * Formats the current device time with date_format in the default time zone. Locale.ENGLISH
     * keeps the digits Latin whatever the device locale is. It returns an empty string if
     * formatting throws.
     */
    public static String getCurrentTime() {
        String date_string = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(date_format, Locale.ENGLISH);
            date_string = sdf.format(new Date());
            Log.e(TAG, "getCurrentTime: " + date_string);
        } catch (Exception e) {
        }
        return date_string;
    }

    /**
     * Sets or clears the bit mask in the window's layout flags, then writes the params back, since
     * changing the copy alone has no effect. Flags 0b0101 with bits 0b0100 and on false give
     * 0b0001.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /*
     * Build an AES key from the bytes of the given string.
     */
    public static SecretKey generateKey(Context context, String key_decrypt) {
        // The key length is the byte length of key_decrypt in the platform's default charset. AES
        // takes only 16, 24 or 32 bytes, and any other length makes cipher.init in decryptMsg
        // throw InvalidKeyException.
        return new SecretKeySpec(key_decrypt.getBytes(), "AES");
    }

    /**
     * Decrypts the whole buffer in one doFinal call. A wrong key or damaged data usually surfaces
     * as BadPaddingException when the padding is checked. An input whose length is not a multiple
     * of 16 bytes surfaces as IllegalBlockSizeException.
     */
    public static String decryptMsg(byte[] cipherText, SecretKey secret) throws NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidParameterSpecException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException,
            UnsupportedEncodingException {
        /* Decrypt the AES/ECB message and read it as UTF-8 text. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        String decryptString = new String(cipher.doFinal(cipherText), "UTF-8");
        return decryptString;
    }

    /**
     * Shows the menu popup at the screen position just below v. It shows a flag for the stored
     * language and three entries, each of which runs its action and then dismisses the popup. The
     * context must be an Activity, because the language entry casts it.
     */
    public static void showPopup(final Context context, View v) {
        SharedPref sharedPref = new SharedPref(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_show_pop_up, null);

        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setFocusable(true);

        // Needed in order to dismiss the popup window if user taps on the back button.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Show the popup just below the given view.
        Rect rectView = locateView(v);
        //noinspection ResourceType
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, rectView.left, rectView.bottom);

        ImageView img_lang = layout.findViewById(R.id.img_lang);
        // Any stored language other than "en", in any letter case, shows the fa flag.
        img_lang.setImageResource(sharedPref.getLanguage().toLowerCase().equalsIgnoreCase(EN) ?
                R.drawable.flag_en :
                R.drawable.flag_fa);

        // The listeners capture context and popupWindow, so each action runs with the caller's
        // context before the popup closes.
        layout.findViewById(R.id.layout_rate).setOnClickListener(v1 -> {
            openAppRating(context);
            popupWindow.dismiss();
        });
        layout.findViewById(R.id.layout_privacy).setOnClickListener(v12 -> {
            privacyPolicy(context);
            popupWindow.dismiss();
        });
        layout.findViewById(R.id.layout_lang).setOnClickListener(v13 -> {
            showLanguageDialog((Activity) context);
            popupWindow.dismiss();
        });
    }

    /**
     * Returns v's bounds in screen coordinates. The top-left comes from getLocationOnScreen and
     * right/bottom add the view's current width and height: a 200x50 view at (10, 300) gives left
     * 10, top 300, right 210, bottom 350. It returns null for a null view or when the location
     * call throws NullPointerException.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Produces the proxy source URLs from the R.string.wss resource: Base64 decode, AES decrypt
     * with the key built from the fixed string, then split into tokens. Each crypto exception is
     * printed and leaves the empty list created before the try, so callers get an empty list
     * rather than an exception.
     */
    public static ArrayList<String> prepare_proxies(Context context) {
        ArrayList<String> _urls = new ArrayList<String>();
        try {
            SecretKey secret = Utils.generateKey(context, "PLACEHOLDER_KEY_");
            // Base64.DEFAULT accepts line breaks inside the encoded resource text.
            byte[] data = Base64.decode(context.getResources().getString(R.string.wss), Base64.DEFAULT);
            String decoded_url = decryptMsg(data, secret);
            _urls = scanner_urls(decoded_url);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidParameterSpecException e) {
            e.printStackTrace();
        }
        return _urls;
    }

    /**
     * Splits the text on Scanner's default whitespace delimiter. Each space- or newline-separated
     * token becomes one entry in order, and runs of blanks add no empty entries. The
     * hasNextBoolean call only feeds the log and consumes no token.
     */
    private static ArrayList<String> scanner_urls(String decoded_url) {
        ArrayList<String> _urls = new ArrayList<String>();
        Scanner scanner = new Scanner(decoded_url);
        Log.e(TAG, "scanner_urls, Boolean Result: " + scanner.hasNextBoolean());
        while (scanner.hasNext()) {
            try {
                String url = scanner.next();
                _urls.add(url);
            } catch (Exception e1) {
                Log.e(TAG, "scanner_urls" + e1.getMessage() + "\n" + _urls.size());
            }
        }
        scanner.close();

        return _urls;

    }

    /**
     * Looks up a drawable by resource name in this package at runtime. getIdentifier returns 0 for
     * an unknown name, and getDrawable(0) then throws Resources.NotFoundException.
     */
    public static Drawable getDrawable(Context context, String name) {
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(
                name, "drawable",
                context.getPackageName()
        );
        return resources.getDrawable(resourceId);
    }

    /**
     * Opens the language picker on a transparent window background. Its callback ignores the
     * chosen value and recreates the activity, which rebuilds its views and reloads resources.
     */
    private static void showLanguageDialog(Activity activity) {
        LanguageDialog languageDialog = new LanguageDialog(activity, lang -> {
            activity.recreate();
        }, false);
        languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        languageDialog.show();
    }

    /**
     * Styles occurrences of subText in fullText with the asset font fonts/font.ttf and textColor
     * through CustomTypefaceSpan. After each match the loop's increment plus the +1 in indexOf
     * start the next search two characters past the match start: "aaaa" with subText "aa" gets
     * spans 0–2 and 2–4. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a span's end join it.
     */
    public static Spannable getSpannableString(Context context, String fullText, String subText, int textColor) {
        Spannable spannableText = new SpannableString(fullText);
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
        int currentStart = -1;
        for (; (currentStart = fullText.indexOf(subText, currentStart + 1)) != -1; currentStart++) {
            int currentEnd = currentStart + subText.length();
            spannableText.setSpan(new CustomTypefaceSpan("", typefaceBold, textColor), currentStart, currentEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableText;
    }

    /**
     * Clears the container and picks the ad unit id, using the stored value when it is non-empty
     * and R.string.admob_banner otherwise. It then sizes mAdView as an anchored adaptive banner,
     * adds it and requests an ad. The listener is attached after loadAd; it shows the view on load
     * and handles failure as its comment says. The SDK lets an AdView's size and unit id be set
     * only once, so mAdView should be a new view.
     */
    public static void setupBannerAd(Context context, RelativeLayout adContainer, AdView mAdView) {
        try {
            adContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String admob_banner;
        SharedPref shared = new SharedPref(context);
        if (!TextUtils.isEmpty(shared.get_string_value(admob_banner_key_shared))) {
            admob_banner = shared.get_string_value(admob_banner_key_shared);
        } else {
            admob_banner = context.getResources().getString(R.string.admob_banner);
        }

        // getAdSize reads the container's width, so calling this after layout gives the
        // container's own width instead of the screen fallback.
        mAdView.setAdSize(getAdSize(context, adContainer));
        mAdView.setAdUnitId(admob_banner);
        adContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "mAdView onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                try {
                    // On failure the AdMob view is removed. Only devices that pass
                    // isFromIran get the AppBrain banner in its place, and the rest keep
                    // an empty container.
                    adContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isFromIran(context)) {
                    appBrainBanner(context, adContainer);
                }
                Log.e(TAG, "mAdView onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e(TAG, "mAdView onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(TAG, "mAdView onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
                Log.e(TAG, "mAdView onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(TAG, "mAdView onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e(TAG, "mAdView onAdImpression");
            }
        });
    }

    /**
     * Converts the container width to density-independent pixels for the adaptive banner API: 1080
     * px at density 3.0 gives 360. A width of 0 falls back to the default display's full width.
     * The cast requires the context to be an Activity.
     */
    private static AdSize getAdSize(Context context, View adContainerView) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero: 1000 px at density 2.625 is 380.95, which becomes 380.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Adds a new AppBrain banner to the container; no size or layout params are set here.
     */
    private static void appBrainBanner(Context mContext, ViewGroup adContainer) {
        AppBrainBanner ad = new AppBrainBanner(mContext);
        adContainer.addView(ad);
    }

    /**
     * Returns true only when the SIM is ready and the network operator string, whose first three
     * digits are the mobile country code, starts with "432". A missing telephony service, an empty
     * operator string or any exception gives false.
     */
    public static boolean isFromIran(Context context) {
        boolean isIR = false;
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String networkoperator = tm.getNetworkOperator();

            if (!TextUtils.isEmpty(networkoperator))
                if (isSimAvailable(context)) {
                    // The length check keeps substring from throwing on a string shorter than
                    // three characters.
                    isIR = networkoperator.length() >= 3 && networkoperator.substring(0, 3).equals("432");
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIR;
    }

    /**
     * Only SIM_STATE_READY counts as available. Absent, locked, PIN- or PUK-required and unknown
     * states give false, as does any state not listed, because the switch has no default.
     */
    private static boolean isSimAvailable(Context mContext) {
        boolean isAvailable = false;

        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = telMgr.getSimState();

        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                //no sim found
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                // SIM card is network locked
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                //sim card is pin required
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                //sim card is puk required
                break;
            case TelephonyManager.SIM_STATE_READY:
                //sim card is present and available
                isAvailable = true;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                //sim card state is unknown
                break;
        }
        return isAvailable;
    }
}
