// Stand-in for the host IDE platform: opens a folder as a project.
package standin

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking
import java.nio.file.Path

object Projects {
  /** Makes the project, runs the descriptor's postStartupActivity extensions on it and lets the UI thread run what they queued. */
  @JvmStatic
  fun open(folder: Path): Project {
    val project = Project(folder)
    ProjectManager.getInstance().projectOpened(project)
    for (activity in ExtensionPointName<Any>("com.intellij.postStartupActivity").extensionList) {
      // Only ProjectActivity extensions run here, blocking; the platform also runs StartupActivity
      // ones, without blocking the open.
      if (activity is ProjectActivity) runBlocking { activity.execute(project) }
    }
    ApplicationManager.getApplication().invokeAndWait {}
    return project
  }
}
