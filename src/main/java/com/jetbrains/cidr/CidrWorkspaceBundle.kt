package com.jetbrains.cidr

import com.intellij.DynamicBundle
import java.util.function.Supplier

/** Resolves the user-visible strings of the C/C++ workspace from the messages.CidrWorkspaceBundle resource bundle. */
object CidrWorkspaceBundle {
  private const val BUNDLE = "messages.CidrWorkspaceBundle"

  /**
   * Messages come from a language pack first, if one is installed.
   */
  private val bundle = DynamicBundle(CidrWorkspaceBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)

  /**
   * The message is looked up when the supplier is called, so a later language change is picked up.
   */
  @JvmStatic
  fun messagePointer(key: String, vararg params: Any): Supplier<String> = bundle.getLazyMessage(key, *params)
}
