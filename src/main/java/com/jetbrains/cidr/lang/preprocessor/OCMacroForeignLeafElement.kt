package com.jetbrains.cidr.lang.preprocessor

import com.intellij.psi.impl.source.tree.LeafElement
import com.intellij.psi.tree.IElementType

/** A leaf that a macro expansion brought into the code. */
class OCMacroForeignLeafElement(type: IElementType, text: CharSequence) : LeafElement(type, text)
