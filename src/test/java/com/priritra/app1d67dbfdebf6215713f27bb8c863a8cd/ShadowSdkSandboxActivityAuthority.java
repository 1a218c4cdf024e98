package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's SDK 35 host lacks the context this check needs, so ActivityGroup could not embed
 * its screens; no intent here is an SDK sandbox activity's.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always false, whatever the arguments, so the check never touches the context the host
        // lacks.
        return false;
    }
}
