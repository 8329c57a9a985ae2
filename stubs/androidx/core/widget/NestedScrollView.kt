// Stand-in for AndroidX NestedScrollView: a vertical scroller that flings through an OverScroller.
package androidx.core.widget

import android.content.Context
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller

open class NestedScrollView(context: Context) : FrameLayout(context) {
    @JvmField
    var mScroller = OverScroller(context)

    /** Starts a vertical fling from the current scroll position. */
    fun fling(velocityY: Int) {
        mScroller.fling(scrollX, scrollY, 0, velocityY, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0)
        postInvalidateOnAnimation()
    }

    /** Pixels scrolled per unit of vertical motion-event scroll. */
    fun getVerticalScrollFactorCompat(): Float = ViewConfiguration.get(context).scaledVerticalScrollFactor
}
