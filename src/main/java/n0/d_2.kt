package n0

private val a = object {}

private val b = { node: c_2 -> node.H1() }

private val c = { node: c_2 -> node.K1() }

/**
 * Returns the same lambda instance on every call.
 */
fun a(): (c_2) -> Unit = c

fun b(node: c_2): Boolean = c(node)

// Reads the flag of the layout node's tail node.
private fun c(node: c_2): Boolean {
    val tail = k_2.i(node).g0().o()
    return (tail as p0_2).F1()
}
