// Stand-in for the host IDE platform: a read action runs its block directly.
package com.intellij.openapi.application

suspend fun <T> readAction(action: () -> T): T = action()
