// Stand-in for Compose's VelocityTracker: a least-squares velocity per axis.
package velocity

class AxisVelocity {
    private val samples = ArrayList<Pair<Long, Float>>()

    fun addDataPoint(timeMillis: Long, position: Float) {
        samples.add(timeMillis to position)
    }

    /** Slope of the samples fitted by least squares, per second, within plus or minus [maximumVelocity]. */
    fun calculateVelocity(maximumVelocity: Float): Float {
        // Unlike Compose, every sample counts: none is dropped for its age or to cap the number
        // kept.
        if (samples.size < 2) return 0f
        val meanT = samples.sumOf { it.first.toDouble() } / samples.size
        val meanP = samples.sumOf { it.second.toDouble() } / samples.size
        var num = 0.0
        var den = 0.0
        for ((t, p) in samples) {
            num += (t - meanT) * (p - meanP)
            den += (t - meanT) * (t - meanT)
        }
        if (den == 0.0) return 0f
        return (num / den * 1000).toFloat().coerceIn(-maximumVelocity, maximumVelocity)
    }
}

class PointerVelocity {
    val xTracker = AxisVelocity()
    val yTracker = AxisVelocity()
}
