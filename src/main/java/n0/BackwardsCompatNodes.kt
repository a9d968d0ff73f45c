/*
 * Lets code outside Compose reach internal members of BackwardsCompatNode, which the suppressed
 * checks allow to compile. It offers one shared lambda that refreshes modifier-local consumers,
 * and a check of whether the layout node's tail has finished attaching.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package n0

import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.TailModifierNode
import androidx.compose.ui.node.requireLayoutNode

private val a = object {}

private val onDrawCacheReadsChanged = { node: BackwardsCompatNode -> node.onDrawCacheReadsChanged() }

private val updateModifierLocalConsumer = { node: BackwardsCompatNode -> node.updateModifierLocalConsumer() }

/**
 * Returns the same lambda instance on every call.
 */
fun getUpdateModifierLocalConsumer(): (BackwardsCompatNode) -> Unit = updateModifierLocalConsumer

fun isChainUpdate(node: BackwardsCompatNode): Boolean = tailAttachHasBeenRun(node)

// Reads the flag of the layout node's tail node.
private fun tailAttachHasBeenRun(node: BackwardsCompatNode): Boolean {
    val tail = node.requireLayoutNode().nodes.tail
    // The cast throws ClassCastException if the chain's tail is not a TailModifierNode.
    return (tail as TailModifierNode).attachHasBeenRun
}
