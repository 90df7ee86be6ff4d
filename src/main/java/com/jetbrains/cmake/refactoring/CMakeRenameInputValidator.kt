package com.jetbrains.cmake.refactoring

import com.intellij.lang.LanguageNamesValidation
import com.intellij.lang.refactoring.NamesValidator
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.StandardPatterns
import com.intellij.psi.PsiElement
import com.intellij.refactoring.rename.RenameInputValidator
import com.intellij.util.ProcessingContext
import com.jetbrains.cmake.CMakeLanguage
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandName
import com.jetbrains.cmake.psi.CMakeTokenTypes

class CMakeRenameInputValidator : RenameInputValidator {
    private val myNamesValidator: NamesValidator = LanguageNamesValidation.INSTANCE.forLanguage(CMakeLanguage)

    override fun getPattern(): ElementPattern<out PsiElement?> {
        return StandardPatterns.or(
            PlatformPatterns.psiElement(CMakeTokenTypes.C_MAKE_ARGUMENT),
            PlatformPatterns.psiElement(CMakeTokenTypes.C_MAKE_COMMAND_NAME)
        )
    }

    override fun isInputValid(newName: String, element: PsiElement, context: ProcessingContext): Boolean {
        // Function and macro names, at definitions and call sites, must be valid identifiers for
        // the CMake language.
        if (element is CMakeArgument && element.isCommandDefinitionName || element is CMakeCommandName) {
            return myNamesValidator.isIdentifier(newName, element.project)
        }

        if (element is CMakeArgument && (element.isCMakeTargetDefinitionName || element.isCMakeTargetReferenceName)) {
            // For example my_lib, "a.b" and ${PROJ}-core pass, while a name with a space or an
            // empty name fails.
            return newName.matches(TARGET_NAME_PATTERN)
        }

        // Any other element matched by the pattern accepts every new name.
        return true
    }
}

/**
 * CMake target definition and reference name pattern.
 *
 * The name is a sequence of one or more parts, each of which is a quoted name, a variable reference
 * ("${" and "}") or a plain name, all built from letters, digits and the characters "-", "_", "." and "+".
 */
private val TARGET_NAME_PATTERN = "^(\"[-_.+a-zA-Z0-9]+\"|\\$\\{[-_.+a-zA-Z0-9]+}|[-_.+a-zA-Z0-9]+)+$".toRegex()
