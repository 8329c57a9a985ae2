// Stand-in for a Financial Connections composable: gives back what it was called with.
package com.stripe.android.financialconnections.features.common

import functions.ErrorScope
import scopes.ContentScope

fun j(scope: ErrorScope, title: String, message: String, content: ContentScope): Any = listOf(scope, title, message, content)
