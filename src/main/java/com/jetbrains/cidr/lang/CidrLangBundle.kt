/*
 * Looks up localized UI strings in the messages.CidrLangBundle resource bundle. The message
 * function resolves a string at once, while messagePointer returns a supplier that resolves it
 * only when read.
 */
package com.jetbrains.cidr.lang

import com.intellij.DynamicBundle

import java.util.function.Supplier

import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

object CidrLangBundle {
  @NonNls
  private const val BUNDLE: String = "messages.CidrLangBundle"

  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String {
    return bundle.getMessage(key, *params)
  }

  @Suppress("unused")
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): Supplier<String> =
    bundle.getLazyMessage(key, *params)

  /**
   * Declared after the functions, but it is initialized with the object before either function can
   * run.
   */
  private val bundle = DynamicBundle(CidrLangBundle::class.java, BUNDLE)
}
