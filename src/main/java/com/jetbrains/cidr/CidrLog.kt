package com.jetbrains.cidr

import com.intellij.openapi.diagnostic.Logger

/** The log of the C/C++ support. */
object CidrLog {
  /**
   * JvmField lets Java read CidrLog.LOG as a static field.
   */
  @JvmField
  val LOG: Logger = Logger.getInstance(CidrLog::class.java)
}
