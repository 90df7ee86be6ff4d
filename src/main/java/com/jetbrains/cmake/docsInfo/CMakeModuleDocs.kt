/*
 * Serializable record of a module's name and its commands' signature docs.
 */
package com.jetbrains.cmake.docsInfo

import kotlinx.serialization.Serializable

@Serializable
data class CMakeModuleDocs(
  val moduleName: String,
  val commands: List<CMakeSignatureDocs>
)
