/*
 * Looks up CMake strings in the messages.CMakePsiBundle bundle through a DynamicBundle, either at
 * once or on demand.
 */
package com.jetbrains.cmake

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

/**
 * Resolves user-visible strings from the messages.CMakePsiBundle resource bundle.
 */
object CMakePsiBundle {
  @NonNls
  private const val BUNDLE: String = "messages.CMakePsiBundle"

  private val bundle = DynamicBundle(CMakePsiBundle::class.java, BUNDLE)

  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): @Nls String =
    bundle.getMessage(key, *params)

  /**
   * Returns a Supplier that looks up and formats the key only when get is called.
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): Supplier<String> =
    bundle.getLazyMessage(key, *params)
}
