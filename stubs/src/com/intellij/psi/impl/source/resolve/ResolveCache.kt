// Stand-in for the host IDE platform: resolves on each call, as the plain PSI is built anew when a file changes.
package com.intellij.psi.impl.source.resolve

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.ResolveResult

class ResolveCache {
  fun interface PolyVariantResolver<T : PsiPolyVariantReference> {
    fun resolve(ref: T, incompleteCode: Boolean): Array<ResolveResult>
  }

  /**
   * preventRecursion is ignored here; the platform uses it against re-entry.
   */
  fun <T : PsiPolyVariantReference> resolveWithCaching(ref: T, resolver: PolyVariantResolver<T>, preventRecursion: Boolean, incompleteCode: Boolean) =
    resolver.resolve(ref, incompleteCode)

  companion object {
    @JvmStatic
    fun getInstance(project: Project) = ResolveCache()
  }
}
