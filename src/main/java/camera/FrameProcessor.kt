package camera

/** Receives the camera's preview frames, one at a time, on the frame processing thread. */
interface FrameProcessor {

    /**
     * Handles one NV21 frame of the given size. [rotation] is how many degrees the frame must turn
     * clockwise to stand upright on the screen.
     */
    fun process(data: ByteArray, width: Int, height: Int, rotation: Int)

    /** Called when the processor is replaced or the camera is released. */
    fun stop()
}
