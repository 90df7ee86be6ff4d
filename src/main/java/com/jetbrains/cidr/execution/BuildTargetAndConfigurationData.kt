package com.jetbrains.cidr.execution

/** The target a run configuration builds. */
data class BuildTargetAndConfigurationData(@JvmField val target: BuildTargetData?)

/**
 * Equal when the target names are equal.
 */
data class BuildTargetData(@JvmField val targetName: String)
