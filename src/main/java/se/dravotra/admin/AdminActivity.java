/*
 * Admin screen activity whose six package-visible fields are filled by the application's component
 * in onCreate, not through a constructor. The fields stay null until inject runs right after
 * super.onCreate, so any code that reads them must run after that point.
 */
package se.dravotra.admin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import se.dravotra.logger.luna.LunaClient;
import se.dravotra.pushnotifications.gcm.PushPreferences;
import se.dravotra.spelbutik.BaseApplication;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.c.Logger;
import se.dravotra.url.BaseUrlProvider;

/**
 * Admin screen. It gets its dependencies from the app component like the other entry points.
 */
public class AdminActivity extends AppCompatActivity {

    /* injected */
    Logger logger;
    LunaClient lunaClient;
    BaseUrlProvider baseUrlProvider;
    PushPreferences pushPreferences;
    DeviceInfo deviceInfo;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
    }
}
