// Stand-in for Compose's font synthesis: fakes bold or italic that the loaded font lacks.
package G3

import android.graphics.Typeface
import f1.B_2
import f1.u_2

object a_2 {
    /** Synthesis bit 1 allows a fake bold (requested 600+ on a lighter font), bit 2 a fake italic (style 1). */
    fun Q(synthesis: Int, typeface: Any?, font: B_2, weight: u_2, style: Int): Any? {
        val bold = synthesis and 1 != 0 && weight.l >= 600 && font.b.l < 600
        val italic = synthesis and 2 != 0 && style == 1
        if (typeface !is Typeface || !(bold || italic)) return typeface
        return Typeface.create(typeface, (if (bold) Typeface.BOLD else 0) or (if (italic) Typeface.ITALIC else 0))
    }
}
