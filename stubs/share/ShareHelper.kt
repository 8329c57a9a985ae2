// Stand-in for Flutter share_plus' helper: the activity it is attached to, if any, and the app context.
package share

import android.app.Activity
import android.content.Context

class ShareHelper(val activity: Activity?, val context: Context)
