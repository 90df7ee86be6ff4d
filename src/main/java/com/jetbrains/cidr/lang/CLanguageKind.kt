package com.jetbrains.cidr.lang

enum class CLanguageKind(override val displayName: String, override val isCpp: Boolean, override val isObjC: Boolean) : OCLanguageKind {
  C("C", false, false),
  CPP("C++", true, false),
  OBJ_C("Objective-C", false, true),
  OBJ_CPP("Objective-C++", true, true);
}
