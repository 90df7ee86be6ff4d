// Stand-in for the host IDE platform: parses a file with its language's parser definition, again when the disk changes.
package com.intellij.psi;

import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");

  private record Parsed(long stamp, long length, PsiFile file) {
  }

  private final Project project;
  private final Map<VirtualFile, Parsed> files = new ConcurrentHashMap<>();

  private PsiManager(Project project) {
    this.project = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    PsiManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new PsiManager(project));
    return manager;
  }

  public Project getProject() {
    return project;
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    return file != null && file.isDirectory() ? new PsiDirectory(file) : null;
  }

  /**
   * Files whose type has no language or parser definition give null here, where the platform gives
   * plain-text or binary PSI.
   */
  public PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid()) return null;
    if (!(file.getFileType() instanceof LanguageFileType type)) return null;
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(type.getLanguage());
    if (definition == null) return null;
    Parsed parsed = files.get(file);
    if (parsed == null || parsed.stamp != file.getTimeStamp() || parsed.length != file.getLength()) {
      long stamp = file.getTimeStamp();
      long length = file.getLength();
      FileViewProvider viewProvider = new FileViewProvider(this, file);
      PsiFile psiFile = definition.createFile(viewProvider);
      PsiBuilder builder = new PsiBuilder(definition, definition.createLexer(project), viewProvider.getContents());
      definition.createParser(project).parse(definition.getFileNodeType(), builder);
      builder.buildTree((CompositePsiElement)psiFile);
      files.put(file, parsed = new Parsed(stamp, length, psiFile));
    }
    return parsed.file;
  }
}
