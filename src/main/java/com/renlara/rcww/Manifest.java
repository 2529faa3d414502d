/*
 * Holds the app's declared custom permission name as a constant string.
 */
package com.renlara.rcww;

public final class Manifest {
  public static final class permission {
    /**
     *  穿山甲SDK配置的广告权限
     */
    public static final String TT_PANGOLIN="com.renlara.rcww.openadsdk.permission.TT_PANGOLIN";
  }
}
