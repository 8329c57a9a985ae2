// Stand-in for Stripe UI core's form elements, their controllers and composables.
package com.stripe.android.uicore.elements

import c0.a0_2
import c0.e1_2
import com.stripe.android.uicore.forms.FormFieldEntry
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.CoroutineScope
import runtime.ComposeScope
import v0.E_2

/** A text field's state: the error it holds, if any. */
data class TextFieldState(val error: String?) {
    /** The error to show: none while the field has focus. */
    fun shownError(hasFocus: Boolean): String? = if (hasFocus) null else error
}

class PhoneNumberFormatter(val prefix: String) {
    fun toE164Format(input: String): String = prefix + input.filter(Char::isDigit)
}

data class AddressElement(val fields: List<String>)

open class PhoneNumberController {
    companion object {
        fun b(input: String, formatter: PhoneNumberFormatter): String = formatter.toE164Format(input)

        fun a(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
    }
}

object AddressTextFieldController {
    fun b(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
}

object AutocompleteAddressController {
    /** The fields shown: all when expanded, else only the first (the search line). */
    fun e(element: AddressElement, expanded: Boolean): List<String> =
        if (expanded) element.fields else element.fields.take(1)
}

object DropdownFieldController {
    fun f(isComplete: Boolean, selectedIndex: Int) = FormFieldEntry(selectedIndex.toString(), isComplete)

    fun b(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
}

object SimpleTextFieldController {
    fun g(hasFocus: Boolean, state: TextFieldState): String? = state.shownError(hasFocus)

    fun e(value: String, isComplete: Boolean) = FormFieldEntry(value, isComplete)
}

object CheckboxFieldUIKt {
    fun h(scope: ComposeScope, changed: Int) = scope.emit("CheckboxFieldUI.h", changed)
}

object `ComposableSingletons$OTPElementUIKt` {
    fun a(scope: ComposeScope, changed: Int) = scope.emit("OTPElementUI.a", changed)

    fun b(scope: ComposeScope, changed: Int) = scope.emit("OTPElementUI.b", changed)
}

object `ComposableSingletons$TextFieldUIKt` {
    fun a(scope: ComposeScope, changed: Int) = scope.emit("TextFieldUI.a", changed)
}

class SameAsShippingController

class TextFieldController

object DropdownFieldUIKt {
    /** Route: the two references and the modifier. */
    fun p(first: u_2, second: w_2, modifier: O0.D_2) = Triple(first, second, modifier)
}

object PhoneNumberElementUIKt {
    /** Route: the scope, the state and the value. */
    fun c(scope: CoroutineScope, state: K.a_2, value: E_2) = Triple(scope, state, value)

    /** Route: the controller, the composer and the value. */
    fun g(controller: PhoneNumberController, composer: a0_2, value: E_2) = Triple(controller, composer, value)
}

object SameAsShippingElementUIKt {
    /** Route: the controller, the state and the flag. */
    fun a(controller: SameAsShippingController, state: e1_2, flag: Boolean) = Triple(controller, state, flag)
}

object TextFieldUIKt {
    /** Route: the composer, the controller and the value. */
    fun d(composer: a0_2, controller: TextFieldController, value: E_2) = Triple(composer, controller, value)
}
