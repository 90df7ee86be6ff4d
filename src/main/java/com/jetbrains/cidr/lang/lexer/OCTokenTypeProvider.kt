/*
 * The token type set for the ObjectiveC language, shared as one object.
 */
package com.jetbrains.cidr.lang.lexer

import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider
import com.jetbrains.cidr.lang.OCLanguage

object OCTokenTypeProvider : CidrTokenTypeProvider(OCLanguage.getInstance())
