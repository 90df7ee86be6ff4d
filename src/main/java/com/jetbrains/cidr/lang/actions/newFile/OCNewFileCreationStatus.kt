/*
 * Models the result of creating new files. There is one Success object, or a Failure that carries
 * a ready-to-show message and dialog title. These strings are built from localized bundles when
 * the status is constructed. Both levels are sealed, so a `when` over them can be exhaustive.
 */
package com.jetbrains.cidr.lang.actions.newFile

import com.intellij.core.CoreBundle
import com.intellij.ide.IdeBundle
import com.jetbrains.cidr.lang.CidrLangBundle

sealed class OCNewFileCreationStatus {
  object Success : OCNewFileCreationStatus()

  sealed class Failure(val message: String, val dialogTitle: String) : OCNewFileCreationStatus()

  class DirCreationFailed(path: String)
    : Failure(CidrLangBundle.message("create.directory.failed.message", path),
            CidrLangBundle.message("create.directory.failed"))

  class DirIsReadOnly(path: String)
    : Failure(CoreBundle.message("cannot.modify.a.read.only.directory", path),
            IdeBundle.message("title.cannot.create.file"))

  class GenericFailure(path: String, fileNames: List<String>)
    : Failure(CidrLangBundle.message("create.error.files.in.directory", fileNames.joinToString("; "), path),
            IdeBundle.message("title.cannot.create.file"))

  class ProjectModelFailure(exception: OCNewFileCreationException) : Failure(exception.errorMessage, exception.dialogTitle)
}
