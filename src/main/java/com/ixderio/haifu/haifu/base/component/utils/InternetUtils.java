/*
 * Holds the app's fixed server and install addresses, plus two helpers: a check of the active
 * network through the system ConnectivityManager, and a lookup from a numeric role to an
 * order-search path.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// 网络工具
public class InternetUtils {
  private static final String BASE_URL = "http://client.shop.example";
  public static final String VERSION_URL = "http://install.shop.example/install/android/version.json";
  public final static String NEW_PACKAGE_URL = "http://install.shop.example/install/android/app-release.apk";
  public static final String PUSH_URL = "http://203.0.113.10:8080";
  public static final String PUSH_WS_URL = "ws://203.0.113.10:10080/ws";

  private static final String ROLE_ORDER="1";
  private static final String ROLE_MANAGER="2";
  private static final String ROLE_CASHIER="3";

  // 检查网络是否可用
  public static boolean isNetworkConnected(Context ctx){
    ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = conn.getActiveNetworkInfo();
    // Returns false when there is no active network at all, so a null NetworkInfo never reaches
    // isAvailable.
    return network != null && network.isAvailable();
  }

  public static String getBaseUrl() {
    return BASE_URL;
  }

  public static String getOrderList(final int role) {
    // Role 3 gives the cashier path and 2 the manager path; any other value, including 1, falls
    // back to the general order path.
    return role==3?"/order-cashier/app/search":role==2?"/manager-order/app/search":"/order/app/search";
  }
}
