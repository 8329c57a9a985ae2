// Stand-in for Flutter's MethodChannel: hands each call to the Dart-side handler, its reply to the callback.
package messaging

class MessageChannel(private val handler: (method: String, arguments: Any?) -> Any?) {
    fun invokeMethod(method: String, arguments: Any?, callback: ((Any?) -> Unit)?) {
        // Replies synchronously, unlike Flutter, which replies asynchronously.
        val reply = handler(method, arguments)
        callback?.invoke(reply)
    }
}
