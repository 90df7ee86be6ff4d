package com.jetbrains.cidr.project

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Extension point that is told whether the opened project is known.
 */
interface KnownProjectChecker {
    companion object {
        /**
         * Every registered checker receives the flag once per project open, in extension order.
         */
        val EP_NAME = ExtensionPointName<KnownProjectChecker>("cidr.project.is.known.checker")
    }

    /**
     * Notifies the checker whether the current project has been marked as known.
     */
    fun isKnownProject(isKnown: Boolean)
}
