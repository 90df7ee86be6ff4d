/*
 * Language-support helpers for the OC language: file and file-type support checks, and conversions
 * between VirtualFile, PsiFile, OCPsiFile and OCFile. The conversions chain: asPsiFile looks up
 * PSI under read access, asOCPsiFile narrows by type, and asOCFile unwraps to the OCFile. Each
 * step passes null through. asFileWithOCResolve prefers the OCFile and falls back to the plain
 * file when OC resolve supports it. Lexer settings for an inclusion context are built from the
 * compiler features that context reports.
 */
package com.jetbrains.cidr.lang;

import com.intellij.cidr.cpp.lexer.CidrLexerSettings;
import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider;
import com.intellij.lang.Language;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.jetbrains.cidr.lang.lexer.OCTokenTypeProvider;
import com.jetbrains.cidr.lang.preprocessor.OCInclusionContext;
import com.jetbrains.cidr.lang.psi.OCFile;
import com.jetbrains.cidr.lang.psi.OCPsiFile;
import com.jetbrains.cidr.lang.workspace.compiler.OCCompilerFeaturesHelper;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OCLanguageUtils implements LanguageUtils {
  @Override
  @NotNull
  public Language getConfigLanguage() {
    return OCLanguage.getInstance();
  }

  @Contract("null -> false")
  public boolean isSupportedFile(@Nullable PsiFile file) {
    return OCSupportedFileHelper.isSupportedFile(file);
  }

  public boolean isSupportedFile(@NotNull VirtualFile virtualFile) {
    return OCSupportedFileHelper.isSupportedFile(virtualFile);
  }

  public boolean isSupportedFileType(@NotNull FileType fileType) {
    // Only the single OCFileType instance counts; other file types are rejected even if their
    // files are otherwise supported.
    return fileType == OCFileType.INSTANCE;
  }

  @NotNull
  public CidrTokenTypeProvider getTokenTypeProvider() {
    return OCTokenTypeProvider.INSTANCE;
  }

  @Override
  public boolean isCppSupportDisabled(@NotNull Project project) {
    // Support counts as enabled when the project has no value stored under the key.
    return OCLanguage.LANGUAGE_SUPPORT_DISABLED.get(project, false);
  }

  @Contract("null -> false")
  public static boolean supportsResolve(@Nullable PsiFile file) {
    // Any OCPsiFile supports resolve. For other files the language-kind contributor decides, and
    // null gives false.
    return file instanceof OCPsiFile || file != null && OCLanguageKindContributor.isSupported(file);
  }


  @Contract("null -> null")
  @Nullable
  public static OCPsiFile asOCPsiFile(@Nullable PsiFile file) {
    return file instanceof OCPsiFile ? (OCPsiFile)file : null;
  }

  @Contract("_, null -> null")
  @Nullable
  public static OCPsiFile asOCPsiFile(@NotNull Project project, @Nullable VirtualFile file) {
    return file == null ? null : asOCPsiFile(asPsiFile(file, project));
  }

  @Nullable
  public static PsiFile asPsiFile(@NotNull VirtualFile file, @NotNull Project project) {
    // Under write access, read access is already held, so the lookup runs directly. Otherwise it
    // is wrapped in a read action so it can be called from any thread.
    if (ApplicationManager.getApplication().isWriteAccessAllowed()) {
      return PsiManager.getInstance(project).findFile(file);
    }
    else {
      return ReadAction.compute(() -> PsiManager.getInstance(project).findFile(file));
    }
  }

  @Contract("null -> null")
  @Nullable
  public static OCFile asOCFile(@Nullable PsiFile file) {
    final OCPsiFile opf = asOCPsiFile(file);
    return opf == null ? null : opf.getOCFile();
  }

  @Contract("_, null -> null")
  @Nullable
  public static OCFile asOCFile(@NotNull Project project, @Nullable VirtualFile file) {
    return asOCFile(asOCPsiFile(project, file));
  }

  @Contract("!null -> !null; null -> null")
  @Nullable
  public static PsiFile tryGetOCFile(@Nullable PsiFile file) {
    final OCFile ocFile = asOCFile(file);
    // Falls back to the given file when it has no OCFile, so a non-null input always yields a
    // non-null result.
    return ocFile == null ? file : ocFile;
  }

  @Contract("null -> null")
  @Nullable
  public static PsiFile asFileWithOCResolve(@Nullable PsiFile file) {
    final OCFile ocFile = asOCFile(file);
    // Order of preference: the wrapped OCFile, then the file itself if it supports resolve, else
    // null.
    return ocFile != null ? ocFile : supportsResolve(file) ? file : null;
  }

  @Contract("_, null -> null")
  @Nullable
  public static PsiFile asFileWithOCResolve(@NotNull Project project, @Nullable VirtualFile file) {
    return file == null ? null : asFileWithOCResolve(asPsiFile(file, project));
  }

  @NotNull
  public static CidrLexerSettings createLexerSettingsForContext(@NotNull OCInclusionContext context) {
    // Starts from the context's language kind. Each compiler feature the context supports turns on
    // the matching keywords or syntax, and features it lacks stay at the builder's defaults.
    final CidrLexerSettings.Builder builder = new CidrLexerSettings.Builder(context.getLanguageKind());
    if (OCCompilerFeaturesHelper.supportsNullability(context)) {
      builder.allowNullabilityKeywords();
    }
    if (OCCompilerFeaturesHelper.supportsNullabilityNullableResult(context)) {
      builder.allowNullabilityNullableResultKeywords();
    }
    if (OCCompilerFeaturesHelper.supportsGccAutoType(context)) {
      builder.allowGccAutoType();
    }
    if (OCCompilerFeaturesHelper.supportsAvailableExpression(context)) {
      builder.allowAvailabilityExpression();
    }
    if (OCCompilerFeaturesHelper.supportsMsvcExtensions(context)) {
      builder.allowMsvcExtensions();
    }
    // The language standard is taken from the context with a null second argument and set after
    // all feature flags, just before the settings are built.
    builder.setLanguageStandard(OCCompilerFeaturesHelper.getLanguageStandard(context, null));
    return builder.build();
  }
}
