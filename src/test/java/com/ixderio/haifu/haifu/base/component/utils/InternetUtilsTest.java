/*
 * Runs under Robolectric. isNetworkConnected is checked against three active-network states
 * swapped in on one shadowed ConnectivityManager: available, absent and unavailable. getOrderList
 * is checked for the path each role code maps to, with codes 0 and 1 sharing the same path.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InternetUtilsTest {

    @Test
    public void isNetworkConnectedFollowsTheActiveNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each call replaces the active network, so the three states are checked in sequence on
        // the same manager.
        shadowOf(conn).setActiveNetworkInfo(network(true));
        assertTrue(InternetUtils.isNetworkConnected(activity));

        shadowOf(conn).setActiveNetworkInfo(null);
        assertFalse(InternetUtils.isNetworkConnected(activity));

        shadowOf(conn).setActiveNetworkInfo(network(false));
        assertFalse(InternetUtils.isNetworkConnected(activity));
    }

    private static NetworkInfo network(boolean available) {
        // Both networks built here are CONNECTED Wi-Fi and differ only in the availability flag,
        // so the third assertion ties the result to that flag.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, available, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void getOrderListGivesEachRoleItsPath() {
        assertEquals("/order-cashier/app/search", InternetUtils.getOrderList(3));
        assertEquals("/manager-order/app/search", InternetUtils.getOrderList(2));
        assertEquals("/order/app/search", InternetUtils.getOrderList(1));
        assertEquals("/order/app/search", InternetUtils.getOrderList(0));
    }
}
