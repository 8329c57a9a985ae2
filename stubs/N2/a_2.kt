// Stand-in for a generated view binding.
package N2

import android.view.View
import binding.ViewBinding

class a_2(override val root: View) : ViewBinding
