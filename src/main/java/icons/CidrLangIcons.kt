/*
 * Holds the file-type icons for C-family sources and headers, exposed to Java as plain static
 * fields and loaded when FileTypes is first used.
 */
package icons

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

object CidrLangIcons {
  object FileTypes {
    @JvmField val C: Icon = load("fileTypes/c.svg")
    @JvmField val Cpp: Icon = load("fileTypes/cpp.svg")
    @JvmField val M: Icon = load("fileTypes/m.svg")
    @JvmField val CU: Icon = load("fileTypes/cu.svg")
    @JvmField val H: Icon = load("fileTypes/h.svg")
    @JvmField val Cuh: Icon = load("fileTypes/cuh.svg")
  }

  /**
   * Each path is placed under /icons and looked up through this class, so the svg files must sit
   * in that resource folder.
   */
  private fun load(path: String): Icon = IconLoader.getIcon("/icons/$path", CidrLangIcons::class.java)
}
