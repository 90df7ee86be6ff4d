package com.jetbrains.cidr.execution.build

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.actionSystem.AnAction
import javax.swing.Icon

/** An action on the target of a run configuration; its text names the configuration. */
abstract class CidrAbstractBuildTargetAction(isBuild: Boolean, text: String, description: String?, icon: Icon) : AnAction(text) {
  abstract fun buildText(configuration: RunConfiguration?): String
}
