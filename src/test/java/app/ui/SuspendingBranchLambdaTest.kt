/*
 * Tests SuspendingBranchLambda, which is built from three values and a branch index and invoked
 * with a fourth; the index picks the branch. Branches cover scrolling, text-field change, drawing
 * and editing, menus, selection, layout placement, lifecycle and key registration. A group of
 * routes returns its four inputs. Most tests set up plain state holders, run one branch, and read
 * what changed on them. Robolectric provides the context, clipboard, views and fragments.
 */
package app.ui

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.Icon
import android.view.View
import android.view.textclassifier.TextClassification
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.eldania.ThunkInvoker
import base.Outcome
import binding.ViewBinding
import callbacks.CallbackHolder
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.link.ui.wallet.AddPaymentMethodOption
import com.stripe.android.link.ui.wallet.WalletPaymentMethodMenuItem
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import com.dexterous.flutterlocalnotifications.a_2
import contextmenu.*
import drawing.DrawScope
import effects.EffectCallback
import effects.RegistrationHandle
import errors.UnsupportedActionException
import functions.ErrorScope
import functions.MenuSpec
import gestures.ScopeHolder
import graphics.Canvas
import history.UndoHistory
import hosts.RouteHost
import input.*
import layout.*
import menugroup.GroupState
import menuscope.MenuHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pointer.UpdateState
import registry.*
import results.*
import routes.RouteEntry
import runtime.*
import scopes.ContentScope
import selection.*
import sheets.*
import snapshot.StateList
import style.Foreground
import text.*
import textfield.*
import javax.inject.Provider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

@RunWith(RobolectricTestRunner::class)
class SuspendingBranchLambdaTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The invoke argument p goes last, although it is often the value the branch acts on.
     */
    private fun run(i: Int, a: Any?, b: Any?, c: Any?, p: Any?) = SuspendingBranchLambda(a, b, c, i).invoke(p)
    /**
     * The selection is packed by TextRange.pack; when en is omitted, the cursor is collapsed at
     * st.
     */
    private fun v(s: String, st: Int, en: Int = st) = TextFieldValue(AnnotatedString(s), TextRange.pack(st, en))
    /**
     * Formats a packed range as "start,end" so expected values stay short.
     */
    private fun r(p: Long) = "${TextRange.start(p)},${TextRange.end(p)}"
    private fun bool(b: Boolean) = Ref.BooleanRef().apply { element = b }
    /**
     * Passing null reads the clipboard without changing it, so an earlier clip stays in place.
     */
    private fun clip(s: String?) = ctx.getSystemService(ClipboardManager::class.java)!!.apply { s?.let { setPrimaryClip(ClipData.newPlainText(null, it)) } }
    /**
     * The layout size packs width w into the high 32 bits and height 20 into the low. 0x1234 is
     * passed as the selection colour and shows up as color=1234 in the drawn path.
     */
    private fun field(s: String, w: Int, fg: Foreground = Foreground(0xFF00000000000000UL.toLong())) = FieldState(
        TextLayoutState(TextLayoutResult(LayoutInput(TextStyle(SpanStyle(fg)), 1), MultiParagraph(s), (w.toLong() shl 32) or 20L)), 0x1234L)

    /**
     * reverse is true, so the delta of 10 is applied without negation. From 0 the position reaches
     * 10 and the whole delta is consumed. From 95 it stops at the bound 100, so only 5 is consumed
     * and the job is cancelled with a message giving both amounts.
     */
    @Test fun scrollStep() {
        for ((start, consumed) in listOf(0f to true, 95f to false)) {
            val pos = ScrollPosition(start, 100f)
            val metrics = ScrollMetrics(Orientation.Vertical)
            var cause: Throwable? = null
            // The completion handler captures the cancellation cause, which stays null when the
            // job is never cancelled.
            val job = Job().apply { invokeOnCompletion { cause = it } }
            SuspendingBranchLambda(ScrollState(true, metrics), FlingConfig(), job, ScrollAnimationScope(ScrollAxis(metrics, pos))).invoke(10f)
            assertEquals(minOf(start + 10f, 100f), pos.value)
            assertEquals(if (consumed) null else "Scroll animation cancelled because scroll was not consumed (5.0 < 10.0)", cause?.message)
        }
    }

    @Test fun textChange() {
        val got = ArrayList<String>()
        val value = MutableState(v("", 0))
        val old = MutableState("ab")
        // Branch 1 stores every new value but calls back only when the text differs from the one
        // last seen. "abc" differs from "ab", while the second call changes only the selection.
        run(1, { s: String -> got += s }, value, old, v("abc", 3))
        run(1, { s: String -> got += s }, value, old, v("abc", 1))
        assertEquals(listOf("abc"), got)
        assertEquals(v("abc", 1), value.value)
    }

    @Test fun textFieldDraw() {
        val canvas = Canvas()
        // An empty field state draws nothing, even though the value has a non-empty selection.
        run(2, FieldState(), v("ab", 0, 2), OffsetMapping { it }, DrawScope(canvas))
        assertTrue(canvas.ops.isEmpty())
        // The +1 offset mapping turns selection 1..3 into 2..4 before drawing, giving a path from
        // x 20 to 40. The text is then clipped to the layout's 30 by 20 box inside a save and
        // restore pair.
        val clipped = field("abcd", 30).apply { selectionStart.value = TextRange(TextRange.pack(1, 3)) }
        run(2, clipped, v("abcd", 0), OffsetMapping { it + 1 }, DrawScope(canvas))
        assertEquals(listOf("path", "save", "clip", "text", "restore"), canvas.ops.map { it.substringBefore(' ') })
        assertEquals("path Rect(left=20.0, top=0.0, right=40.0, bottom=20.0) color=1234", canvas.ops[0])
        assertEquals("clip Rect(left=0.0, top=0.0, right=30.0, bottom=20.0)", canvas.ops[2])
        assertTrue(canvas.ops[3].startsWith("text abcd color=ff00000000000000"))
        canvas.ops.clear()
        // With a brush foreground and no selection, the text is drawn once with the brush and its
        // alpha, and nothing else is drawn.
        run(2, field("abcd", 99, Foreground(0L, "gradient", 0.5f)), v("abcd", 0), OffsetMapping { it }, DrawScope(canvas))
        assertEquals(1, canvas.ops.size)
        assertTrue(canvas.ops[0].startsWith("text abcd brush=gradient alpha=0.5"))
    }

    @Test fun cursorState() {
        val moved = bool(true)
        val prev = TextRangeHolder(0, 2, "x")
        // Given a changed holder, branch 3 resets the first field to 0, sets the last to 65535,
        // and clears the moved flag. Given the previous holder again, it returns it unchanged and
        // sets the flag.
        val out = run(3, moved, prev, null, TextRangeHolder(0, 2, CursorState(1L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0)))
        assertEquals(TextRangeHolder(0, 2, CursorState(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)), out)
        assertFalse(moved.element)
        assertSame(prev, run(3, moved, prev, null, prev))
        assertTrue(moved.element)
    }

    @Test fun listChange() {
        val got = ArrayList<Any?>()
        // The listener fires first, with null and the list; the callback then receives the list.
        run(4, a_2(null, null), { x: Any? -> got += x }, Ref.ObjectRef<Any?>().apply { element = ChangeListener { s, x -> got.add(listOf(s, x)) } }, listOf(1, 2))
        assertEquals(listOf(listOf(null, listOf(1, 2)), listOf(1, 2)), got)
    }

    /**
     * Ordinals 0 and 1 on a selection collapse it to its start or end, swapped for right-to-left
     * text. Ordinal 0 on a cursor deletes the previous character in the editor state only. 18
     * pastes the clipboard into the host, and 20 deletes there. 44 and 45 insert a newline or tab
     * into the host unless the last column's flag is set. With the flag, 44 runs the keyboard
     * action once and 45 clears the stop flag.
     */
    @Test fun editorKeys() {
        clip("xy")
        // ordinal, text, selection, focus -> state text|selection|committed selection|host text|selection|stop|ime runs
        listOf(
            "0 abc 1 3 -" to "abc|1,1|1,3|abc|1,3|true|0", "1 abc 1 3 -" to "abc|3,3|1,3|abc|1,3|true|0",
            "0 אבג 1 3 -" to "אבג|3,3|1,3|אבג|1,3|true|0", "1 אבג 1 3 -" to "אבג|1,1|1,3|אבג|1,3|true|0",
            "0 abc 2 2 -" to "ac|1,1|2,2|abc|2,2|true|0", "2 ab_cd 0 0 -" to "ab cd|2,2|0,0|ab cd|0,0|true|0",
            "4 ab\ncd 1 1 -" to "ab\ncd|4,4|1,1|ab\ncd|1,1|true|0", "34 abc 0 0 -" to "abc|3,3|3,3|abc|0,0|true|0",
            "18 abc 1 1 -" to "abc|1,1|1,1|axybc|3,3|true|0", "20 abc 2 2 -" to "abc|2,2|2,2|ac|1,1|true|0",
            "44 ab 1 1 -" to "ab|1,1|1,1|a\nb|2,2|true|0", "44 ab 1 1 f" to "ab|1,1|1,1|ab|1,1|true|1",
            "45 ab 1 1 -" to "ab|1,1|1,1|a\tb|2,2|true|0", "45 ab 1 1 f" to "ab|1,1|1,1|ab|1,1|false|0",
            "12 abc 1 1 -" to "abc|1,1|1,1|abc|1,1|true|0"
        ).forEach { (row, want) ->
            val (o, t, s, e, f) = row.split(' ')
            // Underscores stand for spaces because the row itself is split on spaces.
            val value = v(t.replace('_', ' '), s.toInt(), e.toInt())
            var ran = 0
            // Action 7 is both the host's action and the only one mapped, so ran counts how often
            // the keyboard action fires.
            val host = ActionHost(value, f == "f", FieldState(keyboardActionRunner = KeyboardActionRunner(KeyboardActionScope(KeyboardActions(mapOf(7 to { ran++ }))))), 7, null, clip(null)) {}
            val st = EditorState(value)
            // stop starts true; among these rows, only the tab action with the flag set clears it.
            val stop = bool(true)
            run(5, EditorAction(o.toInt()), host, stop, st)
            assertEquals(row, want, "${st.text.text}|${r(st.selection)}|${r(st.originalValue.selection)}|${host.value.text.text}|${r(host.value.selection)}|${stop.element}|$ran")
        }
        // An ordinal the branch does not handle throws UnsupportedActionException.
        assertThrows(UnsupportedActionException::class.java) { run(5, EditorAction(49), ActionHost(v("", 0), false, FieldState(), 0, null, null) {}, bool(false), EditorState(v("", 0))) }
    }

    /**
     * Ordinal 46 undoes to the recorded "a" and 47 redoes to "ab", each edit reported through the
     * host callback; the history then holds three entries.
     */
    @Test fun undoRedo() {
        val history = UndoHistory().apply { record(v("a", 1)) }
        val edits = ArrayList<String>()
        val host = ActionHost(v("ab", 2), false, FieldState(), 0, history, null) { edits += it.text.text }
        run(5, EditorAction(46), host, bool(false), EditorState(v("ab", 2)))
        run(5, EditorAction(47), host, bool(false), EditorState(host.value))
        assertEquals(listOf("a", "ab"), edits)
        assertEquals(3, history.storedSize)
    }

    @Test fun contextMenu() {
        val pi = PendingIntent.getBroadcast(ctx, 0, Intent("x"), PendingIntent.FLAG_IMMUTABLE)
        val action = RemoteAction(Icon.createWithResource(ctx, android.R.drawable.ic_dialog_info), "Dial", "d", pi)
        val tc = TextClassification.Builder().setText("5").setLabel("Call").addAction(action).build()
        val noop = {}
        val group = GroupState()
        // Text items show their own label. A classification item with index -1 shows the
        // classification's label, and one with index 0 shows that action's title. The divider
        // passes through as the same object.
        val items = listOf(TextItem(MenuKind.cut, "Cut", 0, noop), TextItem(MenuKind.copy, "Copy", 1, noop), ClassItem(-1, tc), ClassItem(0, tc), DividerItem.instance)
        run(6, MenuData(items), ctx, MenuState(), group)
        // Labels are functions, so they are invoked here; in the expected output, only Copy and
        // the Dial action have an icon.
        assertEquals(listOf("Cut false", "Copy true", "Call false", "Dial true", "instance"),
            group.items.map { (it as? GroupState.Item)?.run { "${label()} ${icon != null}" } ?: "$it" })
        // Clicking the action item goes through a ThunkInvoker, whose index 20 sends a
        // RemoteAction's pending intent.
        assertTrue((group.items[3] as GroupState.Item).onClick is ThunkInvoker)
    }

    @Test fun selectionGesture() {
        for (active in listOf(true, false)) {
            val holder = StateHolder(v("abc", 0), null, fieldState = field("abc", 99), active = active)
            // The pointer's x of 20 is stored as float bits in the high 32 bits of the position.
            val change = UpdateState(20f.toRawBits().toLong() shl 32)
            val flag = bool(false)
            // When active, the drag selects 0..2, consumes the change and sets the flag; when
            // inactive, none of these happen.
            run(7, ScopeHolder(holder), CallbackHolder { _, s -> s }, flag, change)
            assertEquals(if (active) "0,2" else "0,0", r(holder.value.selection))
            assertEquals(active, change.isConsumed && flag.element)
        }
    }

    @Test fun textToolbar() {
        // A full selection offers Cut, Copy and Paste, while a cursor at the end offers Paste,
        // Select all and Autofill. "|" marks any entry that is not a text item.
        for ((sel, want) in listOf(0 to 3 to "| Cut Copy Paste |", 3 to 3 to "| Paste Select all Autofill |")) {
            val menu = MenuHolder()
            run(8, StateHolder(v("abc", sel.first, sel.second), clip("z")), CoroutineScope(Dispatchers.Unconfined), ctx, menu)
            assertEquals(want, menu.items.joinToString(" ") { (it as? TextItem)?.label ?: "|" })
        }
    }

    @Test fun placement() {
        val first = LayoutScope(100, 40)
        val second = LayoutScope(30, 10)
        val placer = ItemPlacer(200)
        // Branch 9 places the second scope at the origin first, then the first scope at 46, -20.
        run(9, first, MeasureContext(2f), second, placer)
        assertEquals(listOf(Triple(second, 0, 0), Triple(first, 46, -20)), placer.placements)
        // On the horizontal axis the offset 12.4 is placed as 12. On the vertical axis, with the
        // second measure flag set, the placement uses the open anchor's 7 instead.
        val drag = DragState(Anchors(mapOf("open" to 7f)), "open").apply { offset = 12.4f }
        run(10, MeasureContext(1f), ScrollStateHolder(drag, Orientation.Horizontal), second, placer)
        run(10, MeasureContext(1f, true), ScrollStateHolder(drag, Orientation.Vertical), second, placer)
        assertEquals(listOf(Triple(second, 12, 0), Triple(second, 0, 7)), placer.placements.drop(2))
    }

    @Test fun routes() {
        val f = { _: Any? -> }
        val repo = StripeApiRepository()
        val opts = ApiRequest.Options()
        // Branches 11 to 19 each return their four inputs as a list in order; the assertion
        // message names the route that failed.
        mapOf(
            11 to listOf(ErrorScope(), "t", "m", ContentScope()), 12 to listOf(MenuSpec(), MenuSpec(), MenuSpec(), WalletPaymentMethodMenuItem()),
            13 to listOf(f, CoroutineScope(Dispatchers.Unconfined), f, AddPaymentMethodOption()), 14 to listOf(repo, ConfirmSetupIntentParams(), opts, Outcome()),
            15 to listOf(ConfirmPaymentIntentParams(), repo, opts, Outcome()), 16 to listOf(StripePaymentLauncherAssistedFactory(), 5, Provider { 5 }, ResultCaller()),
            17 to listOf(CoroutineScope(Dispatchers.Unconfined), StripeBottomSheetState(), AddressElementActivity(), AddressLauncherResult()),
            18 to listOf(USBankAccountFormViewModel(), ResultLauncher(), USBankAccountFormArguments(), RegistryEntry()),
            19 to listOf(BaseSheetViewModel(), PaymentMethodMetadata(), BankFormInteractor(), "us_bank_account")
        ).forEach { (i, a) -> assertEquals("route $i", a, run(i, a[0], a[1], a[2], a[3])) }
    }

    @Test fun lifecycleEffect() {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val stops = ArrayList<Any?>()
        // Branch 20 adds one lifecycle observer and returns a handle. After a start, disposing the
        // handle passes the effect's result to the stop callback and removes the observer.
        val handle = run(20, owner, EffectCallback { "started" }, { x: Any? -> stops += x }, RegistryEntry()) as RegistrationHandle
        assertEquals(1, owner.lifecycle.observers.size)
        owner.lifecycle.handleLifecycleEvent(Event.ON_START)
        handle.dispose()
        assertEquals(listOf("started"), stops)
        assertTrue(owner.lifecycle.observers.isEmpty())
    }

    @Test fun keyRegistration() {
        val reg = DisposableRegistry(mapOf("k" to "saved"))
        val holder = SlotHolder()
        // Registering claims the key, moving it out of the pending saved values and into the
        // active keys.
        run(21, reg, "k", holder, RegistryEntry())
        assertEquals(mapOf("k" to holder), reg.keys)
        assertTrue(reg.pending.isEmpty())
        // Reusing a claimed key fails with a message that names the key and ends with a space.
        val e = assertThrows(IllegalArgumentException::class.java) { run(21, reg, "k", SlotHolder(), RegistryEntry()) }
        assertEquals("Key k was used multiple times ", e.message)
    }

    /**
     * The binding is read from the root's tag and handed to the callback. Each child of the root
     * is registered as a container with the fragment's child manager, or with the activity's
     * manager when there is no fragment.
     */
    @Test fun fragmentViewBinding() {
        val activity = FragmentActivity()
        for (fragment in listOf(Fragment(), null)) {
            val root = FrameLayout(ctx).apply { addView(View(ctx)); addView(View(ctx)) }
            val binding = object : ViewBinding { override val root = root }
            root.setTag(2131296376, binding)
            var got: ViewBinding? = null
            run(22, { b: ViewBinding -> got = b }, fragment, activity, root)
            assertSame(binding, got)
            val manager = fragment?.childFragmentManager ?: activity.supportFragmentManager
            assertEquals(listOf(root.getChildAt(0), root.getChildAt(1)), manager.containers)
        }
    }

    @Test fun routeRegistration() {
        val list = StateList()
        // Branch 23 adds the entry to the list while it is registered; disposing the handle
        // removes it again.
        val entry = RouteEntry()
        (run(23, list, entry, RouteHost(), RegistryEntry()) as RegistrationHandle).apply { assertEquals(listOf(entry), list) }.dispose()
        assertTrue(list.isEmpty())
    }
}
