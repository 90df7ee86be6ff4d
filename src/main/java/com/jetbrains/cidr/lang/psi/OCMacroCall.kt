package com.jetbrains.cidr.lang.psi

import com.intellij.psi.PsiElement
import com.intellij.util.Processor

/** A macro call; its expansion's leaves stand in the code for it. */
interface OCMacroCall : PsiElement {
  /**
   * Hands each leaf that the expansion puts in the code to the processor.
   */
  fun processExpansionLeaves(processor: Processor<PsiElement>)
}
