package com.jetbrains.cidr

import com.intellij.util.PlatformUtils

/** Which product line the plug-in runs in, as the host tells it. */
object PluginUtils {
  /**
   * True in the C/C++ IDE line as the platform reports it.
   */
  @JvmStatic
  fun hasCLion(): Boolean = PlatformUtils.isCppIdeLine()

  /**
   * True in the Objective-C IDE line.
   */
  @JvmStatic
  fun hasAppCode(): Boolean = PlatformUtils.isObjectiveCIdeLine()
}
