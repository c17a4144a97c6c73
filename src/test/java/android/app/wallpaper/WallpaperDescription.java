// Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 type, which
// the SDK 35 android-all jar lacks, so WallpaperManager fails to load in tests without it. The
// shadow uses it only on API 36; nothing here calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
