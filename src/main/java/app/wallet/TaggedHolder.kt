/*
 * Wraps one object per instance and reads it back through whichever interface method suits that
 * object: Gson instance creation, a wallet payment call, a Compose dispose hook, content-info
 * building, popup placement, nested-scroll flinging, app-bar insets, pointer velocity, reflective
 * window-layout listeners, crypto provider choice, parcel reading, task-to-coroutine bridging and
 * JOSE header checks. Each constructor sets kind and fills value, and the methods cast value to
 * the type they need. Calling a method whose cast does not match what the constructor stored fails
 * with ClassCastException. The companion adds a shared volatile instance and a helper that labels
 * network transports.
 */
package app.wallet

import android.app.Activity
import android.content.ClipData
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.View

import androidx.appcompat.widget.e0_2
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import apierrors.ApiErrors

import checks.Failures

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.nimbusds.jose.Header

import composehost.ComposeHostView
import composehost.DisposeStrategies
import composehost.DisposeStrategy

import contentinfo.ContentInfoCalls

import contentplatform.PlatformContentInfo

import dispatch.Action
import dispatch.Dispatcher

import engines.EnginePolicy

import holders.StateHolder

import keyboard.KeyboardController20

import layoutinfo.LayoutCallback

import parcels.ParcelWriter

import payments.PaymentRequest

import placement.PopupAlignment

import popup.PopupPositioner

import remote.ClientCall

import sidecar.ConsumerHandler
import sidecar.ListenerSubscription

import snapshots.States

import tasks.CompletionListener
import tasks.TaskImpl
import tasks.TaskSource

import textunit.TextUnitMath

import units.LayoutDir
import units.PixelBounds
import units.PixelOffset
import units.TextUnits
import units.UnitTypes
import units.VelocityBits

import vectors.VelocityPacking

import velocity.PointerVelocity

import viewsupport.ContentBuilder
import viewsupport.ContentPayload
import viewsupport.FlingTarget
import viewsupport.InsetsListener
import viewsupport.KeyboardController30
import viewsupport.WindowInsetsValue

import walletclient.PaymentCallback
import walletclient.WalletClient
import walletclient.WalletService

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.crypto.NoSuchPaddingException

import kotlin.reflect.KClass

import kotlinx.coroutines.CancellableContinuation

/**
 * Multi-purpose holder whose behaviour is selected by [kind]; [value] holds the wrapped object.
 */
class TaggedHolder : PopupPositioner,
    ClientCall,
    ObjectConstructor<Any?>,
    EnginePolicy,
    ContentBuilder,
    InsetsListener,
    DisposeStrategy,
    FlingTarget,
    CompletionListener,
    e0_2 {

    /**
     * Set once by a constructor; construct() only tells 6 apart from every other value.
     */
    @JvmField
    val kind: Int

    /**
     * Holds whatever the chosen constructor stored; each method casts it independently, so the
     * pairing of constructor and method is the caller's responsibility.
     */
    @JvmField
    var value: Any?

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // Kind 6 expects a Class in value; any other kind expects a generic Type.
        when (kind) {
            6 -> {
                val type = value as Class<*>
                try {
                    // Creates the object without running any of its constructors, so fields keep
                    // their default values.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type +
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e,
                    )
                }
            }
            else -> {
                val type = value as Type
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                // For EnumMap<Color, V> the first argument is Color; a type variable or wildcard
                // in that position fails the Class check below.
                val keyType = type.actualTypeArguments[0]
                if (keyType !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
            }
        }
    }

    override fun accept(client: Any?, source: Any?) {
        val taskSource = source as TaskSource
        val walletClient = client as WalletClient
        val request = value as PaymentRequest
        // The auto-resolvable flag is added to the client's base extras before the parcel is
        // written.
        val bundle = walletClient.baseExtras()
        bundle.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val callback = PaymentCallback(2, taskSource)
        try {
            val service: com.google.android.gms.internal.auth.a_2 = walletClient.service() as WalletService
            val parcel = Parcel.obtain()
            // Token, request, extras and callback binder are written in this order, which is the
            // order the receiving side reads them.
            parcel.writeInterfaceToken(service.f)
            ParcelWriter.writeParcelable(parcel, request)
            ParcelWriter.writeParcelable(parcel, bundle)
            ParcelWriter.writeBinder(parcel, callback)
            service.q(parcel, 19)
        } catch (e: RemoteException) {
            // On a binder failure the task is completed right here, because the callback will
            // never be invoked remotely.
            Log.e("WalletClientImpl", "RemoteException getting payment data", e)
            val status = Status.r
            val success = status.a()
            val target = callback.taskSource
            // Status.a() decides whether the task gets a null result or an exception built from
            // the same status.
            if (success) {
                target.setResult(null)
            } else {
                target.setException(ApiErrors.fromStatus(status))
            }
        }
    }

    override fun installFor(view: ComposeHostView): () -> Unit {
        // Ties disposal of the hosted view to the lifecycle captured by the LifecycleOwner
        // constructor.
        return DisposeStrategies.installForLifecycle(view, value as Lifecycle)
    }

    /**
     * The ClipData constructor supplies the builder; setLinkUri, setFlags and setExtras mutate
     * that same builder, so they must run before build to appear in the result.
     */
    override fun build(): ContentPayload {
        return ContentPayload(PlatformContentInfo((value as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoCalls.setLinkUri(value as ContentInfo.Builder, uri)
    }

    /**
     * The horizontal half is aligned according to layoutDirection, while the vertical half always
     * passes true; masking the low result keeps a negative y from sign-extending into the x bits.
     */
    override fun calculatePosition(
        anchorBounds: PixelBounds,
        windowSize: Long,
        layoutDirection: LayoutDir,
        popupContentSize: Long,
    ): Long {
        // The offset is produced on each call by the stored function, so the position follows its
        // latest value; its x is added to the anchor's left and its y to the anchor's top.
        val offset = ((value as () -> Any?).invoke() as PixelOffset).packedValue
        // x in the high 32 bits, y in the low 32 bits
        return (PopupAlignment.align(
            anchorBounds.left + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == LayoutDir.Ltr,
        ).toLong() shl 32) or
            (PopupAlignment.align(
                anchorBounds.top + (offset and 0xffffffffL).toInt(),
                (popupContentSize and 0xffffffffL).toInt(),
                (windowSize and 0xffffffffL).toInt(),
                true,
            ).toLong() and 0xffffffffL)
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(value as ContentInfo.Builder, flags)
    }

    override fun e(index: Int) {}

    override fun startFling(velocity: Float): Boolean {
        // Zero velocity leaves any running fling untouched and reports that no fling started.
        if (velocity == 0.0f) {
            return false
        }
        // Aborting the current scroller animation first means the new fling starts from the
        // present position; the velocity is truncated, so 1500.7 becomes 1500.
        stopFling()
        (value as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun g(index: Int) {}

    override fun getScrollFactor(): Float {
        // Negated, so a positive factor from the scroll view is reported as negative.
        return -(value as NestedScrollView).getVerticalScrollFactorCompat()
    }

    override fun i(index: Int, fraction: Float) {}

    override fun stopFling() {
        (value as NestedScrollView).mScroller.abortAnimation()
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsValue): WindowInsetsValue {
        val appBar = value as AppBarLayout
        val newInsets: WindowInsetsValue?
        if (appBar.fitsSystemWindows) {
            // Insets are remembered only when the app bar fits system windows; otherwise null is
            // stored.
            newInsets = insets
        } else {
            newInsets = null
        }
        // Objects.equals makes repeated identical insets a no-op, so no extra layout pass runs;
        // the insets are returned unchanged, not consumed.
        if (!Objects.equals(appBar.lastInsets, newInsets)) {
            appBar.lastInsets = newInsets
            // Drawing is turned on only when a status-bar foreground exists and topInset is
            // positive.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }

    fun calculateVelocity(maximumVelocity: Long): Long {
        val tracker = value as PointerVelocity
        // Written as a negated greater-than so that zero, negative and NaN components all reach
        // the error path.
        if (!(VelocityBits.x(maximumVelocity) > 0.0f) || !(VelocityBits.y(maximumVelocity) > 0.0f)) {
            Failures.illegalArgument(
                "maximumVelocity should be a positive value. You specified=" + VelocityBits.format(maximumVelocity),
            )
        }
        // Each axis tracker gets only its own component of maximumVelocity, and the two results
        // are packed back into one long.
        return VelocityPacking.pack(
            tracker.xTracker.calculateVelocity(VelocityBits.x(maximumVelocity)),
            tracker.yTracker.calculateVelocity(VelocityBits.y(maximumVelocity)),
        )
    }

    fun subscribe(
        target: Any,
        kClass: KClass<*>,
        activity: Activity,
        callback: LayoutCallback,
    ): ListenerSubscription {
        // Slot 0 is the activity and slot 1 the proxy, matching the parameter order of the add
        // method looked up below.
        val args = arrayOfNulls<Any>(2)
        args[0] = activity
        val handler = ConsumerHandler(kClass, callback)
        // The proxy implements the Consumer interface loaded through the stored class loader;
        // ConsumerHandler forwards its calls to callback using kClass.
        val proxy = Proxy.newProxyInstance(value as ClassLoader, arrayOf(consumerClass()), handler)
        args[1] = proxy
        target.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass())
            .invoke(target, *args)
        // The subscription keeps the remove method, the target and the same proxy, since removal
        // needs the exact listener object that was added.
        val method: Method = target.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        return ListenerSubscription(method, target, proxy)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any? {
        val creator = value as EngineWrapper<*>
        // Providers are tried in this order, and names not installed are skipped; with only the
        // second present the list has one entry.
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (i in 0 until 2) {
            val provider = Security.getProvider(names[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var firstError: Exception? = null
        for (provider in providers) {
            try {
                // The first provider that yields an instance wins; an exception just moves on to
                // the next provider.
                return creator.getInstance(algorithm, provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        // When no listed provider works, the creator is called with a null provider.
        return creator.getInstance(algorithm, null)
    }

    fun readColor(): Long {
        // the long is returned as read: the color space id in its low 6 bits stays as written
        return (value as Parcel).readLong()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<*>) {
        // The exception is checked first, then cancellation, then the result is delivered.
        val e = task.exception
        if (e == null) {
            if ((task as TaskImpl).canceled) {
                (value as CancellableContinuation<Any?>).cancel(null)
                return
            }
            (value as CancellableContinuation<Any?>).resumeWith(Result.success(task.result))
            return
        }
        (value as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
    }

    fun readTextUnit(): Long {
        val parcel = value as Parcel
        // One type byte precedes the float: byte 2 followed by 14.0f gives pack(8589934592L,
        // 14.0f).
        val typeByte = parcel.readByte()
        val type: Long
        if (typeByte.toInt() == 1) {
            type = 4294967296L
        } else if (typeByte.toInt() == 2) {
            type = 8589934592L
        } else {
            type = 0L
        }
        // Any byte other than 1 or 2 yields unspecified without reading the float, leaving the
        // parcel positioned right after the type byte.
        if (UnitTypes.same(type, 0L)) {
            return TextUnits.unspecified
        }
        return TextUnitMath.pack(type, parcel.readFloat())
    }

    fun dispatchTo(dispatcher: Dispatcher) {
        // Reads the holder's current value at call time and requires it to be an Action.
        dispatcher.dispatch((value as StateHolder).current as Action)
    }

    fun acceptsCriticalParams(header: Header): Boolean {
        val params = header.criticalParams
        // A header without critical parameters is always accepted.
        if (params == null) {
            return true
        }
        for (name in params) {
            // Each name must be "b64" or a member of the stored set; with the empty set from kind
            // 21, the list ["b64", "exp"] is rejected at "exp".
            if (Collections.singleton("b64").contains(name) ||
                Collections.unmodifiableSet(value as Set<*>).contains(name)
            ) {
                continue
            }
            return false
        }
        return true
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoCalls.setExtras(value as ContentInfo.Builder, bundle)
    }

    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> {
        // Loaded on each call; a loader that cannot see Consumer throws ClassNotFoundException.
        return (value as ClassLoader).loadClass("java.util.function.Consumer")
    }

    constructor(loader: ClassLoader) {
        kind = 18
        value = loader
    }

    constructor(view: View) {
        kind = 15
        // API 30 and above get KeyboardController30 with its view field set explicitly; older
        // releases get KeyboardController20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = KeyboardController30(14, view)
            controller.view = view
            value = controller
        } else {
            value = KeyboardController20(14, view)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 stores null and any kind not listed here gets an empty HashMap; a method casting
        // value will then fail for those kinds.
        value = when (kind) {
            8 -> null
            12 -> PointerVelocity()
            21 -> Collections.EMPTY_SET
            24 -> States.mutableOf(false)
            25 -> AtomicInteger(0)
            28 -> AtomicBoolean(false)
            else -> HashMap<Any?, Any?>()
        }
    }

    constructor(owner: LifecycleOwner) {
        kind = 17
        // Captures the lifecycle object once, so later calls use this lifecycle even if the owner
        // changes.
        value = owner.lifecycle
    }

    constructor(encoded: String) {
        kind = 4
        // Malformed input throws IllegalArgumentException before a parcel is obtained.
        val bytes = Base64.decode(encoded, Base64.DEFAULT)
        val parcel = Parcel.obtain()
        value = parcel
        parcel.unmarshall(bytes, 0, bytes.size)
        // Rewinds the parcel so readColor and readTextUnit start at the first unmarshalled byte.
        parcel.setDataPosition(0)
    }

    constructor(data: ClipData, source: Int) {
        kind = 14
        // The builder is built from the clip data and source; it is filled in later through the
        // setters and build().
        value = ContentInfoCalls.newBuilder(data, source)
    }

    companion object {
        /**
         * Volatile so a value written by one thread is seen by others without extra locking.
         */
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        fun transportTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            // A null capability set or one lacking internet capability gives just ["none"].
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                // Labels accumulate in the order wifi, ethernet, vpn, mobile, bluetooth, so a VPN
                // running over Wi-Fi yields ["wifi", "vpn"].
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                ) {
                    list.add("wifi")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    list.add("ethernet")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    list.add("vpn")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    list.add("mobile")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    list.add("bluetooth")
                }
                // Internet capability without any of the listed transports is reported as
                // ["other"].
                if (list.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    list.add("other")
                }
                if (list.isEmpty()) {
                    list.add("none")
                }
                return list
            }
            list.add("none")
            return list
        }
    }
}
