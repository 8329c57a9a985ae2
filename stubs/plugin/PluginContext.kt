// Stand-in for Flutter's FlutterPluginBinding: what a plugin is attached with.
package plugin

import android.content.Context

class PluginContext(val context: Context)
