package com.jetbrains.cidr.execution.build

import com.intellij.execution.RunManager
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import javax.swing.Icon

/** An action on the target of the selected run configuration; its text names the configuration. */
abstract class CidrAbstractBuildTargetAction(isBuild: Boolean, text: String, description: String?, icon: Icon) : AnAction(text) {
  /**
   * Given null when there is no project or no selected configuration.
   */
  abstract fun buildText(configuration: RunConfiguration?): String

  override fun update(e: AnActionEvent) {
    // Runs on each update, so the text follows the configuration selected right now.
    e.presentation.text = buildText(e.project?.let { RunManager.getInstance(it).selectedConfiguration?.configuration })
  }
}
