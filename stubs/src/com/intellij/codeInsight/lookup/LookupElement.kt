// Stand-in for the host IDE platform: an item of the completion list.
package com.intellij.codeInsight.lookup

abstract class LookupElement {
  abstract val lookupString: String
}
