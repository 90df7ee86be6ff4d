/*
 * When the collapse-depth registry key changes, each open project's current project view pane is
 * rebuilt from its root, so that the new depth takes effect immediately.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener

class CidrExternalSourcesRegistryListener : RegistryValueListener {
  override fun afterValueChanged(value: RegistryValue) {
    if (value.key == "cidr.external.sources.collapse.depth") {
      for (project in ProjectManager.getInstance().openProjects) {
        ProjectView.getInstance(project)?.currentProjectViewPane?.updateFromRoot(true)
      }
    }
  }
}
