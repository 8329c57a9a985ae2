// Stand-in for Compose UI's font resolution (androidx.compose.ui.text.font): families, weights, caches and loaders.
package f1

import android.content.Context
import android.graphics.Typeface
import androidx.recyclerview.widget.m0_2
import kotlinx.coroutines.CoroutineScope

/** A font weight, 1 to 1000. */
data class u_2(@JvmField val l: Int) {
    /**
     * This stub does not check the range, while Compose's FontWeight throws for weights outside 1
     * to 1000.
     */
    fun a(other: u_2): Int = l.compareTo(other.l)

    companion object {
        /** Normal (400). */
        @JvmField
        val m = u_2(400)

        /** Medium (500). */
        @JvmField
        val n = u_2(500)
    }
}

/** A typeface request: family, weight, style (1 italic) and synthesis flags (see G3.a_2.Q). */
data class E_2(@JvmField val a: Any?, @JvmField val b: u_2, @JvmField val c: Int = 0, @JvmField val d: Int = 0)

/** A font of [b] weight whose [a] loads its typeface from a Context, as an AndroidFont does. */
class B_2(@JvmField val a: (Any?) -> Any?, @JvmField val b: u_2)

/** A family made of the fonts [n]. */
class m(@JvmField val n: List<B_2>)

/** The default family. */
object g_2

/** A generic family such as "serif". */
class w_2(@JvmField val a: String)

/** A family that already holds its typeface. */
class x_2(@JvmField val n: AndroidTypeface)

class AndroidTypeface(@JvmField val m_2: Typeface)

/** The platform's typefaces: the default (m) or a generic family (b), bold from 600, italic for style 1. */
class A_2 {
    fun m(weight: u_2, style: Int): Typeface = b(null, weight, style)

    /**
     * This stub only switches to bold from weight 600, while Compose on API 28 and later passes
     * the exact weight.
     */
    fun b(family: w_2?, weight: u_2, style: Int): Typeface =
        Typeface.create(family?.a, (if (weight.l >= 600) Typeface.BOLD else 0) or (if (style == 1) Typeface.ITALIC else 0))
}

class PlatformAdapter(@JvmField val m: Any? = A_2())

/** Loads a font blocking on the platform. */
class FontLoader(private val context: Context) {
    fun d(font: B_2): Any? = font.a.invoke(context)
}

/** Key and entry of the async typeface cache. */
data class e_2(val a: B_2)

class d_2(@JvmField val a: Any?)

/** Loaded typefaces (m) and failed loads (n_2), both guarded by [o]. */
class TypefaceCache {
    @JvmField
    val m = m0_2()

    @JvmField
    val n_2 = w.I_2()

    @JvmField
    val o = g4.a_2()
}

/** The font-list adapter: its cache and the scope its async loads run in. */
class ListAdapter(@JvmField val a: TypefaceCache, @JvmField val b: CoroutineScope)

/** Resolves requests through [a] (font loader), [d] (font lists), [e] (platform) and [f] (default typeface). */
class k_2(
    @JvmField val a: FontLoader,
    @JvmField val d: ListAdapter,
    @JvmField val e: PlatformAdapter = PlatformAdapter(),
    @JvmField val f: (Any?) -> Any? = { (e.m as A_2).m((it as E_2).b, it.c) },
)

/** A typeface result; a() tells whether it is settled and may be cached. */
interface H_2 {
    fun a(): Boolean
}

class G_2(@JvmField val value: Any?, private val cacheable: Boolean) : H_2 {
    override fun a() = cacheable
}

/** A result still being loaded by [loader]. */
class F_2(@JvmField val loader: c_2) : H_2 {
    override fun a() = false
}

/** Loads the pending [fonts] in order; the first that loads replaces [b] and settles [e]. */
class c_2(
    private val fonts: List<*>,
    @JvmField var b: Any?,
    private val request: E_2,
    private val cache: TypefaceCache,
    private val e: (Any?) -> Any?,
    private val loader: FontLoader,
) {
    fun a(): Any? {
        for (font in fonts) {
            font as B_2
            val typeface = runCatching { loader.d(font) }.getOrNull()
            synchronized(cache.o) {
                if (typeface == null) cache.n_2.m(e_2(font), d_2(null)) else cache.m.j(e_2(font), d_2(typeface))
            }
            if (typeface != null) {
                b = G3.a_2.Q(request.d, typeface, font, request.b, request.c)
                break
            }
        }
        return e.invoke(G_2(b, true))
    }
}

/** The coroutine body that runs [a]'s load. */
class n(private val a: c_2, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p0: CoroutineScope) {
        a.a()
    }
}
