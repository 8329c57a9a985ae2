/*
 * Packs many unrelated one-argument callbacks into one Function1 whose behavior is chosen by
 * stateIndex. Each branch casts the three captured values and the argument to the types it needs,
 * so the captures must be supplied in the order and types that branch expects, or a
 * ClassCastException follows. Branches cover scroll consumption, text field value syncing, text
 * drawing, cursor state carry-over, editor key actions with undo and redo, context menu building,
 * selection drag, layout placement, lifecycle and registry registration, and view binding. Several
 * other branches simply forward to external functions.
 */
package app.ui

import actions.ActionBinding
import actions.BindingBox
import actions.CommandLambda
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.textclassifier.TextClassification
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import base.Outcome
import binding.ViewBinding
import callbacks.CallbackHolder
import composable.ComposeSlot
import contextmenu.ClassItem
import contextmenu.DividerItem
import contextmenu.MenuData
import contextmenu.MenuKind
import contextmenu.MenuState
import contextmenu.TextItem
import drawing.DrawScope
import drawing.FillStyle
import effects.EffectCallback
import effects.RegistrationHandle
import errors.UnsupportedActionException
import functions.ErrorScope
import functions.MenuSpec
import gestures.ScopeHolder
import graphics.Canvas
import graphics.Color
import graphics.Shadow
import history.StackNode
import hosts.RouteHost
import icons.MenuIconLambda
import input.ChangeListener
import input.ListItem
import input.OffsetMapping
import input.TextFieldValue
import layout.ItemPlacer
import layout.LayoutInfoScope
import layout.LayoutScope
import layout.MeasureContext
import menugroup.DividerKind
import menugroup.GroupState
import menuscope.MenuHolder
import observers.LifecycleEffectObserver
import pointer.UpdateState
import registry.DisposableRegistry
import registry.SlotHolder
import app.eldania.ThunkInvoker
import results.ResultCaller
import results.ResultLauncher
import routes.RouteEntry
import runtime.MutableState
import runtime.RegistryEntry
import scopes.ContentScope
import selection.CopyAction
import selection.CutAction
import selection.EditorState
import selection.PasteAction
import selection.SelectAllAction
import selection.StateHolder
import shapes.RectFactory
import sheets.ScrollStateHolder
import sheets.Spacing
import snapshot.StateList
import style.TextDecoration
import style.UnspecifiedForeground
import text.CursorState
import text.MultiParagraph
import text.TextRange
import text.TextRangeHolder
import textfield.ActionHost
import textfield.EditorAction
import textfield.FieldState
import textfield.MenuOwner
import units.DensityScope
import views.ViewTraversal

import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.financialconnections.features.common.j
import com.stripe.android.link.ui.wallet.AddPaymentMethodOption
import com.stripe.android.link.ui.wallet.WalletPaymentMethodMenuItem
import com.stripe.android.link.ui.wallet.b as walletMenuB
import com.stripe.android.link.ui.wallet.y
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.ach.b as usBankAccountB
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState

import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A single callback object whose three untyped captures are read according to stateIndex. Values 0
 * to 22 select a named branch, and any other value falls through to the route registration branch
 * at the end of invoke.
 */
class SuspendingBranchLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val stateIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the scroll branch (stateIndex 0). The FlingConfig argument is accepted but not
     * stored, and the Job becomes the second capture so the branch can cancel it.
     */
    constructor(firstCapture: ScrollState, unused: FlingConfig, secondCapture: Job, thirdCapture: ScrollAnimationScope) : this(firstCapture, secondCapture, thirdCapture, 0)

    /**
     * Dispatches on stateIndex and casts p1 to the argument type of the selected branch. The
     * result is Unit except where a branch returns a handle, a range or the result of a delegated
     * call.
     */
    override fun invoke(p1: Any?): Any? {
        when (stateIndex) {
            0 -> {
                // Feeds one scroll delta into the animation's axis and cancels the running scroll
                // job when less than the full delta was consumed, which stops the animation once
                // scrolling stalls.
                val scrollState = firstCapture as ScrollState
                val scrollJob = secondCapture as Job
                val animationScope = thirdCapture as ScrollAnimationScope
                val deltaPx = p1 as Float
                // The sign flips the delta unless the state is reversed, and it is applied again
                // to the consumed amount so both values are compared in the caller's direction.
                // Example: deltaPx 10, not reversed, gives sign -1 and signedDelta -10; if the
                // axis consumes -4, consumedPx is 4.
                val sign = if (scrollState.reverse) 1.0f else -1.0f
                val signedDelta = sign * deltaPx
                val metrics = scrollState.metrics
                val deltaOffset = metrics.fromFloat(signedDelta)
                val deltaDist = metrics.toDistance(deltaOffset)
                val axisState = animationScope.axis
                // The delta is converted to the metrics' offset and distance units before consume
                // and converted back afterwards, so the comparison below works in pixels.
                val consumed = axisState.consume(axisState.state, deltaDist, 1)
                val consumedDist = metrics.toDistance(consumed)
                val consumedOffset = metrics.fromDistance(consumedDist)
                val consumedPx = consumedOffset * sign
                // Only magnitudes are compared. In the example, 4 < 10 cancels the job, while
                // consuming the full -10 gives 10 and lets the animation continue.
                if (Math.abs(consumedPx) < Math.abs(deltaPx)) {
                    val cause = CancellationException("Scroll animation cancelled because scroll was not consumed ($consumedPx < $deltaPx)")
                    cause.initCause(null)
                    // Cancellation goes to the captured job, not to the animation scope, with a
                    // message holding both pixel amounts.
                    scrollJob.cancel(cause)
                }
                return Unit
            }
            1 -> {
                // Keeps the full TextFieldValue and the last seen plain string in two states. It
                // notifies onValueChanged only when the text itself changed, so updates that leave
                // the string equal do not fire the callback.
                val onValueChanged = firstCapture as (String) -> Unit
                val valueState = secondCapture as MutableState<TextFieldValue>
                val oldStringState = thirdCapture as MutableState<String>
                val newValue = p1 as TextFieldValue
                valueState.value = newValue
                val oldString = oldStringState.value
                val newString = newValue.text.text
                // The comparison happens before oldStringState is overwritten; reversing these two
                // steps would always see equal strings and never call back.
                val stringsEqual = oldString == newString
                val newText = newValue.text
                oldStringState.value = newText.text
                if (!stringsEqual) {
                    onValueChanged(newText.text)
                }
                return Unit
            }
            2 -> {
                // Draws a text field: first at most one selection or highlight background, then
                // the text, clipped to the layout size when needed.
                val fieldState = firstCapture as FieldState
                val value = secondCapture as TextFieldValue
                val offsetMapping = thirdCapture as OffsetMapping
                val drawScope = p1 as DrawScope
                // When the field has no layout result, the branch returns early, so neither a
                // highlight nor the text is painted.
                val textLayoutState = fieldState.layoutResult() ?: return Unit
                val canvas = drawScope.drawContext.canvas
                val selectionStart = fieldState.selectionStart.value.packed
                val selectionEnd = fieldState.selectionEnd.value.packed
                val textLayoutResult = textLayoutState.result
                val layoutInput = textLayoutResult.input
                val multiParagraph = textLayoutResult.multiParagraph
                val paintData = fieldState.selectionPaint
                val selectionColor = fieldState.selectionColor
                // Only one highlight is painted, chosen in priority order: the non-collapsed
                // selectionStart range in the selection color, else the selectionEnd range in a
                // faded background color, else the value's own selection in the selection color.
                if (!TextRange.collapsed(selectionStart)) {
                    paintData.setColor(selectionColor)
                    // Range ends are mapped from original to transformed offsets before drawing;
                    // an empty mapped range draws no path.
                    val start = offsetMapping.originalToTransformed(TextRange.min(selectionStart))
                    val end = offsetMapping.originalToTransformed(TextRange.max(selectionStart))
                    if (start != end) {
                        canvas.drawPath(textLayoutResult.getPathForRange(start, end), paintData)
                    }
                } else if (!TextRange.collapsed(selectionEnd)) {
                    val bgColorStart = layoutInput.style.backgroundColor()
                    // 16L marks an unset background color.
                    val bgColor = if (bgColorStart != 16L) Color(bgColorStart) else null
                    val baseColor = bgColor?.value ?: Color.Default
                    // Uses the text style's background color, or Color.Default when it is unset,
                    // at one fifth of its alpha; an alpha of 1.0 gives a highlight alpha of 0.2.
                    paintData.setColor(Color.copy(baseColor, Color.alpha(baseColor) * 0.2f, 14))
                    val start = offsetMapping.originalToTransformed(TextRange.min(selectionEnd))
                    val end = offsetMapping.originalToTransformed(TextRange.max(selectionEnd))
                    if (start != end) {
                        canvas.drawPath(textLayoutResult.getPathForRange(start, end), paintData)
                    }
                } else if (!TextRange.collapsed(value.selection)) {
                    paintData.setColor(selectionColor)
                    val start = offsetMapping.originalToTransformed(TextRange.min(value.selection))
                    val end = offsetMapping.originalToTransformed(TextRange.max(value.selection))
                    if (start != end) {
                        canvas.drawPath(textLayoutResult.getPathForRange(start, end), paintData)
                    }
                }
                val layoutSize = textLayoutResult.size
                // Clip to the layout bounds when the paragraph does not fit and overflow is not 3.
                val clip = ((layoutSize shr 32).toInt() < multiParagraph.width ||
                        multiParagraph.didExceedMaxLines ||
                        (layoutSize and 0xFFFFFFFFL).toInt() < multiParagraph.height) &&
                        layoutInput.overflow != 3
                if (clip) {
                    // Width and height are turned into float bit patterns and repacked width-high,
                    // height-low to form the size passed with a zero offset to RectFactory.
                    val widthBits = (layoutSize shr 32).toInt().toFloat().toRawBits().toLong()
                    val heightBits = (layoutSize and 0xFFFFFFFFL).toInt().toFloat().toRawBits().toLong()
                    val clipRect = RectFactory.fromOffsetAndSize(0L, (heightBits and 0xFFFFFFFFL) or (widthBits shl 32))
                    // The save before clipRect pairs with the restore in the finally block, so the
                    // clip is undone after painting even if painting throws.
                    canvas.save()
                    Canvas.clipRect(canvas, clipRect)
                }
                // A missing decoration, shadow or draw style falls back to None, None and
                // FillStyle.Default before painting.
                val spanStyle = layoutInput.style.spanStyle
                val decoration = spanStyle.textDecoration ?: TextDecoration.None
                val foreground = spanStyle.foreground
                val shadowArg = spanStyle.shadow ?: Shadow.None
                val drawStyle = spanStyle.drawStyle ?: FillStyle.Default
                try {
                    val brush = foreground.brush()
                    val unspecified = UnspecifiedForeground.instance
                    // A foreground with a brush paints through that brush with the foreground's
                    // alpha; otherwise a solid color is used. The unspecified foreground instance
                    // gets alpha 1.0 or Color.Default instead of its own values.
                    if (brush != null) {
                        val alpha = if (foreground !== unspecified) foreground.alpha() else 1.0f
                        MultiParagraph.paintWithBrush(multiParagraph, canvas, brush, alpha, shadowArg, decoration, drawStyle)
                    } else {
                        val color = if (foreground !== unspecified) foreground.color() else Color.Default
                        MultiParagraph.paintWithColor(multiParagraph, canvas, color, shadowArg, decoration, drawStyle)
                    }
                } finally {
                    if (clip) {
                        canvas.restore()
                    }
                }
                return Unit
            }
            3 -> {
                // Carries a cursor state across range updates. wasUnchanged holds whether the
                // previous call's range equalled the captured previousRange, and it is rewritten
                // at the end of each call.
                val wasUnchanged = firstCapture as Ref.BooleanRef
                val previousRange = secondCapture as TextRangeHolder
                val defaultCursorState = thirdCapture as CursorState?
                val currentRange = p1 as TextRangeHolder
                val result: TextRangeHolder = if (wasUnchanged.element) {
                    val state = currentRange.value
                    val end = currentRange.end
                    val start = currentRange.start
                    // Replacement happens only for a CursorState value whose start and end still
                    // match previousRange. The captured default is used when present, else a fresh
                    // CursorState with zero and null fields; every other case returns currentRange
                    // as it is.
                    if (state is CursorState && start == previousRange.start && end == previousRange.end) {
                        val finalCursor = defaultCursorState ?: CursorState(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        TextRangeHolder(start, end, finalCursor)
                    } else {
                        currentRange
                    }
                } else {
                    currentRange
                }
                // The flag is updated after the result is chosen, so the check above reads the
                // outcome of the preceding call.
                wasUnchanged.element = previousRange == currentRange
                return result
            }
            4 -> {
                // Turns the list argument into a result through the builder's H. That result goes
                // first to the listener held in listenerRef, when one is set, and then to
                // onChange.
                val builder = firstCapture as com.dexterous.flutterlocalnotifications.a_2
                val onChange = secondCapture as (Any?) -> Unit
                val listenerRef = thirdCapture as Ref.ObjectRef<Any?>
                val state = p1 as List<*>
                // The listener is read from the ref on every call, so a listener assigned later is
                // picked up without rebuilding this callback.
                val listener = listenerRef.element as ChangeListener?
                val result = builder.H(state)
                listener?.onChange(null, result)
                onChange(result)
                return Unit
            }
            5 -> {
                // Applies one editor action to the state, chosen by the action's ordinal;
                // stopPropagation is written only by cases 44 and 45.
                val action = firstCapture as EditorAction
                val actionScope = secondCapture as ActionHost
                val stopPropagation = thirdCapture as Ref.BooleanRef
                val state = p1 as EditorState
                // Cases 27 to 42 repeat earlier moves and deletions and then call commit, while
                // cases 0 to 26 and 43 to 45 change the state without commit. Any ordinal above 48
                // throws UnsupportedActionException.
                when (action.ordinal) {
                    0 -> {
                        // Horizontal-style cases clear cachedColumn before moving; cases 4 to 7
                        // and 10 to 14 leave it untouched.
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            // With a collapsed cursor this deletes one step backward. With a
                            // selection it only collapses the selection, to the lower bound in
                            // left-to-right text and to the upper bound in right-to-left text.
                            // Example: selection 2..6 in LTR becomes 2..2.
                            if (TextRange.collapsed(state.selection)) {
                                state.deleteBackward()
                            } else if (!state.isRtl()) {
                                val start = TextRange.min(state.selection)
                                state.select(start, start)
                            } else {
                                val end = TextRange.max(state.selection)
                                state.select(end, end)
                            }
                        }
                        return Unit
                    }
                    1 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            // Mirror of case 0: deletes forward when collapsed, otherwise
                            // collapses to the upper bound in LTR and to the lower bound in RTL.
                            if (TextRange.collapsed(state.selection)) {
                                state.deleteForward()
                            } else if (!state.isRtl()) {
                                val end = TextRange.max(state.selection)
                                state.select(end, end)
                            } else {
                                val start = TextRange.min(state.selection)
                                state.select(start, start)
                            }
                        }
                        return Unit
                    }
                    2 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            // Cases 2 and 3 swap findStart and findEnd for right-to-left text; a
                            // null result leaves the selection unchanged.
                            if (state.isRtl()) {
                                state.findStart()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            } else {
                                state.findEnd()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            }
                        }
                        return Unit
                    }
                    3 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.findEnd()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            } else {
                                state.findStart()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            }
                        }
                        return Unit
                    }
                    4 -> {
                        state.moveDown()
                        return Unit
                    }
                    5 -> {
                        state.moveUp()
                        return Unit
                    }
                    6 -> {
                        state.moveEnd()
                        return Unit
                    }
                    7 -> {
                        state.moveStart()
                        return Unit
                    }
                    8 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.moveEnd()
                            } else {
                                state.moveStart()
                            }
                        }
                        return Unit
                    }
                    9 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.moveStart()
                            } else {
                                state.moveEnd()
                            }
                        }
                        return Unit
                    }
                    10 -> {
                        if (state.text.text.length > 0) {
                            // Moves relative to the last layout cursor by -1 or 1. Nothing happens
                            // when no layout cursor is recorded or the text is empty.
                            state.lastLayoutCursor?.let { cursor ->
                                val offset = state.offsetBefore(cursor, -1)
                                state.select(offset, offset)
                            }
                        }
                        return Unit
                    }
                    11 -> {
                        if (state.text.text.length > 0) {
                            state.lastLayoutCursor?.let { cursor ->
                                val offset = state.offsetBefore(cursor, 1)
                                state.select(offset, offset)
                            }
                        }
                        return Unit
                    }
                    // Ordinals 12 and 48 are accepted but do nothing, so they do not reach the
                    // throwing else branch.
                    12, 48 -> {
                        return Unit
                    }
                    13 -> {
                        if (state.text.text.length > 0) {
                            // Works like cases 10 and 11, but steps by line through lastLineLayout
                            // and lineOffset.
                            state.lastLineLayout?.let { line ->
                                val offset = state.lineOffset(line, -1)
                                state.select(offset, offset)
                            }
                        }
                        return Unit
                    }
                    14 -> {
                        if (state.text.text.length > 0) {
                            state.lastLineLayout?.let { line ->
                                val offset = state.lineOffset(line, 1)
                                state.select(offset, offset)
                            }
                        }
                        return Unit
                    }
                    15 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            // Cases 15 and 16 put a collapsed cursor at offset 0 or at the text
                            // length; for text of length 7, case 16 selects 7..7.
                            state.select(0, 0)
                        }
                        return Unit
                    }
                    16 -> {
                        state.cachedColumn.value = null
                        val text = state.text
                        if (text.text.length > 0) {
                            val length = text.text.length
                            state.select(length, length)
                        }
                        return Unit
                    }
                    17 -> {
                        actionScope.commandHandler.dismiss(false)
                        return Unit
                    }
                    18 -> {
                        actionScope.commandHandler.paste()
                        return Unit
                    }
                    19 -> {
                        actionScope.commandHandler.focus()
                        return Unit
                    }
                    20 -> {
                        // Cases 20 to 25 collect edits with CommandLambda 21 to 26, one number
                        // above the ordinal, and submit the list only when collect returns
                        // non-null.
                        state.collect(CommandLambda(21))?.let { list -> actionScope.submit(list) }
                        return Unit
                    }
                    21 -> {
                        state.collect(CommandLambda(22))?.let { list -> actionScope.submit(list) }
                        return Unit
                    }
                    22 -> {
                        state.collect(CommandLambda(23))?.let { list -> actionScope.submit(list) }
                        return Unit
                    }
                    23 -> {
                        state.collect(CommandLambda(24))?.let { list -> actionScope.submit(list) }
                        return Unit
                    }
                    24 -> {
                        state.collect(CommandLambda(25))?.let { list -> actionScope.submit(list) }
                        return Unit
                    }
                    25 -> {
                        state.collect(CommandLambda(26))?.let { list -> actionScope.submit(list) }
                        return Unit
                    }
                    26 -> {
                        state.cachedColumn.value = null
                        val text = state.text
                        if (text.text.length > 0) {
                            // Selects the whole text; for length 7 the selection becomes 0..7.
                            state.select(0, text.text.length)
                        }
                        return Unit
                    }
                    27 -> {
                        // Unlike case 0, this deletes with no empty-text check and no selection
                        // collapse, then commits; case 28 does the same forward.
                        state.deleteBackward()
                        state.commit()
                        return Unit
                    }
                    28 -> {
                        state.deleteForward()
                        state.commit()
                        return Unit
                    }
                    29 -> {
                        if (state.text.text.length > 0) {
                            state.lastLayoutCursor?.let { cursor ->
                                val offset = state.offsetBefore(cursor, -1)
                                state.select(offset, offset)
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    30 -> {
                        if (state.text.text.length > 0) {
                            state.lastLayoutCursor?.let { cursor ->
                                val offset = state.offsetBefore(cursor, 1)
                                state.select(offset, offset)
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    31 -> {
                        if (state.text.text.length > 0) {
                            state.lastLineLayout?.let { line ->
                                val offset = state.lineOffset(line, -1)
                                state.select(offset, offset)
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    32 -> {
                        if (state.text.text.length > 0) {
                            state.lastLineLayout?.let { line ->
                                val offset = state.lineOffset(line, 1)
                                state.select(offset, offset)
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    33 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            state.select(0, 0)
                        }
                        state.commit()
                        return Unit
                    }
                    34 -> {
                        state.cachedColumn.value = null
                        val text = state.text
                        if (text.text.length > 0) {
                            val length = text.text.length
                            state.select(length, length)
                        }
                        state.commit()
                        return Unit
                    }
                    // Case 35 uses the same direction mapping as case 3, and case 36 uses that of
                    // case 2; each is followed by commit.
                    35 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.findEnd()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            } else {
                                state.findStart()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    36 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.findStart()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            } else {
                                state.findEnd()?.let { next -> state.select(next.toInt(), next.toInt()) }
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    37 -> {
                        state.moveDown()
                        state.commit()
                        return Unit
                    }
                    38 -> {
                        state.moveUp()
                        state.commit()
                        return Unit
                    }
                    39 -> {
                        state.moveEnd()
                        state.commit()
                        return Unit
                    }
                    40 -> {
                        state.moveStart()
                        state.commit()
                        return Unit
                    }
                    41 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.moveEnd()
                            } else {
                                state.moveStart()
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    42 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            if (state.isRtl()) {
                                state.moveStart()
                            } else {
                                state.moveEnd()
                            }
                        }
                        state.commit()
                        return Unit
                    }
                    43 -> {
                        state.cachedColumn.value = null
                        if (state.text.text.length > 0) {
                            // Collapses the selection to the value in its low 32 bits; if the
                            // packed selection's low half is 5, the result is 5..5.
                            val offset = (state.selection and 0xFFFFFFFFL).toInt()
                            state.select(offset, offset)
                        }
                        return Unit
                    }
                    44 -> {
                        // Without focus, a newline is submitted as text. With focus, the IME
                        // action held in cursor is performed and its boolean result goes into
                        // stopPropagation.
                        if (!actionScope.hasFocus) {
                            actionScope.submit(listOf(ListItem("\n", 1)))
                        } else {
                            val runner = actionScope.state.keyboardActionRunner
                            val imeAction = actionScope.cursor
                            stopPropagation.element = runner.scope.actions.perform(imeAction)
                        }
                        return Unit
                    }
                    45 -> {
                        // Without focus, a tab is submitted as text; with focus, stopPropagation
                        // is set to false and nothing else happens.
                        if (!actionScope.hasFocus) {
                            actionScope.submit(listOf(ListItem("\t", 1)))
                        } else {
                            stopPropagation.element = false
                        }
                        return Unit
                    }
                    46 -> {
                        // Undo first records the current value, then pops the top node and
                        // restores the one beneath it. Example: with undo stack C (just recorded),
                        // B, A, C moves onto the redo stack, its text length leaves storedSize,
                        // and B is passed to onEdit. A stack with fewer than two nodes restores
                        // nothing.
                        actionScope.history?.record(TextFieldValue.copyOf(state.originalValue, state.text, state.selection, 4))
                        val history = actionScope.history
                        if (history != null) {
                            val top = history.undoStack
                            var next: StackNode? = null
                            val restored: TextFieldValue?
                            if (top != null && (top.next as StackNode?).also { next = it } != null) {
                                history.undoStack = next
                                history.storedSize -= (top.value as TextFieldValue).text.text.length
                                val undone = top.value as TextFieldValue
                                val redo = history.redoStack
                                history.redoStack = StackNode(14, redo, undone)
                                restored = next!!.value as TextFieldValue
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                actionScope.onEdit(restored)
                            }
                        }
                        return Unit
                    }
                    47 -> {
                        val history = actionScope.history
                        if (history != null) {
                            val top = history.redoStack
                            val restored: TextFieldValue?
                            if (top != null) {
                                // Redo pops the top redo node and pushes its value back on the
                                // undo stack. It adds that text length to storedSize and passes
                                // the same value to onEdit; an empty redo stack does nothing.
                                history.redoStack = top.next as StackNode?
                                val redone = top.value as TextFieldValue
                                val undo = history.undoStack
                                history.undoStack = StackNode(14, undo, redone)
                                val storedSize = history.storedSize
                                history.storedSize = redone.text.text.length + storedSize
                                restored = top.value as TextFieldValue
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                actionScope.onEdit(restored)
                            }
                        }
                        return Unit
                    }
                    else -> throw UnsupportedActionException()
                }
            }
            6 -> {
                // Fills a menu group from menuData: text items, text-classification items and
                // dividers are handled, and other item kinds are skipped.
                val menuData = firstCapture as MenuData
                val context = secondCapture as Context?
                val menuState = thirdCapture as MenuState
                val container = p1 as GroupState
                val items = menuData.items
                val count = items.size
                // Items are added in list order, so the menu order follows menuData.items.
                for (i in 0 until count) {
                    val menuItem = items[i]
                    when (menuItem) {
                        is TextItem -> {
                            val label = ContextMenuLambda(10, menuItem)
                            // A text item gets a leading icon slot only when its count is
                            // non-zero; its click binding carries the item and menuState.
                            val leadingIcon = if (menuItem.count == 0) {
                                null
                            } else {
                                ComposeSlot(-1930700965, true, MenuIconLambda(0, menuItem))
                            }
                            GroupState.addItem(container, label, leadingIcon, ActionBinding(9, menuItem, menuState), 6)
                        }
                        is ClassItem -> {
                            // Classification items need API 28 or higher and a non-null context;
                            // otherwise they are left out of the menu.
                            if (Build.VERSION.SDK_INT >= 28) {
                                if (context != null) {
                                    val actionIndex = menuItem.index
                                    val entry: TextClassification = menuItem.classification
                                    // A negative index shows the classification itself, with its
                                    // icon when it has one. A non-negative index shows that
                                    // RemoteAction: index 0 always gets an icon slot, and later
                                    // actions get one only when shouldShowIcon is true.
                                    if (actionIndex < 0) {
                                        val label = ContextMenuLambda(11, entry)
                                        val nativeIcon: Drawable? = entry.icon
                                        val iconSlot = if (nativeIcon != null) {
                                            ComposeSlot(-1123224187, true, MenuIconLambda(1, nativeIcon))
                                        } else {
                                            null
                                        }
                                        GroupState.addItem(container, label, iconSlot, ActionBinding(10, context, entry), 6)
                                    } else {
                                        val action: RemoteAction = entry.actions[actionIndex]
                                        val isPrimary = actionIndex == 0
                                        val label = ContextMenuLambda(12, action)
                                        val iconSlot = if (!isPrimary && !action.shouldShowIcon()) {
                                            null
                                        } else {
                                            ComposeSlot(-1261173016, true, MenuIconLambda(2, action))
                                        }
                                        GroupState.addItem(container, label, iconSlot, ThunkInvoker(20, action), 6)
                                    }
                                }
                            }
                        }
                        is DividerItem -> {
                            // Dividers go straight into the container's item list rather than
                            // through addItem.
                            container.items.add(DividerKind.instance)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                // Handles one pointer update during a selection drag. The selection is extended
                // only when the manager is active, holds non-empty text and has a field state with
                // a layout result.
                val dragObserver = firstCapture as ScopeHolder
                val adjustment = secondCapture as CallbackHolder
                val hasChanged = thirdCapture as Ref.BooleanRef
                val pointerChange = p1 as UpdateState
                val position = pointerChange.position
                val manager = dragObserver.manager
                var handled = false
                if (manager.isActive() && manager.text().text.text.length != 0) {
                    val fieldState = manager.fieldState
                    if (fieldState != null && fieldState.layoutResult() != null) {
                        dragObserver.updateSelection(manager.text(), position, false, adjustment)
                        handled = true
                    }
                }
                // Only a handled update is consumed and sets hasChanged; updates on empty text or
                // text with no layout are left unconsumed.
                if (handled) {
                    pointerChange.consume()
                    hasChanged.element = true
                }
                return Unit
            }
            8 -> {
                // Appends a text context menu section framed by the same divider at both ends. It
                // holds cut, copy, paste, select all and, on API 26 or higher, autofill entries,
                // each added only when its condition holds.
                val scope = firstCapture as StateHolder
                val coroutineScope = secondCapture as CoroutineScope
                val androidContext = thirdCapture as Context
                val menu = p1 as MenuHolder
                val menuItems = menu.items
                val divider = DividerItem.instance
                menuItems.add(divider)
                // Cut needs a non-collapsed selection, an editable field and a clipboard. Copy
                // drops the editable requirement, and paste needs editable, canPaste and a
                // clipboard but no selection.
                val canCut = !TextRange.collapsed(scope.text().selection) && scope.isEditable() && scope.clipboard != null
                val cutAction = CutAction(scope, null)
                val launchCut = ActionBinding(coroutineScope, cutAction)
                val resources = androidContext.resources
                // Each action binding is built even when its entry stays hidden; only the add call
                // is conditional.
                val onCut = BindingBox(24, launchCut, null)
                if (canCut) {
                    val label = resources.getString(android.R.string.cut)
                    menuItems.add(TextItem(MenuKind.cut, label, android.R.attr.actionModeCutDrawable, onCut))
                }
                val canCopy = !TextRange.collapsed(scope.text().selection) && scope.clipboard != null
                val copyAction = CopyAction(scope, null)
                val launchCopy = ActionBinding(coroutineScope, copyAction)
                val onCopy = BindingBox(24, launchCopy, null)
                if (canCopy) {
                    val label = resources.getString(android.R.string.copy)
                    menuItems.add(TextItem(MenuKind.copy, label, android.R.attr.actionModeCopyDrawable, onCopy))
                }
                val canPaste = scope.isEditable() && scope.canPaste.value && scope.clipboard != null
                val pasteAction = PasteAction(scope, null)
                val launchPaste = ActionBinding(coroutineScope, pasteAction)
                val onPaste = BindingBox(24, launchPaste, null)
                if (canPaste) {
                    val label = resources.getString(android.R.string.paste)
                    menuItems.add(TextItem(MenuKind.paste, label, android.R.attr.actionModePasteDrawable, onPaste))
                }
                // Select all shows unless the whole text is already selected.
                val canSelectAll = TextRange.max(scope.text().selection) - TextRange.min(scope.text().selection) != scope.text().text.text.length
                // Select all passes SelectAllAction 1 and 0 to its BindingBox, while autofill
                // reuses SelectAllAction with 2. Example: with text length 5, selection 0..5 hides
                // the entry and 1..3 shows it; empty text with a collapsed selection also hides
                // it, since 0 equals 0.
                val selectAllFirst = SelectAllAction(scope, 0)
                val selectAllSecond = SelectAllAction(scope, 1)
                val onSelectAll = BindingBox(24, selectAllSecond, selectAllFirst)
                if (canSelectAll) {
                    val label = resources.getString(android.R.string.selectAll)
                    menuItems.add(TextItem(MenuKind.selectAll, label, android.R.attr.actionModeSelectAllDrawable, onSelectAll))
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    val autofill = MenuOwner.Autofill
                    // Autofill is offered only for an editable field with a collapsed selection,
                    // using the label resource, key and icon held by MenuOwner.Autofill.
                    val canAutofill = scope.isEditable() && TextRange.collapsed(scope.text().selection)
                    val autofillAction = SelectAllAction(scope, 2)
                    val onAutofill = BindingBox(24, autofillAction, null)
                    if (canAutofill) {
                        val label = resources.getString(autofill.labelRes)
                        menuItems.add(TextItem(autofill.key, label, autofill.iconAttr, onAutofill))
                    }
                }
                menuItems.add(divider)
                return Unit
            }
            9 -> {
                // Places two items side by side: firstItem at the origin and secondItem after it,
                // with a gap that widens when secondItem is more than twice the threshold width.
                val secondItem = firstCapture as LayoutScope
                val density: DensityScope = secondCapture as MeasureContext
                val firstItem = thirdCapture as LayoutScope
                val placer = p1 as ItemPlacer
                // Example: a threshold of 50 px gives a limit of 100, so a secondItem of width 120
                // uses wideGap and one of width 100 uses narrowGap.
                val gap = if (secondItem.width > density.roundToPx(Spacing.widthThreshold) * 2) {
                    Spacing.wideGap
                } else {
                    Spacing.narrowGap
                }
                ItemPlacer.place(placer, firstItem, 0, 0)
                val firstWidth = firstItem.width
                // x is the first item's width plus the gap in pixels, and y is minus half the
                // second item's height. Example: width 100, gap 8 px and height 40 give position
                // (108, -20).
                ItemPlacer.place(
                    placer,
                    secondItem,
                    density.roundToPx(gap) + firstWidth,
                    -secondItem.height / 2
                )
                return Unit
            }
            10 -> {
                // Places an item at a drag offset along the state's orientation. It uses the
                // anchor position of the target value when the measure scope is vertical, and the
                // live offset otherwise.
                val measureScope: LayoutInfoScope = firstCapture as MeasureContext
                val state = secondCapture as ScrollStateHolder
                val item = thirdCapture as LayoutScope
                val placer = p1 as ItemPlacer
                val offset = if (measureScope.isVertical()) {
                    state.dragState.anchors().positionOf(state.dragState.targetValue.value)
                } else {
                    state.dragState.requireOffset()
                }
                val orientation = state.orientation
                // Horizontal orientation moves the item along x and vertical along y. The other
                // coordinate stays 0, and the float offset is rounded to whole pixels.
                val x = if (orientation == Orientation.Horizontal) offset else 0.0f
                val y = if (orientation != Orientation.Vertical) 0.0f else offset
                ItemPlacer.placeRelative(placer, item, x.roundToInt(), y.roundToInt())
                return Unit
            }
            // Branches 11 to 19 cast their captures and argument to the parameter types of an
            // external function and return whatever it returns.
            11 -> return j(firstCapture as ErrorScope, secondCapture as String, thirdCapture as String, p1 as ContentScope)
            12 -> return walletMenuB(firstCapture as MenuSpec, secondCapture as MenuSpec, thirdCapture as MenuSpec, p1 as WalletPaymentMethodMenuItem)
            13 -> return y(firstCapture as (Any?) -> Unit, secondCapture as CoroutineScope, thirdCapture as (Any?) -> Unit, p1 as AddPaymentMethodOption)
            14 -> return StripeApiRepository.Q(firstCapture as StripeApiRepository, secondCapture as ConfirmSetupIntentParams, thirdCapture as ApiRequest.Options, p1 as Outcome)
            15 -> return StripeApiRepository.i(firstCapture as ConfirmPaymentIntentParams, secondCapture as StripeApiRepository, thirdCapture as ApiRequest.Options, p1 as Outcome)
            16 -> return IntentConfirmationModule.b(firstCapture as StripePaymentLauncherAssistedFactory, secondCapture as Int?, thirdCapture as Provider<*>, p1 as ResultCaller)
            17 -> return AddressElementActivity.s(firstCapture as CoroutineScope, secondCapture as StripeBottomSheetState, thirdCapture as AddressElementActivity, p1 as AddressLauncherResult)
            18 -> return usBankAccountB(firstCapture as USBankAccountFormViewModel, secondCapture as ResultLauncher, thirdCapture as USBankAccountFormArguments, p1 as RegistryEntry)
            19 -> return DefaultAddPaymentMethodInteractor.Companion.b(firstCapture as BaseSheetViewModel, secondCapture as PaymentMethodMetadata, thirdCapture as BankFormInteractor, p1 as String)
            20 -> {
                // Adds a lifecycle observer to the owner's lifecycle and returns a
                // RegistrationHandle of kind 0 built from the owner, the observer and the shared
                // ref.
                val owner = firstCapture as LifecycleOwner
                val effect = secondCapture as EffectCallback
                val onStop = thirdCapture as (Any?) -> Unit
                val effectScope = p1 as RegistryEntry

                // startedRef starts with a null element and is shared between the observer and the
                // returned handle.
                val startedRef = Ref.ObjectRef<Any?>()
                val observer = LifecycleEffectObserver(effect, startedRef, onStop, 1)
                owner.lifecycle.a(observer)
                return RegistrationHandle(owner, observer, startedRef, 0)
            }
            // Branches 21 and 22 live in separate methods but read the same captures as the inline
            // branches.
            21 -> return registerKey(p1)
            22 -> return bindViewFragment(p1)
            else -> {
                // Reached for stateIndex above 22 or below 0. It adds the route entry to the list
                // and returns a kind 2 handle holding the owner, the entry and the list.
                val group = firstCapture as StateList
                val groupData = secondCapture as RouteEntry
                val owner = thirdCapture as RouteHost
                val effectScope = p1 as RegistryEntry
                group.add(groupData)
                return RegistrationHandle(owner, groupData, group, 2)
            }
        }
    }

    /**
     * Registers holder under the key held in secondCapture. A key already present throws
     * IllegalArgumentException; otherwise the key is removed from pending, stored, and a kind 1
     * handle is returned, so registering the same key twice throws on the second call.
     */
    private fun registerKey(p1: Any?): Any? {
        val manager = firstCapture as DisposableRegistry
        val holder = thirdCapture as SlotHolder
        val effectScope = p1 as RegistryEntry
        val entries = manager.keys
        val key = secondCapture
        return if (entries.containsKey(key)) {
            throw IllegalArgumentException("Key $key was used multiple times ")
        } else {
            // Removing the key from pending before the put leaves it tracked only in keys after
            // registration.
            manager.pending.remove(key)
            entries.put(key, holder)
            RegistrationHandle(manager, key, holder, 1)
        }
    }

    /**
     * Binds a view: reads the ViewBinding stored under the view-tree-owner tag, passes it to
     * binderFn and, for a ViewGroup, walks its views with a callback built around a fragment
     * manager.
     */
    private fun bindViewFragment(p1: Any?): Any? {
        val binderFn = firstCapture as (ViewBinding) -> Unit
        val hostFragment = secondCapture as Fragment?
        val hostContext = thirdCapture as Context?
        val view = p1 as View
        // The cast requires that tag to be set to a ViewBinding on the given view.
        val resolvedBinding = view.getTag(R.id.androidx_fragment_manager_view_tree_owner) as ViewBinding
        binderFn(resolvedBinding)
        // Plain views skip the traversal and only receive the binding above.
        val group = if (view is ViewGroup) view else null
        if (group != null) {
            // The fragment's child manager is preferred. Without a fragment, the context is tried
            // as a FragmentActivity, and the manager is null when neither applies.
            val fragmentManager: FragmentManager? = hostFragment?.childFragmentManager
                ?: (hostContext as? FragmentActivity)?.supportFragmentManager
            ViewTraversal.forEachView(group, com.stripe.android.payments.core.injection.a_2(22, fragmentManager))
        }
        return Unit
    }
}
