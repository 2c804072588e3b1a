// Stand-in for the Tongdun device-risk SDK (cn.tongdun.mobrisk.TDRisk), which is not served and not
// rebuilt here: after initWithOptions it gives a device string (the "black box") derived from the
// Android ID, the package name, the partner code, the app name and the country; before init the
// black box is "".
package cn.tongdun.mobrisk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TDRisk {

    public static final String COUNTRY_CN = "cn";

    private static volatile String sBlackBox = "";

    private TDRisk() {
    }

    public static class Builder {
        private String mPartnerCode = "";
        private String mAppName = "";
        private String mAppKey = "";
        private String mCountry = COUNTRY_CN;
        private boolean mDisableOaid;
        private int mDisableOptions;

        public Builder partnerCode(String partnerCode) {
            mPartnerCode = partnerCode;
            return this;
        }

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder appKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder country(String country) {
            mCountry = country;
            return this;
        }

        public Builder disableOaid() {
            mDisableOaid = true;
            return this;
        }

        public Builder disableOptions(int options) {
            mDisableOptions = options;
            return this;
        }
    }

    public static void initWithOptions(Context context, Builder builder) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String source = (androidId == null ? "" : androidId) + "|" + context.getPackageName()
                + "|" + builder.mPartnerCode + "|" + builder.mAppName + "|" + builder.mCountry;
        sBlackBox = "td" + sha256(source);
        Log.i("TDRisk", "init partner=" + builder.mPartnerCode + " oaidOff=" + builder.mDisableOaid
                + " options=" + builder.mDisableOptions);
    }

    /** The device string, or "" before initWithOptions. */
    public static String getBlackBox() {
        return sBlackBox;
    }

    /** Answers on a worker thread, as the SDK does. */
    public static void getBlackBox(TDRiskCallback callback) {
        new Thread(() -> callback.onEvent(sBlackBox), "TDRisk").start();
    }

    private static String sha256(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
