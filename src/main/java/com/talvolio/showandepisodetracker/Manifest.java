/*
 * Holds a permission name as one public string constant.
 */
package com.talvolio.showandepisodetracker;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talvolio.showandepisodetracker.permission.C2D_MESSAGE";
  }
}
