// Stand-in for a collections helper: a one-element list.
package com.facebook.imagepipeline.nativecode

object b_2 {
    fun H(element: Any?): List<Any?> = listOf(element)
}
