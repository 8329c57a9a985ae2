/*
 * Exercises TaggedHolder, which is built from a numeric tag and a payload, under Robolectric so
 * that Android parcels, views, binders and lifecycles run in the JVM. Each test builds a holder
 * around one payload: a type to instantiate, a wallet client, a lifecycle, a clip, a scroll view,
 * an app bar, a velocity tracker, a parcel, a task or a class loader. It then checks the method
 * that payload serves against values worked out by hand. NoCtor, LayoutTarget and parcelOf supply
 * inputs, and the tests share no mutable state.
 */
package app.wallet

import android.app.Activity
import android.content.ClipData
import android.graphics.Insets
import android.graphics.drawable.ColorDrawable
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import apierrors.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.material.appbar.AppBarLayout
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import composehost.ComposeHostView
import dispatch.Action
import holders.StateHolder
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import javax.crypto.Cipher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payments.PaymentRequest
import tasks.TaskImpl
import tasks.TaskSource
import units.LayoutDir
import units.PixelBounds
import units.PixelOffset
import vectors.VelocityPacking
import velocity.PointerVelocity
import viewsupport.KeyboardController30
import viewsupport.WindowInsetsValue
import walletclient.WalletClient
import walletclient.WalletService

/**
 * The initializer always throws, so any instance that construct() returns must have been made
 * without running a constructor or init block.
 */
class NoCtor(val s: String) { init { error("ran") } }

/**
 * Records the consumers passed to its add method and drops them on remove. This lets the subscribe
 * test fire an event by hand and then confirm that dispose unregistered the same consumer.
 */
class LayoutTarget {
    val listeners = ArrayList<Consumer<Any?>>()
    fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) { listeners.add(c) }
    fun removeWindowLayoutInfoListener(c: Consumer<Any?>) { listeners.remove(c) }
}

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the writes on a fresh Parcel, marshals its bytes and Base64-encodes them with flags 0,
     * giving the string form this holder constructor takes. The read tests then expect reading to
     * begin at the first written value.
     */
    private fun parcelOf(write: Parcel.() -> Unit): TaggedHolder {
        val p = Parcel.obtain().apply(write)
        return TaggedHolder(Base64.encodeToString(p.marshall(), 0))
    }

    @Test fun construct() {
        assertTrue(TaggedHolder(6, NoCtor::class.java).construct() is NoCtor)
        // Class offers no way to make an instance here, so construct must fail. Only the message
        // prefix is checked, so text after the class name may vary.
        val e = assertThrows(RuntimeException::class.java) { TaggedHolder(6, Class::class.java).construct() }
        assertTrue(e.message!!.startsWith("Unable to create instance of class java.lang.Class."))
        // The parameterized type names TimeUnit as the key type, which is what an EnumMap needs.
        // The map comes back empty and must accept an entry, as the put and compare below show.
        val map = TaggedHolder(3, TypeToken.getParameterized(EnumMap::class.java, TimeUnit::class.java, String::class.java).type)
            .construct() as EnumMap<TimeUnit, String>
        map[TimeUnit.SECONDS] = "s"
        assertEquals(mapOf(TimeUnit.SECONDS to "s"), map)
        // Neither the raw EnumMap class nor its generic superclass AbstractMap<K, V> names a
        // concrete enum key. Both must be refused with JsonIOException, and the message embeds
        // each type's toString text.
        for ((type, text) in listOf(EnumMap::class.java to "class java.util.EnumMap", EnumMap::class.java.genericSuperclass to "java.util.AbstractMap<K, V>")) {
            val f = assertThrows(JsonIOException::class.java) { TaggedHolder(3, type).construct() }
            assertEquals("Invalid EnumMap type: $text", f.message)
        }
    }

    @Test fun accept() {
        val read = ArrayList<Any?>()
        // Reads the transaction in exactly the order the client must write it. A Parcel is read
        // sequentially, so any difference would shift every later value.
        val ok = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // enforceInterface throws unless the interface token written first equals
                // WalletService.DESCRIPTOR, so reaching the reads proves the token came first.
                data.enforceInterface(WalletService.DESCRIPTOR)
                read.addAll(listOf(code, data.readInt(), data.readString(), data.readInt()))
                // Reading the Bundle through its CREATOR advances the parcel past it, so the
                // strong binder after it lines up.
                val extras = Bundle.CREATOR.createFromParcel(data)
                read.addAll(listOf(extras.getBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT"), extras.getString("packageName"), data.readStrongBinder()))
                return true
            }
        }
        val source = TaskSource()
        TaggedHolder(1, PaymentRequest("{}")).accept(WalletClient(ok, 3, "app"), source)
        // Expected: transaction code 19, the int 1, the request JSON "{}", another 1, the
        // auto-resolvable extra set to true and the package name "app" given to WalletClient.
        assertEquals(listOf(19, 1, "{}", 1, true, "app"), read.take(6))
        // Only the type of the last value is checked.
        assertTrue(read[6] is Binder)
        val down = object : Binder() {
            // Throwing RemoteException from onTransact makes the client's transact call fail.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw RemoteException("down")
        }
        TaggedHolder(1, PaymentRequest("{}")).accept(WalletClient(down, 3, "app"), source)
        // The failure arrives through the same TaskSource as an ApiException carrying the very
        // Status.r object, checked by identity.
        assertSame(Status.r, (source.task.exception as ApiException).status)
    }

    @Test fun installFor() {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val registry = owner.lifecycle
        val holder = TaggedHolder(owner)
        assertSame(registry, holder.value)
        var closed = 0
        val view = ComposeHostView(ctx).apply { composition = AutoCloseable { closed++ } }
        // Invoking the returned function at once must detach the observer, leaving the registry
        // with none.
        holder.installFor(ComposeHostView(ctx)).invoke()
        assertTrue(registry.observers.isEmpty())
        holder.installFor(view)
        // ON_STOP alone must not close the composition; ON_DESTROY closes it exactly once.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertEquals(0, closed)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertEquals(1, closed)
    }

    @Test fun contentBuilder() {
        val clip = ClipData.newPlainText("l", "t")
        // Used as a builder: it keeps the clip and source given here and takes link, flags and
        // extras through setters before build.
        val holder = TaggedHolder(clip, ContentInfo.SOURCE_CLIPBOARD)
        val uri = Uri.parse("https://example.com/a")
        val extras = Bundle().apply { putInt("k", 1) }
        holder.setLinkUri(uri)
        holder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        holder.setExtras(extras)
        val info = holder.build().compat.info
        // ClipData and Bundle do not override equals, so these comparisons show build passes
        // through the same instances.
        assertEquals(listOf(clip, ContentInfo.SOURCE_CLIPBOARD, uri, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, extras), listOf(info.clip, info.source, info.linkUri, info.flags, info.extras))
    }

    @Test fun calculatePosition() {
        // Each Long packs two 32-bit ints, the first in the high word and the second in the low
        // word. The offset function gives (5, 7), the window is 1000 by 800 and the popup is 100
        // by 50.
        val holder = TaggedHolder(0, { PixelOffset((5L shl 32) or 7L) })
        val window = (1000L shl 32) or 800L
        val popup = (100L shl 32) or 50L
        // Left-to-right: 15 is the anchor left 10 plus 5, and 27 is the anchor top 20 plus 7.
        assertEquals((15L shl 32) or 27L, holder.calculatePosition(PixelBounds(10, 20, 50, 60), window, LayoutDir.Ltr, popup))
        // Right-to-left near the bottom: 205 equals anchor left 300 minus popup width 100 plus 5.
        // 750 equals window height 800 minus popup height 50, where 797 would have put the popup's
        // bottom at 847, past 800.
        assertEquals((205L shl 32) or 750L, holder.calculatePosition(PixelBounds(300, 790, 350, 800), window, LayoutDir.Rtl, popup))
    }

    @Test fun fling() {
        val view = NestedScrollView(ctx)
        val holder = TaggedHolder(2, view)
        assertTrue(holder.startFling(3000f))
        // A zero velocity gives false and does not stop the fling started just before it, as the
        // next check still sees it running.
        assertFalse(holder.startFling(0f))
        assertTrue(!view.mScroller.isFinished && view.mScroller.finalY > 0)
        // A negative velocity replaces the running fling with one heading the other way.
        assertTrue(holder.startFling(-3000f))
        assertTrue(view.mScroller.finalY < 0)
        holder.stopFling()
        assertTrue(view.mScroller.isFinished)
        // The holder reports the view's vertical scroll factor negated, so a negative result means
        // the view's own factor is positive.
        assertEquals(-view.getVerticalScrollFactorCompat(), holder.getScrollFactor())
        assertTrue(holder.getScrollFactor() < 0)
    }

    @Test fun onApplyInsets() {
        // Top system-bar inset of 24 px. The same object is passed each time so identity checks
        // can tell it from a copy.
        val insets = WindowInsetsValue(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 0)).build())
        for (fits in listOf(true, false)) {
            val bar = AppBarLayout(ctx).apply { fitsSystemWindows = fits; statusBarForeground = ColorDrawable() }
            // Measuring and laying out first clears the initial layout request, so
            // isLayoutRequested below reflects only the insets call.
            bar.measure(0, 0); bar.layout(0, 0, 10, 10)
            assertSame(insets, TaggedHolder(3, bar).onApplyInsets(bar, insets))
            // Only a bar that fits system windows keeps the insets, draws, and asks for a new
            // layout; otherwise all three stay untouched.
            assertEquals(if (fits) insets else null, bar.lastInsets)
            assertEquals(!fits, bar.willNotDraw())
            assertEquals(fits, bar.isLayoutRequested)
        }
    }

    @Test fun calculateVelocity() {
        // Three samples 10 ms apart, with x rising 10 px and y falling 5 px per step: 1 px/ms and
        // -0.5 px/ms.
        val tracker = PointerVelocity().apply { for (t in 0..2) { xTracker.addDataPoint(t * 10L, t * 10f); yTracker.addDataPoint(t * 10L, t * -5f) } }
        val holder = TaggedHolder(12, tracker)
        // The result is 1000 and -500 per second, both within the 4000 cap, so neither is clamped.
        assertEquals(VelocityPacking.pack(1000f, -500f), holder.calculateVelocity(VelocityPacking.pack(4000f, 4000f)))
        // A zero or NaN component in the cap is refused. Only the message start is checked, since
        // the message goes on to show the values given.
        for (max in listOf(VelocityPacking.pack(0f, 10f), VelocityPacking.pack(10f, Float.NaN))) {
            val e = assertThrows(IllegalArgumentException::class.java) { holder.calculateVelocity(max) }
            assertTrue(e.message!!.startsWith("maximumVelocity should be a positive value. You specified=("))
        }
    }

    @Test fun subscribe() {
        val target = LayoutTarget()
        val got = ArrayList<Any?>()
        val holder = TaggedHolder(javaClass.classLoader!!)
        // The holder finds java.util.function.Consumer through the class loader it was given, here
        // the test's own.
        assertSame(Consumer::class.java, holder.consumerClass())
        val sub = holder.subscribe(target, String::class, Robolectric.buildActivity(Activity::class.java).get()) { got += it }
        target.listeners.single().accept("info")
        assertEquals(listOf("info"), got)
        // dispose must remove the very consumer that subscribe added.
        sub.dispose()
        assertTrue(target.listeners.isEmpty())
    }

    @Test fun getInstance() {
        // Wrapping Tink's cipher engine, getInstance returns a javax Cipher for the named
        // transformation.
        val cipher = TaggedHolder(5, EngineWrapper.TCipher())
            .getInstance("AES/GCM/NoPadding") as Cipher
        assertEquals("AES/GCM/NoPadding", cipher.algorithm)
    }

    @Test fun readColor() {
        // Puts 0x7f00ff00 in the high word and 16 in the low word. readColor must give back the
        // whole written Long unchanged.
        val color = (0x7f00ff00L shl 32) or 16L
        assertEquals(color, parcelOf { writeLong(color) }.readColor())
    }

    @Test fun readTextUnit() {
        for ((type, unit) in listOf(1 to (1L shl 32), 2 to (2L shl 32), 5 to null)) {
            val holder = parcelOf { writeByte(type.toByte()); writeFloat(2.5f) }
            // Mapped types give the type word ORed with the raw bits of 2.5f. The unmapped type 5
            // gives the raw bits of NaN with a zero high word.
            val expected = if (unit == null) (0L or Float.NaN.toRawBits().toLong()) else unit or 2.5f.toRawBits().toLong()
            assertEquals(expected, holder.readTextUnit())
            // Parcel stores a byte in 4 bytes. Position 4 means reading stopped after the type
            // byte; 8 means the float was read as well.
            assertEquals(if (unit == null) 4 else 8, (holder.value as Parcel).dataPosition())
        }
    }

    @Test fun onComplete() {
        val boom = IllegalStateException("x")
        val tasks = listOf(TaskImpl<String>().apply { result = "r" }, TaskImpl<String>().apply { canceled = true }, TaskImpl<String>().apply { exception = boom })
        // Each task goes to a holder wrapping the coroutine's continuation. onComplete must resume
        // it with the task's result, its cancellation or its exception, and runCatching keeps each
        // outcome.
        val outcomes = tasks.map { task ->
            runCatching { runBlocking { suspendCancellableCoroutine<Any?> { TaggedHolder(9, it).onComplete(task) } } }
        }
        assertEquals(Result.success<Any?>("r"), outcomes[0])
        // A canceled task resumes the coroutine with CancellationException, which runBlocking
        // rethrows.
        assertTrue(outcomes[1].exceptionOrNull() is CancellationException)
        // the failure comes back as itself (or as the copy that coroutines' stack-trace recovery makes of it)
        val failure = outcomes[2].exceptionOrNull()
        assertTrue(failure === boom || failure?.cause === boom)
    }

    @Test fun dispatchAndCriticalParams() {
        val action = object : Action {}
        val seen = ArrayList<Action>()
        // The holder built with 24 wraps a StateHolder; dispatchTo must pass its current action to
        // the callback once.
        TaggedHolder(24).apply { (value as StateHolder).current = action }.dispatchTo { seen += it }
        assertEquals(listOf(action), seen)
        val holder = TaggedHolder(21, setOf("exp"))
        fun header(vararg names: String) = JWSHeader.Builder(JWSAlgorithm.HS256).apply { if (names.isNotEmpty()) criticalParams(names.toSet()) }.build()
        // No critical names passes, and b64 with exp passes. b64 with other fails, so the unlisted
        // other is what causes the rejection.
        assertEquals(listOf(true, true, false), listOf(header(), header("b64", "exp"), header("b64", "other")).map(holder::acceptsCriticalParams))
    }

    @Test fun constructorsAndTransports() {
        val view = View(ctx)
        // Given a View, the holder wraps a KeyboardController30 on that same view.
        assertSame(view, ((TaggedHolder(view).value) as KeyboardController30).view)
        // Holders made from a tag alone start with default values, whose text forms are listed in
        // tag order.
        assertEquals(listOf("null", "[]", "0", "false", "{}"), listOf(8, 21, 25, 28, 3).map { "${TaggedHolder(it).value}" })
        assertEquals(false, (TaggedHolder(24).value as StateHolder).current)
        fun caps(vararg t: Int) = NetworkCapabilities.Builder().addCapability(12).apply { t.forEach { addTransportType(it) } }.build()
        assertEquals(listOf("none"), TaggedHolder.transportTypes(null))
        // Transports without capability 12 yield "none", just as a null argument does.
        assertEquals(listOf("none"), TaggedHolder.transportTypes(NetworkCapabilities.Builder().addTransportType(1).build()))
        assertEquals(listOf("wifi", "vpn", "mobile"), TaggedHolder.transportTypes(caps(0, 4, 1)))
        // Capability 12 with no transport gives "other".
        assertEquals(listOf("other"), TaggedHolder.transportTypes(caps()))
    }
}
