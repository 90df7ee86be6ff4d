package com.jetbrains.cidr.lang

/** A C-family language; the lexer takes its keywords from it. */
interface OCLanguageKind {
  val displayName: String
  val isCpp: Boolean
  val isObjC: Boolean

  companion object {
    /** A file in none of these languages. */
    @JvmField
    val UNKNOWN: OCLanguageKind = object : OCLanguageKind {
      // Neither C++ nor Objective-C, so it is lexed with the C keywords.
      override val displayName = "Unknown"
      override val isCpp = false
      override val isObjC = false
    }
  }
}

/** Language standards in the order they came out, C and C++ apart. */
enum class OCLanguageStandard(val isCpp: Boolean) {
  /**
   * The lexer compares standards by this order, so each family must stay in release order.
   */
  C89(false), C99(false), C11(false), C17(false), C23(false),
  CPP98(true), CPP11(true), CPP14(true), CPP17(true), CPP20(true), CPP23(true);
}

/**
 * The four base languages; the Objective-C ones also get the @ keywords.
 */
enum class CLanguageKind(override val displayName: String, override val isCpp: Boolean, override val isObjC: Boolean) : OCLanguageKind {
  C("C", false, false),
  CPP("C++", true, false),
  OBJ_C("Objective-C", false, true),
  OBJ_CPP("Objective-C++", true, true);
}

/** CUDA, lexed as C++. */
enum class CUDALanguageKind(override val displayName: String) : OCLanguageKind {
  CUDA("CUDA");

  /**
   * True, so CUDA gets the C++ keywords and standards.
   */
  override val isCpp get() = true
  override val isObjC get() = false
}
