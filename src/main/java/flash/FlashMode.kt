package flash

/** State of the scanner's flashlight button. */
enum class FlashMode { ON, OFF }
