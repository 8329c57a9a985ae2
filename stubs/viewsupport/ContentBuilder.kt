// Stand-in for AndroidX core view support: ContentInfoCompat, window insets, fling target, keyboard controller.
package viewsupport

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import contentplatform.PlatformContentInfo

interface ContentBuilder {
    fun build(): ContentPayload

    fun setLinkUri(uri: Uri)

    fun setFlags(flags: Int)

    fun setExtras(bundle: Bundle?)
}

class ContentPayload(val compat: PlatformContentInfo)

data class WindowInsetsValue(val insets: WindowInsets) {
    val systemWindowInsetTop: Int
        get() = insets.getInsets(WindowInsets.Type.systemBars()).top
}

interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsValue): WindowInsetsValue
}

interface FlingTarget {
    fun startFling(velocity: Float): Boolean

    fun stopFling()

    fun getScrollFactor(): Float
}

/** API 30+ keyboard controller working through [view]'s window. */
class KeyboardController30(val kind: Int, var view: View?)
