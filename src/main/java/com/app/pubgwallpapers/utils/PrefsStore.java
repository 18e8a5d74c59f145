/*
 * Typed wrapper over one private preferences file, with getters and setters for ad unit ids and ad
 * types, a lock value, a refresh flag and rating flags. Setters use apply, so disk writes are
 * asynchronous but later reads see the new value at once. RateReminder writes the same file and
 * shares the opt-out and rate-review keys.
 */
package com.app.pubgwallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {


    /**
     * Bound once in the constructor; every accessor reads or writes through it.
     */
    SharedPreferences prefs;

    public PrefsStore(Context context) {
        // Same file name as CommonUtils.prefsName and the one RateReminder opens, so all three see
        // the same values.
        prefs = context.getSharedPreferences("PUBG_wall", Context.MODE_PRIVATE);
    }

    public String getBannerId() {
        // String getters return an empty string when the key was never written.
        return prefs.getString("bId", "");
    }

    public void setLocked(int val) {
        prefs.edit().putInt("LOCKED", val).apply();
    }

    public void setBannerId(String val) {
        prefs.edit().putString("bId", val).apply();
    }

    public void setRefresh(boolean val) {
        prefs.edit().putBoolean("isRefresh", val).apply();
    }

    public String getBmrId() {
        return prefs.getString("bmrId", "");
    }

    public void setBmrId(String val) {
        prefs.edit().putString("bmrId", val).apply();
    }

    public void setOptOut(boolean val) {
        prefs.edit().putBoolean("rta_opt_out", val).apply();
    }

    public String getBmrType() {
        return prefs.getString("bmrtype", "");
    }

    public void setBmrType(String val) {
        prefs.edit().putString("bmrtype", val).apply();
    }

    public String getBType() {
        return prefs.getString("btype", "");
    }

    public void setBType(String val) {
        prefs.edit().putString("btype", val).apply();
    }

    public String getGBannerId() {
        return prefs.getString("gbId", "");
    }

    public void setGBannerId(String val) {
        prefs.edit().putString("gbId", val).apply();
    }

    public String getGBmrId() {
        return prefs.getString("gbmrId", "");
    }

    public void setGBmrId(String val) {
        prefs.edit().putString("gbmrId", val).apply();
    }

    public String getGInterstitialId() {
        return prefs.getString("giId", "");
    }

    public void setGInterstitialId(String val) {
        prefs.edit().putString("giId", val).apply();
    }

    public String getInterstitialId() {
        return prefs.getString("iId", "");
    }

    public void setGNativeId(String val) {
        prefs.edit().putString("gnId", val).apply();
    }

    public String getIType() {
        return prefs.getString("itype", "");
    }

    public void setInterstitialId(String val) {
        prefs.edit().putString("iId", val).apply();
    }

    public int getLocked() {
        // Defaults to 0 when nothing has been stored.
        return prefs.getInt("LOCKED", 0);
    }

    public void setIType(String val) {
        prefs.edit().putString("itype", val).apply();
    }

    public String getNativeId() {
        return prefs.getString("nId", "");
    }

    public void setNativeId(String val) {
        prefs.edit().putString("nId", val).apply();
    }

    public String getNType() {
        return prefs.getString("ntype", "");
    }

    public void setNType(String val) {
        prefs.edit().putString("ntype", val).apply();
    }

    public boolean isRefresh() {
        return prefs.getBoolean("isRefresh", false);
    }

    public boolean isOptOut() {
        // Shares its key with RateReminder, which sets it when the user rates or declines.
        return prefs.getBoolean("rta_opt_out", false);
    }

    public boolean isRateReview() {
        // Set true by RateReminder whenever it shows its dialog and reset to false on each tracked
        // launch, so it reads true only once the dialog has appeared since the last tracked
        // launch.
        return prefs.getBoolean("rate_review", false);
    }
}
