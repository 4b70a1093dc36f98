/*
 * Checks under Robolectric that the app's launch intent starts MainActivity, that its bridge
 * WebView loads the local origin, and that the bundled page asset exists.
 */
package com.quanonor.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {
    @Test
    public void launcherShowsBundledPage() throws Exception {
        // Robolectric's WebView has no package; a device's would
        PackageInfo webView = new PackageInfo();
        // Set before the activity is built, so setup finds a current WebView package.
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quanonor.connect");
        // If there is no launch intent, this throws NullPointerException instead of failing the
        // assertion.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        // open throws IOException when the asset is missing, which fails the test; closing at once
        // is enough because only presence matters.
        activity.getAssets().open("public/index.html").close();
    }
}
