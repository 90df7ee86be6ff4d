@file:JvmName("CMakeUsageTypeProviderKt")

package com.jetbrains.cmake.resolve.usages

import com.intellij.usages.impl.rules.UsageType
import com.jetbrains.cmake.CMakePsiBundle

/**
 * Labels are held as message pointers, so the text is read from the bundle when shown, not when
 * this file loads.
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
