/*
 * Tags entities as belonging to one resolve-configuration client key.
 */
package com.jetbrains.cidr.project.workspace.model

data class OCResolveConfigurationEntitySource(val clientKey: String) : OCEntitySource {
  override fun toString(): String = "OCResolveConfigurationEntitySource($clientKey)"
}
