package com.jetbrains.cidr.lang

/** Tells sources from headers by the extension of a file name or path. */
object OCFileTypeHelpers {
  /**
   * Matched against the lowercased extension, so Foo.HPP counts as a header.
   */
  private val HEADER_EXTENSIONS = setOf("h", "hh", "hpp", "hxx", "h++", "inl", "ipp", "tcc", "tpp", "cuh")
  private val SOURCE_EXTENSIONS = setOf("c", "cc", "cp", "cpp", "cxx", "c++", "m", "mm", "cu")

  @JvmStatic
  fun isHeaderFile(fileName: String): Boolean = extension(fileName) in HEADER_EXTENSIONS

  @JvmStatic
  fun isSourceFile(fileName: String): Boolean = extension(fileName) in SOURCE_EXTENSIONS

  /**
   * Only the last path segment counts: "src/a.b/README" gives "" and "dir/Foo.HPP" gives "hpp". A
   * name with no dot is neither a header nor a source.
   */
  internal fun extension(fileName: String): String = fileName.substringAfterLast('/').substringAfterLast('.', "").lowercase()
}
