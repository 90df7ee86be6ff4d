package com.jetbrains.cidr.lang.preprocessor

import com.jetbrains.cidr.lang.OCLanguageKind
import com.jetbrains.cidr.lang.OCLanguageStandard

/** How a file is compiled where it is included; the features are those its compiler reports. */
class OCInclusionContext(
  val languageKind: OCLanguageKind,
  val languageStandard: OCLanguageStandard? = null,
  val compilerFeatures: Set<String> = emptySet(),
)
