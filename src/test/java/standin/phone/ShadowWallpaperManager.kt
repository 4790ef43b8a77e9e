/*
 * The phone's wallpaper service for every Robolectric run (robolectric.properties): Robolectric 4.18.1's own
 * WallpaperManager shadow names android.app.wallpaper.WallpaperDescription (API 36), absent from android-all 35,
 * so any use of WallpaperManager failed. No live wallpaper is set on this phone.
 */
package standin.phone

import android.app.WallpaperInfo
import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(WallpaperManager::class)
class ShadowWallpaperManager {
    /**
     * Always null, so callers behave as if no live wallpaper is set.
     */
    @Implementation
    protected fun getWallpaperInfo(): WallpaperInfo? = null
}
