package com.selnovex.ad.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selnovex.ad.sdk.activity.DFPermissionActivity;
import com.selnovex.ad.sdk.utils.Util;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 15: missing permissions open DFPermissionActivity, which asks for them and finishes once
 * they are granted.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void permissionScreenAsksForMissingPermissionsAndFinishesOnceGranted() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] wanted = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertFalse(Util.checkPermissions(game, wanted));

        Util.requestPermission(game, wanted);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DFPermissionActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DFPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        String[] missing = {Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(missing, request.requestedPermissions);

        screen.onRequestPermissionsResult(request.requestCode, missing, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());

        shadowOf(game.getApplication()).grantPermissions(missing);
        screen.onRequestPermissionsResult(request.requestCode, missing, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertTrue(Util.checkPermissions(game, wanted));
    }
}
