/*
 * Gathers stateless helpers: they decide whether Objective-C settings are shown, build a link that
 * opens a filtered settings dialog, and turn class names into readable labels. They also restart
 * highlighting in open projects, pick the best cached file for a path and position, and classify a
 * string with the lexer. findBestFile relies on isAcceptablePosition for its fallback.
 * getTokenType and isIdentifier take their token types from the LanguageUtils service.
 */
package com.jetbrains.cidr.lang

import com.intellij.cidr.cpp.lexer.CidrLexer
import com.intellij.cidr.cpp.lexer.CidrLexerSettings
import com.intellij.codeInsight.daemon.impl.DaemonCodeAnalyzerEx
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.options.ex.ConfigurableWrapper
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.tree.IElementType
import com.intellij.ui.HyperlinkLabel
import com.jetbrains.cidr.PluginUtils

import java.io.File
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

object CidrLangUtil {
  @JvmStatic
  fun enableObjectiveCSettings(): Boolean {
    // True when PluginUtils.hasAppCode reports true or the registry key is enabled; the key counts
    // as false when it is unset.
    return PluginUtils.hasAppCode() || Registry.`is`("clion.enable.objc.settings", false)
  }

  @JvmStatic
  @get:NlsSafe
  val OCLanguageDisplayName: String
    get() {
      // The name is recomputed on every read, so it follows the current registry value.
      return if (enableObjectiveCSettings()) "C/C++/Objective-C" else "C/C++"
    }

  @JvmStatic
  fun createLinkToConfigurable(
    @NlsContexts.LinkLabel hyperlinkText: String,
    targetConfigurable: Class<out Configurable>,
    predicate: Predicate<in Configurable?>?,
    additionalConsumer: Consumer<in Configurable?>?
  ): HyperlinkLabel {
    val hyperlinkLabel = HyperlinkLabel(hyperlinkText)
    // The project is read from the label's data context at click time; if there is no project, the
    // click does nothing.
    hyperlinkLabel.addHyperlinkListener {
      val dataContext = DataManager.getInstance().getDataContext(hyperlinkLabel)
      // The dialog filter accepts only configurables that wrap targetConfigurable and also pass
      // predicate when one is given.
      dataContext.getData(CommonDataKeys.PROJECT)?.let { project ->
        ShowSettingsUtil.getInstance().showSettingsDialog(project, { c ->
          ConfigurableWrapper.cast(targetConfigurable, c) != null && (predicate == null || predicate.test(c))
        }, additionalConsumer)
      }
    }
    return hyperlinkLabel
  }

  @JvmStatic
  @NlsSafe
  fun getPrettyNameFromClassName(clazz: Class<*>): String {
    var className = clazz.simpleName
    // An anonymous class has an empty simple name, so the superclass's name is used instead.
    if (clazz.isAnonymousClass) {
      className = clazz.superclass.simpleName
    }
    return getPrettyNameFromClassName(className)
  }

  fun getPrettyNameFromClassName(className: String): String {
    var className = className
    val result = StringBuilder()
    // Example: OCUnusedVariableInspection loses its prefix and suffix to become UnusedVariable,
    // splits into Unused and Variable, and yields "Unused variable".
    className = className.removePrefix("OC")
    className = className.removeSuffix("Inspection")
    className = className.removeSuffix("IntentionAction")
    // Only capitalized letter runs are kept, so digits and leading lowercase letters are dropped.
    for (word in StringUtil.findMatches(className, Pattern.compile("([A-Z][a-z]*)"))) {
      if (result.isNotEmpty()) {
        result.append(' ').append(StringUtil.decapitalize(word))
      }
      else {
        result.append(word)
      }
    }
    return result.toString()
  }

  @JvmStatic
  fun restartCodeAnalyzer() {
    for (project in ProjectManager.getInstance().openProjects) {
      if (project.isInitialized && !project.isDisposed) {
        DaemonCodeAnalyzerEx.getInstanceEx(project).restart("CidrLangUtil.restartCodeAnalyzer")
      }
    }
  }

  @JvmStatic
  fun isAcceptablePosition(doc: Document, line: Int, column: Int): Boolean {
    return line < doc.lineCount
           || line == 0 && column == 0
  }

  @JvmStatic
  fun findBestFile(
    project: Project, path: String, requestedLine: Int, requestedColumn: Int, fileAcceptor: (VirtualFile) -> Boolean
  ): VirtualFile? {
    // heuristics: we take the file with the latest modification date, out of those having appropriate line count.
    var targetVirtualFile: VirtualFile? = null
    var targetStamp: Long = -1

    // The first pass looks only at files already cached by the local file system, and each must
    // pass fileAcceptor.
    for (file in LocalFileSystem.getInstance().findCachedFilesForPath(path)) {
      if (!fileAcceptor(file)) {
        continue
      }
      val document = FileDocumentManager.getInstance().getDocument(file)
      // This pass requires the requested line to exist and ignores the column. Among matching
      // files the newest modification stamp wins, and on equal stamps the earlier file is kept.
      if (document != null && requestedLine < document.lineCount) {
        if (targetVirtualFile == null) {
          targetVirtualFile = file
          targetStamp = document.modificationStamp
        }
        else {
          val curStamp = document.modificationStamp
          if (curStamp > targetStamp) {
            targetVirtualFile = file
            targetStamp = curStamp
          }
        }
      }
    }
    // The fallback resolves the path directly without a refresh. It skips fileAcceptor and uses
    // the looser isAcceptablePosition rule instead.
    if (targetVirtualFile == null) {
      val file = VfsUtil.findFile(File(path).toPath(), false)
      if (file != null) {
        val document = FileDocumentManager.getInstance().getDocument(file)
        if (document != null && isAcceptablePosition(document, requestedLine, requestedColumn)) {
          targetVirtualFile = file
        }
      }
    }
    return targetVirtualFile
  }

  /**
   * The token type is compared by identity with IDENTIFIER, so a keyword or input of several
   * tokens yields false.
   */
  @JvmStatic
  fun isIdentifier(name: String, kind: OCLanguageKind, languageStandard: OCLanguageStandard?): Boolean =
    getTokenType(name, kind, languageStandard) === LanguageUtils.getInstance().tokenTypeProvider.IDENTIFIER

  @JvmStatic
  fun getTokenType(name: String, kind: OCLanguageKind, languageStandard: OCLanguageStandard?): IElementType? {
    val tokenTypeProvider = LanguageUtils.getInstance().tokenTypeProvider
    val lexerSettings = CidrLexerSettings.forLanguage(kind)
    if (languageStandard != null) {
      lexerSettings.setLanguageStandard(languageStandard)
    }
    val lexer = CidrLexer(lexerSettings.build(), tokenTypeProvider)
    lexer.start(name)
    val firstTokenType = lexer.tokenType
    // Advancing once checks that the input is exactly one token; a second token, as in "a+b",
    // makes the result null.
    lexer.advance()
    return if (lexer.tokenType == null) firstTokenType else null
  }
}
