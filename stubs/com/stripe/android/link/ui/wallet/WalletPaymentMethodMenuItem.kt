// Stand-in for Link's wallet UI: menu items and its composable lambdas, which give back what they were called with.
package com.stripe.android.link.ui.wallet

import kotlinx.coroutines.CoroutineScope
import functions.MenuSpec

class WalletPaymentMethodMenuItem

class AddPaymentMethodOption

fun b(onEdit: MenuSpec, onRemove: MenuSpec, onDefault: MenuSpec, item: WalletPaymentMethodMenuItem): Any = listOf(onEdit, onRemove, onDefault, item)

fun y(onSelect: (Any?) -> Unit, scope: CoroutineScope, onDismiss: (Any?) -> Unit, option: AddPaymentMethodOption): Any =
    listOf(onSelect, scope, onDismiss, option)
