/*
 * Tests BackgroundTask, which is built from three values and a branch index; run executes the
 * branch that index picks on those values. Several branches report through a TaskCompletion. The
 * done helper supplies one wherever Unit is passed and returns it, so a test can read its value or
 * error. Robolectric provides the activity, views, package manager and application.
 */
package app.tasks

import android.app.Activity
import android.app.SharedElementCallback
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.view.ActionMode
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.G0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.p_2
import completion.TaskCompletion
import core.AppInstance
import fontloading.FontRequest
import intents.IntentHandler
import loader.LoaderCallback
import messaging.MessageChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import plugin.PluginContext
import reporting.CrashReportingPlugin
import selection.*
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskTest {
    /**
     * Unit marks a slot that should receive the completion; any other value passes through
     * unchanged.
     */
    private fun done(r: Any?, a: Any?, b: Any?, i: Int) = TaskCompletion().also {
        BackgroundTask(r, if (a == Unit) it else a, if (b == Unit) it else b, i).run()
    }

    @Test
    fun methodChannel() {
        var got: Any? = null
        // Branch 0 hands the method name and arguments to the channel unchanged.
        BackgroundTask(MessageChannel { m, a -> got = m to a }, "m", 7, 0).run()
        assertEquals("m" to 7, got)
    }

    /**
     * Branch 1 starts a floating action mode on the host's view, with one menu item per spec
     * entry. An empty spec starts nothing and closes the session instead.
     */
    @Test
    fun actionMode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = ActionModeHost(View(activity).also(activity::setContentView))
        val session = ActionModeSession()
        BackgroundTask(host, ActionModeSpec(Rect(), mapOf("Copy" to {})), session, 1).run()
        assertEquals(ActionMode.TYPE_FLOATING, host.actionMode!!.type)
        assertEquals("Copy", host.actionMode!!.menu.getItem(0).title)
        assertFalse(session.closed)
        BackgroundTask(ActionModeHost(View(activity)), ActionModeSpec(Rect(), mapOf()), session, 1).run()
        assertTrue(session.closed)
    }

    @Test
    fun endViewTransition() {
        val container = FrameLayout(getApplication())
        val view = View(container.context).also(container::addView)
        // startViewTransition keeps the removed view attached until the transition ends. A null
        // parent afterwards therefore shows that branch 2 ended it, and the operation must also be
        // marked complete.
        container.startViewTransition(view)
        container.removeView(view)
        val op = e_2.Operation()
        val effect = e_2(e_2.Info(op)).also(op.effects::add)
        BackgroundTask(container, view, effect, 2).run()
        assertNull(view.parent)
        assertTrue(op.isComplete)
    }

    @Test
    fun transitionCallback() {
        val ended = mutableListOf<Any>()
        val hero = View(getApplication())
        fun side(n: String) = G0_2(G0_2.Side(object : SharedElementCallback() {
            override fun onSharedElementEnd(names: List<String>, views: List<View>, snapshots: List<View>?) {
                ended.add(listOf(n, names, views))
            }
        }))
        // With pop true, branch 3 calls the out side's callback; with pop false, the in side's.
        // Each call gets the mapped names and views in order.
        for (pop in listOf(true, false)) BackgroundTask(side("in"), side("out"), p_2(pop, mapOf("hero" to hero)), 3).run()
        assertEquals(listOf(listOf("out", listOf("hero"), listOf(hero)), listOf("in", listOf("hero"), listOf(hero))), ended)
    }

    private fun loadEmoji(): List<Any?> {
        val got = mutableListOf<Any?>()
        // A single worker thread; awaitTermination returns true only if branch 4 shuts the pool
        // down once its work is done.
        val pool = ThreadPoolExecutor(1, 1, 0, SECONDS, LinkedBlockingQueue())
        BackgroundTask(PluginContext(getApplication()), object : LoaderCallback() {
            override fun onLoaded(metadata: Any) { got += metadata }
            override fun onFailed(throwable: Throwable?) { got += throwable!!.message }
        }, pool, 4).run()
        assertTrue(pool.awaitTermination(5, SECONDS))
        return got
    }

    @Test
    fun emojiFont() {
        // With no provider for the emoji font intent, the callback receives a failure message
        // instead of metadata.
        assertEquals(listOf("EmojiCompat font provider not available on this device."), loadEmoji())
        // Registering a system-flagged provider that answers the intent lets the branch build a
        // font request from that provider's authority and package.
        shadowOf(getApplication().packageManager).addResolveInfoForIntent(
            Intent("androidx.content.action.LOAD_EMOJI_FONT"),
            ResolveInfo().apply {
                providerInfo = ProviderInfo().apply {
                    authority = "fonts.a"; packageName = "fonts"
                    applicationInfo = ApplicationInfo().apply { flags = ApplicationInfo.FLAG_SYSTEM }
                }
            })
        assertEquals(listOf(FontRequest("fonts.a", "fonts", "emojicompat-emoji-font")), loadEmoji())
    }

    @Test
    fun readCollection() {
        AppInstance("[DEFAULT]")
        val db = CrashReportingPlugin()
        // The default app reports collection enabled, another app gives an empty map, and a
        // deleted app fails with IllegalStateException.
        assertEquals(mapOf("isCrashlyticsCollectionEnabled" to true), done(db, Unit, AppInstance.getDefault(), 5).value)
        assertEquals(mapOf<String, Any>(), done(db, Unit, AppInstance("other"), 5).value)
        val deleted = AppInstance("gone").apply { this.deleted = true }
        assertTrue(done(db, Unit, deleted, 5).error is IllegalStateException)
    }

    @Test
    fun setCollection() {
        val app = AppInstance("[DEFAULT]")
        val db = CrashReportingPlugin()
        // Branch 6 writes the flag to the default app and echoes it back. A missing "enabled" key
        // fails with NullPointerException, and a non-boolean value fails with ClassCastException.
        assertEquals(mapOf("isCrashlyticsCollectionEnabled" to false), done(db, mapOf("enabled" to false), Unit, 6).value)
        assertFalse(app.crashCollectionEnabled)
        assertTrue(done(db, mapOf<String, Any>(), Unit, 6).error is NullPointerException)
        assertTrue(done(db, mapOf("enabled" to "no"), Unit, 6).error is ClassCastException)
    }

    @Test
    fun intent() {
        val intent = Intent("go")
        var got: Intent? = null
        // Branch 7 passes the same intent object on and completes with a null value.
        val r = done(IntentHandler { got = it }, intent, Unit, 7)
        assertSame(intent, got)
        assertTrue(r.isComplete && r.value == null)
        val failing = TaskCompletion()
        // Branch 9 rethrows the handler's error, yet the completion is still finished with a null
        // value.
        assertThrows(IllegalStateException::class.java) {
            BackgroundTask(IntentHandler { error("x") }, intent, failing, 9).run()
        }
        assertTrue(failing.isComplete && failing.value == null)
    }
}
