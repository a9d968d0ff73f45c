package features

/** Build-time feature switches. */
object Features {

    /** The scanner finds the document's corners; when off it only outlines the document. */
    @JvmStatic
    fun isEdgeDetectionEnabled(): Boolean = true
}
