/*
 * Declares the application-level service for C-family support. It tells which files and file types
 * the support handles, exposes the lexer token types and the configuration language, and reports
 * whether C++ support is off for a project. The companion fetches the registered implementation.
 * getInstance throws with a message naming the class, its classloader and the client, while
 * getInstanceOrNull returns null, even when there is no application.
 */
package com.jetbrains.cidr.lang

import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider
import com.intellij.codeWithMe.ClientId
import com.intellij.lang.Language
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread

import kotlin.jvm.JvmStatic

interface LanguageUtils {
  companion object {
    @JvmStatic
    fun getInstance(): LanguageUtils {
      val serviceClass = LanguageUtils::class.java
      return ApplicationManager.getApplication().getService(serviceClass)
             ?: throw RuntimeException(
               "Cannot find service ${serviceClass.getName()} (classloader=${serviceClass.getClassLoader()}, client=${ClientId.currentOrNull})")
    }

    @JvmStatic
    fun getInstanceOrNull(): LanguageUtils? =
      ApplicationManager.getApplication()?.getService(LanguageUtils::class.java)

    @JvmStatic
    val INSIDE_TYPING_ACTION_HINT: Key<Boolean> = Key.create<Boolean>("INSIDE_TYPING_ACTION_HINT")

    @JvmStatic
    val INDENTATION_ONLY_HINT: Key<Boolean> = Key.create<Boolean>("INDENTATION_ONLY_HINT")
  }

  val configLanguage: Language

  /**
   * With generateAssertion set to false, the background-thread requirement is not turned into a
   * runtime check.
   */
  @RequiresBackgroundThread(generateAssertion = false)
  fun isSupportedFile(virtualFile : VirtualFile) : Boolean
  fun isSupportedFileType(fileType: FileType) : Boolean
  fun isSupportedFile(psiFile: PsiFile?): Boolean
  val tokenTypeProvider: CidrTokenTypeProvider

  fun isCppSupportDisabled(project: Project): Boolean
}
