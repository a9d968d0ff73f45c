package functions

// Runs when the user confirms deleting a label.
fun interface DeleteLabelCallback {
    fun invoke()
}
