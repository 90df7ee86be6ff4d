/*
 * Labels each found usage by kind so results can be grouped: target references and definitions,
 * function or macro definitions, command calls and standard commands. Elements matching none of
 * these get null and stay unlabeled.
 */
package com.jetbrains.cmake.resolve.usages

import com.intellij.psi.PsiElement
import com.intellij.usages.impl.rules.UsageType
import com.intellij.usages.impl.rules.UsageTypeProvider
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandNameMixin
import com.jetbrains.cmake.resolve.command.CMakeStandardCommandElement

class CMakeUsageTypeProvider : UsageTypeProvider {
    /**
     * The first matching branch wins, so an argument that is both a target reference and a target
     * definition name is labeled a reference.
     */
    override fun getUsageType(element: PsiElement): UsageType? = when {
        element is CMakeArgument && element.isCMakeTargetReferenceName -> TARGET_REFERENCE
        element is CMakeArgument && element.isCMakeTargetDefinitionName -> TARGET_DEFINITION
        element is CMakeArgument && element.isCommandDefinitionName -> FUNCTION_OR_MACRO_DEFINITION
        // The name in a command that ends a definition is grouped with the definition itself.
        element is CMakeArgument && element.isEndCommandDefinitionName(true) -> FUNCTION_OR_MACRO_DEFINITION
        element is CMakeCommandNameMixin -> COMMAND_CALL
        element is CMakeStandardCommandElement -> STANDARD_COMMAND
        else -> null
    }
}

/**
 * JvmField exposes each label as a plain static field, and messagePointer fetches the bundle text
 * only when it is needed.
 */
@JvmField
internal val TARGET_DEFINITION = UsageType(CMakePsiBundle.messagePointer("cmake.search.target.definition"))

@JvmField
internal val TARGET_REFERENCE = UsageType(CMakePsiBundle.messagePointer("cmake.search.target.reference"))

@JvmField
internal val FUNCTION_OR_MACRO_DEFINITION = UsageType(CMakePsiBundle.messagePointer("cmake.search.command.definition"))

@JvmField
internal val COMMAND_CALL = UsageType(CMakePsiBundle.messagePointer("cmake.search.command.call"))

@JvmField
internal val STANDARD_COMMAND = UsageType(CMakePsiBundle.messagePointer("cmake.search.command.standard"))
