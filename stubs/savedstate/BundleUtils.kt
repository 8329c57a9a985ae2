// Stand-in for AndroidX SavedState's bundle helpers.
package savedstate

import android.os.Bundle

object BundleUtils {
    fun bundleOf(): Bundle = Bundle()
}
