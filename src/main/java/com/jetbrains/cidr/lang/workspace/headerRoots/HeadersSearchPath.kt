package com.jetbrains.cidr.lang.workspace.headerRoots

/** A folder searched for `#include "..."` ([Kind.USER]) or for `#include <...>` only ([Kind.SYSTEM]). */
class HeadersSearchPath(val url: String, val kind: Kind) {
  /**
   * SYSTEM paths serve only `<...>` includes, while USER paths serve both forms.
   */
  enum class Kind { USER, SYSTEM }
}
