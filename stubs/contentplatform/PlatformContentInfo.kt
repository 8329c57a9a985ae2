// Stand-in for AndroidX ContentInfoCompat's wrapper of a platform ContentInfo.
package contentplatform

import android.view.ContentInfo

class PlatformContentInfo(val info: ContentInfo)
