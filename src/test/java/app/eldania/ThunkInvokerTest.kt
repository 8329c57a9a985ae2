/*
 * Exercises ThunkInvoker, which takes a branch index and one target and, on invoke, runs the
 * branch that index picks against that target. Each test builds the target a branch expects, calls
 * run with that index, and checks either the returned value or what changed on the target.
 * Robolectric provides the context, views, pending intents and log. The temporary-folder rule
 * gives the archive and compiler tests fresh directories. Those tests drive branches 2 and 16
 * through real class loaders built over the directories.
 */
package app.eldania

import android.app.Activity
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Icon
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.i_2
import callbacks.IndexedCallback
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import controls.ControlHandle
import controls.ControlState
import effects.EffectFactory
import effects.EffectLocals
import effects.EffectNode
import effects.EffectSettings
import fileio.ZipArchiveStore
import fonts.TypefaceValue
import geometry.GeometryInput
import geometry.GeometryValue
import hosting.LifecycleScreen
import hosting.ScreenObserver
import identifiers.PackedId
import inputs.ConnectionHost
import inputs.InputMethodHost
import locals.*
import media.MediaClock
import media.Player
import menus.MenuItems
import menus.MenuSession
import modifiers.ModifierOwner
import motion.MotionSpec
import motion.MotionState
import nodes.ModifierNode
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import painting.PaintValue
import regions.RegionSource
import results.ResultSource
import scrolling.ScrollableNode
import scrolling.ScrollingNode
import share.ShareHelper
import textmenu.MenuNode
import toggles.ToggleNode
import units.PackedSize
import units.SizeValue
import units.UnitScope
import windowing.ExtensionsLoader
import zipfiles.ResourceScanner
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URL
import java.net.URLClassLoader
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN
import java.util.Collections
import java.util.Locale
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry
import javax.tools.ToolProvider

@RunWith(RobolectricTestRunner::class)
class ThunkInvokerTest {
    /**
     * Recreated for each test, so files written by one test never reach another.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new invoker per call and invokes it once; branches that only act return Unit, as
     * branch 7 does with no delegate.
     */
    private fun run(i: Int, t: Any?) = ThunkInvoker(i, t).invoke()
    /**
     * Zip fields are little-endian, so every record built here uses this order; n is the exact
     * record length.
     */
    private fun le(n: Int) = ByteBuffer.allocate(n).order(LITTLE_ENDIAN)
    /**
     * Branch 2 scans the loader's roots and yields one pair per root, in class-path order: first
     * the file system or archive store, then the root path inside it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun scan(l: ClassLoader) = run(2, ResourceScanner(l, FileSystem.SYSTEM)) as List<Pair<*, *>>

    /**
     * The title puts the merchant name before the method code, joined by " - ".
     */
    @Test fun formTitle() = assertEquals("Shop - card", run(0, FormArguments("card", "Shop")))

    /**
     * Branch 1 copies the settings found in the node's locals onto the node and builds a factory
     * from the same four values; with no settings in the locals, both are reset to null.
     */
    @Test fun effectFactoryFollowsSettings() {
        val node = EffectNode()
        val s = EffectSettings(app, "scope", 0xff00ffL, 4f)
        node.locals[EffectLocals.SETTINGS] = s
        run(1, node)
        assertEquals(s, node.settings)
        assertEquals(EffectFactory(app, "scope", 0xff00ffL, 4f), node.factory)
        node.locals.clear()
        run(1, node)
        assertNull(node.settings)
        assertNull(node.factory)
    }

    /** [b] with its end record sent on to a zip64 end record. */
    private fun zip64(b: ByteArray): ByteArray {
        // e is the offset of the 22-byte end record, which assumes the archive has no trailing
        // comment; the jars written here have none.
        val e = b.size - 22
        val end = ByteBuffer.wrap(b).order(LITTLE_ENDIAN)
        // The entry count sits 10 bytes into the end record; the central-directory size and
        // offset, read next at 12 and 16, are widened to 64 bits.
        val n = end.getShort(e + 10).toLong()
        // The 98 bytes are a 56-byte zip64 end record, a 20-byte locator pointing at offset e, and
        // a new 22-byte end record. That record's count, size and offset fields are all ones, so a
        // reader has to follow the locator.
        return b.copyOf(e) + le(98).putInt(101075792).putLong(44).putInt(0).putLong(0).putLong(n).putLong(n)
            .putLong(end.getInt(e + 12).toLong()).putLong(end.getInt(e + 16).toLong())
            .putInt(117853008).putInt(0).putLong(e.toLong()).putInt(1)
            .putInt(101010256).putInt(0).putInt(-1).putLong(-1).putShort(0).array()
    }

    /**
     * The parent loader is null, so only the three URLs are roots. The directory maps to the
     * system file system at its own path, and each jar maps to an archive store at
     * ResourceScanner.ROOT. The zip64 copy must list the same entries as the plain jar. The
     * expected set holds the implied directories and the manifest but not the class file.
     */
    @Test fun classPathRoots() {
        val dir = tmp.newFolder()
        val jar = tmp.newFile("a.jar")
        JarOutputStream(jar.outputStream(), Manifest()).use {
            for (n in listOf("res/a.txt", "A.class")) { it.putNextEntry(ZipEntry(n)); it.write(1) }
        }
        val jar64 = tmp.newFile("b.jar").apply { writeBytes(zip64(jar.readBytes())) }
        val roots = scan(URLClassLoader(arrayOf(dir, jar, jar64).map { it.toURI().toURL() }.toTypedArray(), null))
        val root = ResourceScanner.ROOT
        assertEquals(listOf(FileSystem.SYSTEM to dir.toOkioPath(), roots[1].first to root, roots[2].first to root), roots)
        for ((i, f) in listOf(jar, jar64).withIndex()) {
            val store = roots[i + 1].first as ZipArchiveStore
            assertEquals(f.toOkioPath(), store.archivePath)
            assertEquals(FileSystem.SYSTEM, store.fileSystem)
            assertEquals(setOf("/", "/META-INF", "/META-INF/MANIFEST.MF", "/res", "/res/a.txt"), store.entries.keys.map { "$it" }.toSet())
        }
    }

    /**
     * Each of three bad inputs must fail with an IOException and a fixed message. Nine bytes are
     * too short for an end record, and 99 zero bytes hold no end signature. A lone end record
     * whose short after the signature is 1 is rejected as spanned.
     */
    @Test fun nonZipFails() {
        val spanned = le(22).putInt(101010256).putShort(1).array()
        for ((b, msg) in listOf(ByteArray(9) to "not a zip: size=9", ByteArray(99) to "not a zip: end of central directory signature not found",
                spanned to "unsupported zip: spanned")) {
            // A fresh file per case; the jar URL points into it at the manifest.
            val url = URL("jar:" + tmp.newFile().apply { writeBytes(b) }.toURI() + "!/META-INF/MANIFEST.MF")
            // Returning nothing for the empty name leaves the manifest URL as the only root, so
            // the scan has to open the bad file.
            val loader = object : ClassLoader(null) {
                override fun getResources(n: String) = Collections.enumeration(if (n == "") emptyList() else listOf(url))
            }
            assertEquals(msg, assertThrows(IOException::class.java) { scan(loader) }.message)
        }
    }

    /**
     * Branch 3 calls the source and returns the success value unwrapped.
     */
    @Test fun resultUnwrapped() {
        val g = GeometryValue(1f, 2f)
        assertEquals(g, run(3, ResultSource { Result.success(g) }))
    }

    /**
     * Branch 4 starts the player only when the clock is active; an inactive clock leaves it
     * stopped.
     */
    @Test fun playerStartsOnlyWhileActive() {
        for (active in listOf(true, false)) {
            val p = Player()
            run(4, MediaClock(active, p))
            assertEquals(active, p.isPlaying)
        }
    }

    /**
     * Branch 5 registers exactly one ScreenObserver for the screen, with 0 as its second value.
     */
    @Test fun screenObserverAdded() {
        val s = LifecycleScreen()
        run(5, s)
        assertEquals(listOf(ScreenObserver(s, 0)), s.lifecycle.observers)
    }

    @Test fun controlValue() = assertEquals("on", run(6, ControlHandle(ControlState("on"))))

    /**
     * Branch 7 invalidates only the delegate's draw phase; with no delegate it does nothing and
     * returns Unit rather than failing.
     */
    @Test fun delegateDrawInvalidated() {
        val d = ModifierNode()
        run(7, ModifierOwner(d))
        assertEquals(listOf("draw"), d.invalidated)
        assertEquals(Unit, run(7, ModifierOwner(null)))
    }

    @Test fun targetsReturned() {
        // Branches 8, 10 and 14 hand back the very object they receive, checked by identity.
        for ((i, t) in listOf(8 to PaintValue(1), 10 to TypefaceValue("serif"), 14 to "x")) assertSame(t, run(i, t))
    }

    /**
     * Branch 9 passes the callback the inverse of the node's value: true in, false out.
     */
    @Test fun toggleGetsOpposite() {
        var got: Boolean? = null
        run(9, ToggleNode(true) { got = it })
        assertEquals(false, got)
    }

    /**
     * The expected 2.5 equals start plus (end minus start) times fraction: 0 + 10 × 0.25.
     */
    @Test fun motionValue() = assertEquals(2.5f, run(11, MotionState(0f, 10f, 0.25f)))

    @Test fun motionSpec() = assertEquals(MotionSpec(GeometryInput(3f), 0f), run(12, GeometryInput(3f)))

    /**
     * 0x3f800000 and 0x40000000 are the float bits of 1 and 2, so width sits in the high 32 bits
     * and height in the low.
     */
    @Test fun packedSize() = assertEquals(PackedSize(0x3f80000040000000), run(13, SizeValue(1f, 2f)))

    /**
     * The authority is a package name plus ".flutter.share_provider". The name comes from the
     * activity when there is one, otherwise from the context.
     */
    @Test fun shareAuthority() {
        val ctx = object : ContextWrapper(app) { override fun getPackageName() = "c.pkg" }
        val act = object : Activity() { override fun getPackageName() = "a.pkg" }
        assertEquals("a.pkg.flutter.share_provider", run(15, ShareHelper(act, ctx)))
        assertEquals("c.pkg.flutter.share_provider", run(15, ShareHelper(null, ctx)))
    }

    /**
     * Two Java classes are compiled into a fresh folder, once with a public and once with a
     * private getWindowExtensions. Branch 16 reports true only for the public one. The null parent
     * stops the loader from finding these classes anywhere else.
     */
    @Test fun windowExtensionsChecked() {
        for ((mod, ok) in listOf("public" to true, "private" to false)) {
            val dir = tmp.newFolder()
            val src = mapOf("WindowExtensions" to "interface WindowExtensions {}",
                "WindowExtensionsProvider" to "class WindowExtensionsProvider { $mod static WindowExtensions getWindowExtensions() { return null; } }")
                .map { (n, s) -> File(dir, "$n.java").apply { writeText("package androidx.window.extensions; public $s") }.path }
            // The compiler returns 0 on success; without a clean compile the branch check would
            // test nothing.
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.path, *src.toTypedArray()))
            assertEquals(ok, run(16, ExtensionsLoader(URLClassLoader(arrayOf(dir.toURI().toURL()), null))))
        }
    }

    /**
     * The three ids are packed as 1 << 64 | 2 << 32 | 3, which is hex 1_00000002_00000003.
     */
    @Test fun packedId() = assertEquals(BigInteger("10000000200000003", 16), run(17, PackedId(1, 2, 3)))

    @Test fun region() = assertEquals("GB", run(18, RegionSource(Locale.UK)))

    @Test fun menuClosed() {
        val m = MenuSession()
        run(19, m)
        assertFalse(m.isOpen)
    }

    /**
     * Branch 20 sends the action's pending intent, so one broadcast with action app.GO is
     * recorded. Once the intent is cancelled, sending fails, and the branch logs once under
     * TextClassification instead of throwing.
     */
    @Test fun remoteActionSent() {
        val pi = PendingIntent.getBroadcast(app, 0, Intent("app.GO"), PendingIntent.FLAG_IMMUTABLE)
        val action = RemoteAction(Icon.createWithContentUri("content://i"), "t", "d", pi)
        run(20, action)
        assertEquals("app.GO", shadowOf(app as android.app.Application).broadcastIntents.single().action)
        pi.cancel()
        run(20, action)
        assertEquals(1, ShadowLog.getLogsForTag("TextClassification").size)
    }

    /**
     * Branch 21 runs the item builder only when the node is enabled; a disabled node yields the
     * shared EMPTY instance, checked by identity.
     */
    @Test fun menuItems() {
        assertEquals(MenuItems(listOf("Copy")), run(21, MenuNode({ it += "Copy" }, true)))
        assertSame(MenuItems.EMPTY, run(21, MenuNode({ it += "Copy" }, false)))
    }

    @Test fun inputMethodManager() = assertSame(app.getSystemService(InputMethodManager::class.java), run(22, InputMethodHost(View(app))))

    @Test fun inputConnection() = assertTrue(run(23, ConnectionHost(View(app))) is BaseInputConnection)

    /**
     * Branches 24 and 25 both return true, clear the cached value, and invalidate measure, layout
     * and draw in that order.
     */
    @Test fun nodesInvalidated() {
        val a = ScrollableNode("c")
        val b = ScrollingNode("c")
        assertEquals(listOf(true, true, null, null), listOf(run(24, a), run(25, b), a.cachedValue, b.cachedValue))
        for (n in listOf(a, b)) assertEquals(listOf("measure", "layout", "draw"), n.invalidated)
    }

    /**
     * Branch 26 reaches the scope through the provider and reads PrimaryKeys.KEY; branch 27 reads
     * SecondaryKeys.KEY from the scope itself.
     */
    @Test fun scopeLookups() {
        val scope = UnitScope(mapOf(PrimaryKeys.KEY to 1, SecondaryKeys.KEY to 2))
        assertEquals(1, run(26, ScopeProvider { scope }))
        assertEquals(2, run(27, scope))
    }

    /**
     * With a null owner, branch 28 leaves the callback list and the registry untouched. With an
     * owner, it removes IndexedCallback(21), keeps IndexedCallback(3), and drops the handle from
     * the registry.
     */
    @Test fun registrationCleanup() {
        val reg = Registry()
        val h = RegistrationHandle(reg)
        val l = mutableListOf<Any?>(IndexedCallback(21), IndexedCallback(3))
        run(28, RegistrationState(null, l, h))
        assertEquals(2, l.size)
        assertEquals(setOf(h), reg.handles)
        run(28, RegistrationState(this, l, h))
        assertEquals(listOf(IndexedCallback(3)), l)
        assertTrue(reg.handles.isEmpty())
    }

    /**
     * Branch 29 leaves b on the wrapper null.
     */
    @Test fun legacyObserverCleared() {
        val legacy = i_2(object : LifecycleObserver {})
        run(29, legacy)
        assertNull(legacy.b)
    }
}
