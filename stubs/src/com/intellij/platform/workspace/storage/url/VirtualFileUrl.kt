// Stand-in for the host IDE platform: the URL of a file or folder, whether it exists or not.
package com.intellij.platform.workspace.storage.url

data class VirtualFileUrl(val url: String) {
  override fun toString() = url
}

class VirtualFileUrlManager {
  /**
   * New object per call, equal only by URL; the platform's manager reuses one per URL.
   */
  fun getOrCreateFromUrl(url: String) = VirtualFileUrl(url)
}
