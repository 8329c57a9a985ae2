// Stand-in for Material's AppBarLayout: keeps the last insets and a status-bar foreground.
package com.google.android.material.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import viewsupport.WindowInsetsValue

open class AppBarLayout(context: Context) : LinearLayout(context) {
    var lastInsets: WindowInsetsValue? = null

    var statusBarForeground: Drawable? = null

    /** Top system-window inset of the last insets, 0 without. */
    val topInset: Int
        get() = lastInsets?.systemWindowInsetTop ?: 0
}
