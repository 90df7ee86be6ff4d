package com.jetbrains.cidr.execution.build

/** How a build ended. */
class CidrBuildResult(val succeeded: Boolean, val canceled: Boolean)
