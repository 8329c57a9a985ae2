// Stand-in for emoji2's DefaultEmojiCompatConfig: finds the system's emoji font provider.
package emojiconfig

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import fontloading.FontMetadataLoader
import fontloading.FontRequest
import fontloading.MetadataLoader

/** An emoji config whose [b] loads the metadata. */
class Config(val b: MetadataLoader)

object ConfigFactory {
    /** A config for the first system app that provides emoji fonts, or null when the device has none. */
    fun create(context: Context): Config? {
        val provider = context.packageManager
            .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0 } ?: return null
        // This stub leaves the provider's signing certificates out of the font request, while
        // emoji2 includes them.
        return Config(FontMetadataLoader(FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font")))
    }
}
