/*
 * Holds the version name and label that AppUtils.getAppInfo fills in.
 */
package com.quamera.common;

public final class AppInfo {
    public String versionName;
    public String appName;
}
