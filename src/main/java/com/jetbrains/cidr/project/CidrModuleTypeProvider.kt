package com.jetbrains.cidr.project

import com.intellij.openapi.module.ModuleType

/** Gives the type of the modules that C/C++ projects are loaded into. */
object CidrModuleTypeProvider {
  /**
   * Created once, so every caller shares this one instance with the id CPP_MODULE.
   */
  val moduleType: ModuleType = object : ModuleType("CPP_MODULE") {}
}
