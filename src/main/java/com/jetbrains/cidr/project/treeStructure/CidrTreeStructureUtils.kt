package com.jetbrains.cidr.project.treeStructure

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.annotations.VisibleForTesting

/**
 * Collapses a set of paths to a compact list of their common ancestors. At each iteration this
 * replaces every set of two-or-more siblings with their parent, then drops any path that lies
 * under another path in the set so we keep the most compact list rather than containing
 * redundant descendants. Stops collapsing when the result reaches a fixpoint or after
 * [maxDepth] levels.
 */
@VisibleForTesting
fun collapseToCommonAncestors(
  roots: Collection<VirtualFile>,
  maxDepth: Int = collapseDepthFromRegistry()
): List<VirtualFile> {
  // Descendants are removed before the size check, so two inputs where one lies under the other
  // return just the ancestor without any collapsing.
  var current = stripDescendants(roots.toSet())
  if (current.size <= 1) return current.toList()

  // With maxDepth 0 the loop never runs and the input comes back only stripped of descendants.
  repeat(maxDepth) {
    // Example: /a/x and /a/y share parent /a and become /a. A lone /b/z stays, and a top-level
    // file with no parent is never merged.
    val merged = current
      .groupBy { it.parent }
      .flatMap { (parent, siblings) ->
        if (parent != null && siblings.size >= 2) listOf(parent) else siblings
      }
    val next = stripDescendants(merged.toSet())
    // Sets compare by content, so an unchanged set means no further merge is possible and the loop
    // stops early.
    if (next == current) return current.toList()
    current = next
  }
  return current.toList()
}

/**
 * A candidate is kept only if none of its ancestors is in the set. Insertion order is preserved,
 * so output order follows input order.
 */
private fun stripDescendants(set: Set<VirtualFile>): Set<VirtualFile> = set.filterTo(LinkedHashSet()) { candidate ->
  generateSequence(candidate.parent) { it.parent }.none { it in set }
}

/**
 * Reads `cidr.external.sources.collapse.depth` from the [Registry]: any non-negative value caps the number of collapse iterations
 * (`0` disables collapsing), a negative value (`-1`) means unlimited and returns [Int.MAX_VALUE].
 */
private fun collapseDepthFromRegistry(): Int {
  val value = Registry.intValue("cidr.external.sources.collapse.depth", -1)
  // Any negative value, not only -1, means unlimited.
  return if (value < 0) Int.MAX_VALUE else value
}
