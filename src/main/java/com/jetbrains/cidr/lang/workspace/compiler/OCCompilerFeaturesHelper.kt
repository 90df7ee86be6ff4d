package com.jetbrains.cidr.lang.workspace.compiler

import com.jetbrains.cidr.lang.OCLanguageStandard
import com.jetbrains.cidr.lang.preprocessor.OCInclusionContext

/** The language features a context's compiler supports, by the feature names it reports. */
object OCCompilerFeaturesHelper {
  /**
   * Only reported names count, so an empty feature set makes every check false.
   */
  @JvmStatic
  fun supportsNullability(context: OCInclusionContext): Boolean = "nullability" in context.compilerFeatures

  @JvmStatic
  fun supportsNullabilityNullableResult(context: OCInclusionContext): Boolean =
    "nullability_nullable_result" in context.compilerFeatures

  @JvmStatic
  fun supportsGccAutoType(context: OCInclusionContext): Boolean = "gnu_auto_type" in context.compilerFeatures

  @JvmStatic
  fun supportsAvailableExpression(context: OCInclusionContext): Boolean = "availability_check" in context.compilerFeatures

  /**
   * Names match exactly: "ms_extensions" matches, but "MS_EXTENSIONS" does not.
   */
  @JvmStatic
  fun supportsMsvcExtensions(context: OCInclusionContext): Boolean = "ms_extensions" in context.compilerFeatures

  /** The context's standard, else [default] (null: the newest one of the language). */
  @JvmStatic
  fun getLanguageStandard(context: OCInclusionContext, default: OCLanguageStandard?): OCLanguageStandard? =
    context.languageStandard ?: default
}
