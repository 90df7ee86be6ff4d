package com.jetbrains.cidr.lang

/** Language standards in the order they came out, C and C++ apart. */
enum class OCLanguageStandard(val isCpp: Boolean) {
  C89(false), C99(false), C11(false), C17(false), C23(false),
  CPP98(true), CPP11(true), CPP14(true), CPP17(true), CPP20(true), CPP23(true);
}
