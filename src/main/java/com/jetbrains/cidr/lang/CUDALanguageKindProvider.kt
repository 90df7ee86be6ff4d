/*
 * Supplies CUDA as the only language kind, wrapped in a one-element list.
 */
package com.jetbrains.cidr.lang

class CUDALanguageKindProvider : OCLanguageKindProvider() {
  override fun getLanguageKinds(): List<OCLanguageKind> = listOf(CUDALanguageKind.CUDA)
}
