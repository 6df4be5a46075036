// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), written from the app's calls:
// takes its settings so the app's SDK init runs; it never asks for or hands out a token.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    private static PhoneNumberAuthHelper instance;
    private final Reporter reporter = new Reporter();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public Reporter getReporter() {
        return reporter;
    }
}
