// Stand-in for the host IDE platform: a scope of given elements.
package com.intellij.psi.search

import com.intellij.psi.PsiElement

class LocalSearchScope(vararg val scope: PsiElement) : SearchScope()
