package app.tasks

import completion.TaskCompletion

import core.AppInstance

import crashes.CrashReporter

import emojiconfig.ConfigFactory

import fontloading.ExecutorLoaderCallback
import fontloading.FontMetadataLoader
import fontloading.MetadataLoader

import intents.IntentHandler

import loader.LoaderCallback

import messaging.MessageChannel

import plugin.PluginContext

import reporting.CrashReportingPlugin

import selection.ActionModeCallback
import selection.ActionModeHost
import selection.ActionModeSession
import selection.ActionModeSpec

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.G0_2
import androidx.fragment.app.u0_2

import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor

/**
 * One Runnable carries several unrelated jobs. switchIndex picks the job and fixes the types that
 * receiver, firstArg and secondArg must have, so a mismatched argument fails with
 * ClassCastException when run() is called, not when the task is built.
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
                channel.invokeMethod(methodName, secondArg, null)
            }

            1 -> {
                val host = receiver as ActionModeHost
                val callback = firstArg as ActionModeSpec
                val session = secondArg as ActionModeSession
                val mode = host.view.startActionMode(ActionModeCallback(callback), 1)
                host.actionMode = mode
                // When no action mode could be started, the session is closed at once.
                if (mode == null) {
                    session.close()
                }
            }

            2 -> {
                val viewContainer = receiver as ViewGroup
                val view = firstArg as View
                val effect = secondArg as androidx.fragment.app.e_2
                viewContainer.endViewTransition(view)
                effect.c.a.c(effect)
            }

            3 -> {
                val container = receiver as G0_2
                val transitionInfo = firstArg as G0_2
                val operation = secondArg as androidx.fragment.app.p_2
                val inFragment = container.c
                val outFragment = transitionInfo.c
                val isPop = operation.o
                val transitionImpl = u0_2.a
                val callback = if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                val sharedElements = operation.sharedElements
                callback?.onSharedElementEnd(ArrayList(sharedElements.keys), ArrayList(sharedElements.values), null)
            }

            4 -> {
                val serviceHandler = receiver as PluginContext
                val initializationCallback = firstArg as LoaderCallback
                val task = secondArg as ThreadPoolExecutor
                try {
                    val config = ConfigFactory.create(serviceHandler.context as Context)
                        ?: throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    val applicationProvider = config.b as FontMetadataLoader
                    // The executor is assigned under the loader's lock, and before load() is
                    // called.
                    synchronized(applicationProvider.lock) {
                        applicationProvider.executor = task
                    }
                    (config.b as MetadataLoader).load(ExecutorLoaderCallback(initializationCallback, task))
                } catch (throwable: Throwable) {
                    // Any failure, including a device with no config, goes to the callback, and
                    // the executor is shut down so the pool is not left running after a failed
                    // load.
                    initializationCallback.onFailed(throwable)
                    task.shutdown()
                }

            }

            5 -> {
                val db = receiver as CrashReportingPlugin
                val result = firstArg as TaskCompletion
                val app = secondArg as AppInstance
                try {
                    val response = HashMap<String, Any?>(0)
                    // If this throws, the failure reaches the caller through setException instead
                    // of a result.
                    app.checkNotDeleted()
                    // Collection state is reported only for the app named "[DEFAULT]". Any other
                    // app gets an empty map, not an error.
                    if (app.name.equals("[DEFAULT]")) {
                        response["isCrashlyticsCollectionEnabled"] =
                            CrashReportingPlugin.isCollectionEnabled(db, AppInstance.getDefault())
                    }
                    result.setResult(response)
                } catch (exception: Exception) {
                    result.setException(exception)
                }
            }

            6 -> {
                val db = receiver as CrashReportingPlugin
                val arguments = firstArg as Map<*, *>
                val result = secondArg as TaskCompletion
                try {
                    val enabled = arguments["enabled"]
                    // A missing "enabled" key fails here with NullPointerException, and a
                    // non-Boolean value fails at the cast below. Both are reported through
                    // setException.
                    Objects.requireNonNull(enabled)
                    val value = enabled as Boolean
                    val crashlytics = CrashReporter.getInstance()
                    crashlytics.setCollectionEnabled(value)
                    val response = HashMap<String, Any?>(0)
                    // The reported flag is read back after setting it, instead of echoing the
                    // argument.
                    val crashlyticsEnabled = CrashReportingPlugin.isCollectionEnabled(db, AppInstance.getDefault())
                    response["isCrashlyticsCollectionEnabled"] = crashlyticsEnabled
                    result.setResult(response)
                } catch (exception: Exception) {
                    result.setException(exception)
                }
            }

            else -> {
                val button = receiver as IntentHandler
                val intent = firstArg as Intent
                val result = secondArg as TaskCompletion
                try {
                    button.handleIntent(intent)
                } finally {
                    // The result is completed with null even when handleIntent throws. The
                    // exception still propagates out of run() after that.
                    result.setResult(null)
                }
            }


        }
    }


}
