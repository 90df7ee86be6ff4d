/*
 * Tests that the project wizard formatter reformats only sources and headers, inside a write
 * action and with a full model, and that a full-model request applies only to the thread that made
 * it. SpaceSqueezer is registered as the formatter and records each call in calls, and
 * WizardFormatter wraps the real reformat in a request and a release.
 */
package com.jetbrains.cidr.lang.formatting

import com.intellij.formatting.FormattingContext
import com.intellij.formatting.FormattingModel
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.codeStyle.CodeStyleManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.PluginXml
import standin.Projects
import java.nio.file.Path
import kotlin.concurrent.thread

/**
 * Shared by the formatter and the test: each entry is the file name, whether write access is held,
 * and whether a full model is requested.
 */
val calls = mutableListOf<String>()

class SpaceSqueezer : CidrFormattingModelBuilder() {
  override fun createModel(context: FormattingContext) = FormattingModel {
    val file = context.containingFile.virtualFile
    calls += "${file.name} ${ApplicationManager.getApplication().isWriteAccessAllowed} $isAlwaysCreateFullModel"
    // Collapses each double space in the file's bytes, so "a  =  1" becomes "a = 1".
    file.setBinaryContent(String(file.contentsToByteArray()).replace("  ", " ").toByteArray())
  }
}

class WizardFormatter : CidrProjectWizardFilesFormatter() {
  override fun reformatProjectFiles(files: List<VirtualFile>, project: Project) {
    // The request is released after the format action, so it covers only this reformat.
    CidrFormattingModelBuilder.requestAlwaysCreateFullModel()
    // CMakeLists.txt is filtered out before any formatting.
    runFormatAction(project) { reformatTextFiles(files.filter(::isSourceFile), Logger.getInstance(javaClass), project) }
    CidrFormattingModelBuilder.releaseAlwaysCreateFullModel()
  }
}

class CidrProjectWizardFilesFormatterTest {
  @Test
  fun `wizard formatter reformats sources and headers in a write command, full model per thread`(@TempDir dir: Path) {
    val project = Projects.open(dir)
    PluginXml.register("""<idea-plugin><extensions defaultExtensionNs="com.intellij">
      <lang.formatter language="ObjectiveC" implementationClass="${SpaceSqueezer::class.java.name}"/></extensions>
      <extensions defaultExtensionNs="cidr.lang"><projectWizardFilesFormatter implementation="${WizardFormatter::class.java.name}"/>
      </extensions></idea-plugin>""", project)
    // All three files start with doubled spaces, so any file the formatter reaches becomes "a =
    // 1".
    val files = listOf("a.cpp", "a.h", "CMakeLists.txt").map { project.baseDir.createChildData(null, it).apply { setBinaryContent("a  =  1".toByteArray()) } }
    CidrProjectWizardFilesFormatter.EP_NAME.extensionList.single().reformatProjectFiles(files, project)
    // The CMake file keeps its doubled spaces.
    assertEquals(listOf("a = 1", "a = 1", "a  =  1"), files.map { String(it.contentsToByteArray()) })

    // Each call reformats a.cpp, giving one recorded entry per call.
    val format = { CodeStyleManager.getInstance(project).reformatText(PsiManager.getInstance(project).findFile(files[0])!!, 0, 1) }
    CidrFormattingModelBuilder.requestAlwaysCreateFullModel()
    // The request is made on this thread but the format runs on another, which sees no full model.
    thread { format() }.join()
    CidrFormattingModelBuilder.releaseAlwaysCreateFullModel()
    format()
    // The wizard's two entries have write access and a full model; both later calls have neither.
    assertEquals(listOf("a.cpp true true", "a.h true true", "a.cpp false false", "a.cpp false false"), calls)
    Disposer.dispose(project)
  }
}
