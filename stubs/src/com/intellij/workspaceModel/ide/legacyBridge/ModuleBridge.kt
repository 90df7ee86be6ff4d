// Stand-in for the host IDE platform: a module backed by its entity in the workspace model.
package com.intellij.workspaceModel.ide.legacyBridge

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleId

data class ModuleBridge(override val project: Project, val moduleEntityId: ModuleId) : Module
