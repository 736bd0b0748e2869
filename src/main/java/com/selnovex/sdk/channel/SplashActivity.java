/*
 * Splash screen base whose subclass supplies the main Activity's class name. gotoMainActivity
 * starts that Activity and closes the splash, and pause and resume are forwarded to the inherited
 * ad when it is non-null.
 */
package com.selnovex.sdk.channel;

import android.content.Intent;

import com.selnovex.ad.sdk.activity.DFSplashAdActivity;

public abstract class SplashActivity extends DFSplashAdActivity {

    protected abstract String getMainActivityClass();

    @Override
    public void gotoMainActivity() {
        try {
            // If the class name cannot be found, the error is only printed and the splash screen
            // stays open.
            Class cls = Class.forName(getMainActivityClass());
            startActivity(new Intent(this, cls));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(ad != null){
            ad.onActivityPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ad != null){
            ad.onActivityResume(this);
        }
    }
}
