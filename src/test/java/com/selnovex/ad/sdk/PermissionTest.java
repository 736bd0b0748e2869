/*
 * Runs the permission flow through Util and DFPermissionActivity on a Robolectric MainActivity.
 * Util.requestPermission launches the screen with an intent, which the test builds into a real
 * activity. The screen's request is read from its shadow and answered by calling
 * onRequestPermissionsResult by hand. The branch taken depends on the grants held by the
 * application and on the rationale flag for the denied permission, so both are set before each
 * answer.
 */
package com.selnovex.ad.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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
import org.robolectric.shadows.ShadowLog;

/**
 * Missing permissions open DFPermissionActivity, which asks for them until they are
 * granted, or until the user chose not to be asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * Requests the permissions from game, then builds the screen from the intent Util launched;
     * the screen has already made its request during setup.
     */
    private static Activity screenFor(Activity game, String... permissions) {
        Util.requestPermission(game, permissions);
        return Robolectric.buildActivity(DFPermissionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void permissionScreenAsksForMissingPermissionsAndFinishesOnceGranted() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Write storage is granted up front, so only phone state is missing and checkPermissions
        // gives false.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] wanted = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertFalse(Util.checkPermissions(game, wanted));

        Util.requestPermission(game, wanted);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DFPermissionActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DFPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        String[] missing = {Manifest.permission.READ_PHONE_STATE};
        // The screen asks only for the missing permission, not for both wanted ones.
        assertArrayEquals(missing, request.requestedPermissions);

        // A plain denial asks again.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(missing[0], true);
        // With the rationale flag true the denial is a plain one: the screen stays open and makes
        // a new request.
        screen.onRequestPermissionsResult(request.requestCode, missing, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
        ShadowActivity.PermissionsRequest again = shadowOf(screen).getLastRequestedPermission();
        assertNotSame(request, again);

        // Another screen's grant rechecks the pending request; its own grant later reports no denial.
        Activity camera = screenFor(game, Manifest.permission.CAMERA);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(shadowOf(camera).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(camera.isFinishing());
        // The first screen's pending request is then granted, so it finishes and both wanted
        // permissions now pass.
        shadowOf(game.getApplication()).grantPermissions(missing);
        screen.onRequestPermissionsResult(again.requestCode, missing, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertTrue(Util.checkPermissions(game, wanted));
        // Across the denial and the grants, exactly one onPermissionDenied line is expected under
        // DFAdSDK.
        assertEquals(1, ShadowLog.getLogsForTag("DFAdSDK").stream().filter(log -> log.msg.equals("onPermissionDenied")).count());

        // Once the user chose not to be asked again, a denial closes the screen.
        Activity location = screenFor(game, Manifest.permission.ACCESS_FINE_LOCATION);
        location.onRequestPermissionsResult(shadowOf(location).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(location.isFinishing());
    }
}
