// Stand-in for the host IDE platform: from URLs of the workspace model to virtual files and back.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager

val VirtualFileUrl.virtualFile: VirtualFile?
  get() = VirtualFileManager.getInstance().findFileByUrl(url)

fun VirtualFile.toVirtualFileUrl(virtualFileManager: VirtualFileUrlManager): VirtualFileUrl = virtualFileManager.getOrCreateFromUrl(url)
