// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the sdk 35 android-all jar
// lacks, so WallpaperManager fails to load (NoClassDefFoundError) without it. Nothing calls it.
package android.app.wallpaper;

/**
 * Left empty; loading only needs the class name to resolve.
 */
public final class WallpaperDescription {
}
