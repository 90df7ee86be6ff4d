/*
 * Rebuilds the current project view pane of every open project when the external content
 * show-all-files setting changes.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.options.advanced.AdvancedSettingsChangeListener
import com.intellij.openapi.project.ProjectManager

class CidrExternalContentSettingsListener : AdvancedSettingsChangeListener {
  override fun advancedSettingChanged(id: String, oldValue: Any, newValue: Any) {
    // Any other setting id is ignored.
    if (id == "cidr.external.content.show.all.files") {
      for (project in ProjectManager.getInstance().openProjects) {
        ProjectView.getInstance(project)?.currentProjectViewPane?.updateFromRoot(true)
      }
    }
  }
}
