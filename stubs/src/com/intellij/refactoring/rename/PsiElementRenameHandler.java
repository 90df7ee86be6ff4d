// Stand-in for the host IDE platform: the rename refactoring; with no dialog, the new name is the data context's DEFAULT_NAME.
package com.intellij.refactoring.rename;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.util.ProcessingContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PsiElementRenameHandler {
  public static final DataKey<String> DEFAULT_NAME = DataKey.create("DEFAULT_NAME");

  /** What the IDE shows in place of renaming: no element to rename, or a name that is refused. */
  public static final class CannotRenameException extends RuntimeException {
    public CannotRenameException(String message) {
      super(message);
    }
  }

  /** Invokes the first registered rename handler available on the context, else the plain one. */
  public static void rename(Project project, DataContext dataContext) {
    List<PsiElementRenameHandler> handlers =
      new ArrayList<>(new ExtensionPointName<PsiElementRenameHandler>("com.intellij.renameHandler").getExtensionList());
    // The plain handler is tried last, and the first available handler always wins, whereas the
    // platform asks the user to choose when several are available.
    handlers.add(new PsiElementRenameHandler());
    for (PsiElementRenameHandler handler : handlers) {
      if (handler.isAvailableOnDataContext(dataContext)) {
        handler.invoke(project, CommonDataKeys.EDITOR.getData(dataContext), CommonDataKeys.PSI_FILE.getData(dataContext), dataContext);
        return;
      }
    }
    throw new CannotRenameException("Cannot perform refactoring: no element to rename here");
  }

  public boolean isAvailableOnDataContext(DataContext dataContext) {
    return CommonDataKeys.PSI_ELEMENT.getData(dataContext) instanceof PsiNamedElement;
  }

  /** Renames PSI_ELEMENT and what the processor adds, rewrites every reference to each in the project and saves the files. */
  public void invoke(Project project, Editor editor, PsiFile file, DataContext dataContext) {
    PsiElement element = CommonDataKeys.PSI_ELEMENT.getData(dataContext);
    String newName = DEFAULT_NAME.getData(dataContext);
    if (element == null) throw new CannotRenameException("Cannot perform refactoring: the caret is not on the name of an element to rename");
    ProcessingContext context = new ProcessingContext();
    for (RenameInputValidator validator : new ExtensionPointName<RenameInputValidator>("com.intellij.renameInputValidator").getExtensionList()) {
      if (validator.getPattern().accepts(element, context) && !validator.isInputValid(newName, element, context)) {
        throw new CannotRenameException("'" + newName + "' is not a valid name");
      }
    }
    SearchScope scope = ProjectScope.getContentScope(project);
    Map<PsiElement, String> allRenames = new LinkedHashMap<>(Map.of(element, newName));
    new ExtensionPointName<RenamePsiElementProcessor>("com.intellij.renamePsiElementProcessor").getExtensionList().stream()
      .filter(processor -> processor.canProcessElement(element)).findFirst()
      .ifPresent(processor -> processor.prepareRenaming(element, newName, allRenames, scope));
    Set<PsiFile> changed = new LinkedHashSet<>();
    allRenames.forEach((renamed, name) -> {
      for (PsiReference reference : ReferencesSearch.search(renamed, scope)) {
        changed.add(reference.getElement().getContainingFile());
        reference.handleElementRename(name);
      }
      changed.add(renamed.getContainingFile());
      ((PsiNamedElement)renamed).setName(name);
    });
    for (PsiFile changedFile : changed) {
      try {
        // Changed files are written straight to disk as UTF-8 here, whereas the platform changes
        // their documents inside an undoable command and leaves saving to the IDE.
        changedFile.getVirtualFile().setBinaryContent(changedFile.getText().getBytes(StandardCharsets.UTF_8));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }
}
