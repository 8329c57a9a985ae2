/*
 * Runs one of several deferred jobs as a Runnable. switchIndex picks the job, and receiver,
 * firstArg and secondArg are cast to the types that job needs. The jobs forward a method call to a
 * message channel, start a floating action mode, finish view and shared-element transitions, load
 * font metadata on a given executor, read or change the crash collection flag, or handle an
 * intent. Jobs that return results complete a TaskCompletion, either with a value or with the
 * exception they caught.
 */
package app.tasks

import completion.TaskCompletion

import core.AppInstance

import crashes.CrashReporter

import emojiconfig.ConfigFactory

import fontloading.ExecutorLoaderCallback
import fontloading.FontMetadataLoader

import intents.IntentHandler

import loader.LoaderCallback

import messaging.MessageChannel

import plugin.PluginContext

import reporting.CrashReportingPlugin

import selection.ActionModeCallback
import selection.ActionModeHost
import selection.ActionModeSession
import selection.ActionModeSpec

import android.content.Intent
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.G0_2

import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor

/**
 * The arguments are untyped, so a mismatch with switchIndex fails with ClassCastException only
 * when run() executes.
 */
class BackgroundTask(
    val receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val switchIndex: Int
) : Runnable {

    override fun run() {
        when (switchIndex) {
            0 -> {
                val channel = receiver as MessageChannel
                val methodName = firstArg as String
                // Forwards secondArg unchanged as the call's arguments.
                channel.invokeMethod(methodName, secondArg, null)
            }

            1 -> {
                val host = receiver as ActionModeHost
                val spec = firstArg as ActionModeSpec
                val session = secondArg as ActionModeSession
                // startActionMode may return null. The null is still stored, and the session is
                // closed so it is not left open.
                val mode = host.view.startActionMode(ActionModeCallback(spec), ActionMode.TYPE_FLOATING)
                host.actionMode = mode
                if (mode == null) {
                    session.close()
                }
            }

            2 -> {
                val viewContainer = receiver as ViewGroup
                val view = firstArg as View
                val effect = secondArg as androidx.fragment.app.e_2
                // Ends the view's transition on its container before passing the effect on.
                viewContainer.endViewTransition(view)
                effect.c.a.c(effect)
            }

            3 -> {
                val entering = receiver as G0_2
                val exiting = firstArg as G0_2
                val transitionEffect = secondArg as androidx.fragment.app.p_2
                val inFragment = entering.c
                val outFragment = exiting.c
                val isPop = transitionEffect.o
                // For a pop, the outgoing fragment's enter transition callback is used; otherwise
                // the incoming fragment's is used. A null callback skips the notification.
                val callback = if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                val sharedElements = transitionEffect.sharedElements
                // Copies the keys and values into separate lists in map order, with null as the
                // third argument.
                callback?.onSharedElementEnd(ArrayList(sharedElements.keys), ArrayList(sharedElements.values), null)
            }

            4 -> {
                val pluginContext = receiver as PluginContext
                val initializationCallback = firstArg as LoaderCallback
                val executor = secondArg as ThreadPoolExecutor
                try {
                    val config = ConfigFactory.create(pluginContext.context)
                        ?: throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    // Assumes the config's loader is a FontMetadataLoader. The executor is
                    // assigned under the loader's lock so it is set consistently with other code
                    // that holds the lock.
                    val metadataLoader = config.b as FontMetadataLoader
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    config.b.load(ExecutorLoaderCallback(initializationCallback, executor))
                } catch (throwable: Throwable) {
                    initializationCallback.onFailed(throwable)
                    executor.shutdown()
                }

            }

            5 -> {
                val plugin = receiver as CrashReportingPlugin
                val result = firstArg as TaskCompletion
                val app = secondArg as AppInstance
                try {
                    val response = HashMap<String, Any?>(0)
                    // Throws if the app has been deleted; the exception is caught and passed to
                    // the result.
                    app.checkNotDeleted()
                    // Only the default app reports the collection flag. For any other app the
                    // response map stays empty.
                    if (app.name.equals("[DEFAULT]")) {
                        response["isCrashlyticsCollectionEnabled"] =
                            CrashReportingPlugin.isCollectionEnabled(plugin, AppInstance.getDefault())
                    }
                    result.setResult(response)
                } catch (exception: Exception) {
                    result.setException(exception)
                }
            }

            6 -> {
                val plugin = receiver as CrashReportingPlugin
                val arguments = firstArg as Map<*, *>
                val result = secondArg as TaskCompletion
                try {
                    val enabled = arguments["enabled"]
                    // A missing "enabled" entry fails here with NullPointerException, and a
                    // non-Boolean value fails at the cast. Either way, the result completes with
                    // that exception.
                    Objects.requireNonNull(enabled)
                    val value = enabled as Boolean
                    CrashReporter.getInstance().setCollectionEnabled(value)
                    val response = HashMap<String, Any?>(0)
                    // Reports the flag as read back after setting it, not the value that was
                    // requested.
                    response["isCrashlyticsCollectionEnabled"] =
                        CrashReportingPlugin.isCollectionEnabled(plugin, AppInstance.getDefault())
                    result.setResult(response)
                } catch (exception: Exception) {
                    result.setException(exception)
                }
            }

            else -> {
                val intentHandler = receiver as IntentHandler
                val intent = firstArg as Intent
                val result = secondArg as TaskCompletion
                try {
                    // setResult(null) runs in finally, so the result completes even if handling
                    // throws, and the exception still propagates out of run().
                    intentHandler.handleIntent(intent)
                } finally {
                    result.setResult(null)
                }
            }


        }
    }


}
