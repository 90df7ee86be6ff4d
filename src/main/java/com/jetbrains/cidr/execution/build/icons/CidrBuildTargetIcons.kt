/*
 * Holds the compile icon as a static field for Java callers.
 */
package com.jetbrains.cidr.execution.build.icons

import com.intellij.icons.AllIcons
import javax.swing.Icon
import kotlin.jvm.JvmField

object CidrBuildTargetIcons {
  @JvmField
  val ICON: Icon = AllIcons.Actions.Compile
}
