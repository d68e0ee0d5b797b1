/*
 * Holds the platform permission name for media content control as a constant.
 */
package app.bass.booster.player;

public final class Permissions {

  public static final class MediaControl {
    public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
  }
}
