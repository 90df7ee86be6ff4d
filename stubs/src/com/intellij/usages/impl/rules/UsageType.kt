// Stand-in for the host IDE platform: the group a usage is shown under.
package com.intellij.usages.impl.rules

import java.util.function.Supplier

class UsageType(private val name: Supplier<String>) {
  override fun toString(): String = name.get()
}
