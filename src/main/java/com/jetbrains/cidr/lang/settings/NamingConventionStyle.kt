package com.jetbrains.cidr.lang.settings

/** How the names of new source and header files are spelled. */
enum class NamingConventionStyle {
  /**
   * Also the fallback when a stored style name matches no entry.
   */
  NONE
}
