package com.jetbrains.cidr.lang

/** CUDA, lexed as C++. */
enum class CUDALanguageKind(override val displayName: String) : OCLanguageKind {
  CUDA("CUDA");

  override val isCpp get() = true
  override val isObjC get() = false
}
