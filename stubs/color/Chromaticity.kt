// Stand-in for Compose's WhitePoint: a CIE xy chromaticity.
package color

class Chromaticity(@JvmField val x: Float, @JvmField val y: Float)
