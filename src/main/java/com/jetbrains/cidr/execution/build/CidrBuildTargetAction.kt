/*
 * Provides the build action with the compile icon, whose text names the given run configuration
 * when there is one.
 */
package com.jetbrains.cidr.execution.build

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.util.text.StringUtil
import com.jetbrains.cidr.CidrRunnerBundle
import com.jetbrains.cidr.PluginUtils
import com.jetbrains.cidr.execution.build.icons.CidrBuildTargetIcons

class CidrBuildTargetAction : CidrAbstractBuildTargetAction(true,
                                                            CidrRunnerBundle.message("task.execution.build"),
                                                            null,
                                                            CidrBuildTargetIcons.ICON) {
  /**
   * With a null configuration the generic build label is used; otherwise the configuration name
   * fills the placeholder in the build label.
   */
  override fun buildText(configuration: RunConfiguration?) =
    (configuration?.let {
      // The name is passed whole when PluginUtils returns true; otherwise it is cut with an
      // ellipsis to fit 23 characters.
      CidrRunnerBundle.message("task.execution.build.0", if (PluginUtils.hasAppCode()) it.name
      else StringUtil.shortenPathWithEllipsis(it.name, MAX_CONFIGURATION_NAME_LENGTH))
    }) ?: CidrRunnerBundle.message("task.execution.build")

  companion object {
    const val MAX_CONFIGURATION_NAME_LENGTH = 23
  }
}
