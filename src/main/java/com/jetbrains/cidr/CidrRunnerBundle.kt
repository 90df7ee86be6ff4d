/*
 * Looks up localized texts for runners: message reads the key from messages.CidrRunnerBundle and
 * substitutes params.
 */
package com.jetbrains.cidr

import com.intellij.DynamicBundle

import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

/**
 * Resolves user-visible strings from the messages.CidrRunnerBundle resource bundle.
 */
object CidrRunnerBundle {
  @NonNls
  private const val BUNDLE: String = "messages.CidrRunnerBundle"

  /**
   * Created once, when the object is first used, and reused for every lookup.
   */
  private val bundle = DynamicBundle(CidrRunnerBundle::class.java, BUNDLE)

  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String = bundle.getMessage(key, *params)
}
