package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A command that opens a block: the commands up to and including its closing command are its children.
 */
public interface CMakeCompoundCommand extends CMakeCommand {
  /** The commands of the block, ending with the closing command where there is one. */
  @NotNull
  default List<CMakeCommand> getCMakeCommandList() {
    List<CMakeCommand> commands = new ArrayList<>();
    // Only command children count, so the name, the argument list, white space and comments are
    // left out.
    for (PsiElement child : getChildren()) {
      if (child instanceof CMakeCommand command) commands.add(command);
    }
    return commands;
  }

  /** The last command of the block if its name is {@code closing}. */
  @Nullable
  default CMakeCommand getClosingCommand(IElementType closing) {
    List<CMakeCommand> commands = getCMakeCommandList();
    // An empty block gives null, not an index error.
    CMakeCommand last = commands.isEmpty() ? null : commands.get(commands.size() - 1);
    // The name's first token has the keyword type, and the lexer folds case, so ENDIF and endif
    // both match. An unclosed block gives null.
    return last != null && last.getCMakeCommandName().getFirstChild().getNode().getElementType() == closing ? last : null;
  }
}
