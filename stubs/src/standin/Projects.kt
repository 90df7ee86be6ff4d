// Stand-in for the host IDE platform: opens a folder as a project.
package standin

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking
import java.nio.file.Path

object Projects {
  /** Makes the project and runs the descriptor's postStartupActivity extensions on it. */
  @JvmStatic
  fun open(folder: Path): Project {
    val project = Project(folder)
    for (activity in ExtensionPointName<Any>("com.intellij.postStartupActivity").extensionList) {
      if (activity is ProjectActivity) runBlocking { activity.execute(project) }
    }
    return project
  }
}
