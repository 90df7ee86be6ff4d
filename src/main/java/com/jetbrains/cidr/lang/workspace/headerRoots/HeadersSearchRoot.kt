package com.jetbrains.cidr.lang.workspace.headerRoots

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager

/** A folder searched for headers. */
data class HeadersSearchRoot(val url: String) {
  /**
   * Looked up anew on each call; null when no file exists at the URL, such as a deleted folder.
   */
  val virtualFile: VirtualFile? get() = VirtualFileManager.getInstance().findFileByUrl(url)

  /** Hands the processor every file and folder under the root, depth first, until it answers false; a framework is asked first. */
  fun processChildren(processor: HeadersSearchRootProcessor): Boolean = virtualFile?.let { process(it, processor) } ?: true

  /**
   * all() stops at the first false, which ends the whole walk. A framework answered SKIP_CHILDREN
   * is passed over without process(). Any other child goes to process() and, if it is a folder, is
   * descended into.
   */
  private fun process(folder: VirtualFile, processor: HeadersSearchRootProcessor): Boolean = folder.children.all { child ->
    if (child.isDirectory && child.extension == "framework" &&
        processor.processFramework(AppleFramework(child)) == HeadersSearchRootProcessor.FrameworkResult.SKIP_CHILDREN) true
    else processor.process(child) && (!child.isDirectory || process(child, processor))
  }
}

class HeadersSearchRoots(val allRoots: List<HeadersSearchRoot>)

/** An Apple framework folder (`Name.framework`) found under a header search root. */
class AppleFramework(val file: VirtualFile)

interface HeadersSearchRootProcessor {
  enum class FrameworkResult { PROCESS_CHILDREN, SKIP_CHILDREN }

  fun processFramework(framework: AppleFramework): FrameworkResult

  /** False ends the walk. */
  fun process(file: VirtualFile): Boolean
}
