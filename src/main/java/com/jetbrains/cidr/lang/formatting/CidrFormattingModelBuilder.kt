package com.jetbrains.cidr.lang.formatting

import com.intellij.formatting.FormattingModelBuilder
import java.util.concurrent.atomic.AtomicInteger

/**
 * Per-thread counter that forces the model builder to always build the full model while it is requested.
 */
abstract class CidrFormattingModelBuilder protected constructor() : FormattingModelBuilder {
  companion object {
    /**
     * Each thread keeps its own count, so nested or concurrent requests on other threads do not
     * interfere.
     */
    private val myAlwaysCreateFullModel = ThreadLocal.withInitial{AtomicInteger(0)}

    @JvmStatic
    fun requestAlwaysCreateFullModel() {
      myAlwaysCreateFullModel.get().incrementAndGet()
    }

    @JvmStatic
    fun releaseAlwaysCreateFullModel() {
      myAlwaysCreateFullModel.get().decrementAndGet()
    }

    /**
     * True while this thread has more requests than releases; each request must be matched by
     * exactly one release.
     */
    @JvmStatic
    protected val isAlwaysCreateFullModel get() = myAlwaysCreateFullModel.get().get() > 0
  }
}
