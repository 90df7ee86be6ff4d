// Stand-in for the host IDE platform: the launcher; opens a folder as a project and performs one user action on it.
package standin;

import com.intellij.codeInsight.daemon.impl.GeneralHighlightingPass;
import com.intellij.codeInsight.daemon.impl.HighlightInfo;
import com.intellij.application.options.CodeStyle;
import com.intellij.codeInsight.TargetElementUtil;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.execution.lineMarker.RunLineMarkerContributor;
import com.intellij.find.findUsages.FindUsagesManager;
import com.intellij.ide.projectView.ProjectView;
import com.intellij.lang.Language;
import com.intellij.lang.folding.LanguageFolding;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.search.PsiTodoSearchHelper;
import com.intellij.psi.search.TodoItem;
import com.intellij.refactoring.rename.PsiElementRenameHandler;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.cidr.lang.daemon.clang.clangd.settings.ClangdSettings;
import com.jetbrains.clangFormat.ClangFormatUtils;
import com.jetbrains.clangFormat.settings.ClangFormatSettings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the folder in the first argument as a project, runs the one action that the second
 * argument names on it, and returns that action's output as lines; main prints them, or exits with
 * status 2 when fewer than two arguments are given. Each action turns the results of one platform
 * service into text, and file paths in that text are made relative to the project's base path.
 */
public final class Main {
  private Main() {
  }

  public static void main(String[] args) {
    if (args.length < 2) {
      System.err.println("usage: FOLDER highlight FILE | FOLDER colors | FOLDER fold FILE | FOLDER clangformat [create|edit|delete|rename FILE [TEXT|NAME]] | FOLDER goto|usages|complete FILE OFFSET | FOLDER todo|markers FILE | FOLDER rename FILE OFFSET NEWNAME | FOLDER tree");
      System.exit(2);
    }
    run(args).forEach(System.out::println);
  }

  public static List<String> run(String... args) {
    Project project = Projects.open(Path.of(args[0]));
    return switch (args[1]) {
      case "highlight" -> highlight(project, file(project, args[2]));
      case "colors" -> colors();
      case "fold" -> LanguageFolding.INSTANCE.buildFoldRegions(PsiManager.getInstance(project).findFile(file(project, args[2])));
      case "clangformat" -> clangFormat(project, Arrays.copyOfRange(args, 2, args.length));
      case "goto" -> goTo(project, psiFile(project, args[2]), Integer.parseInt(args[3]));
      case "usages" -> usages(project, psiFile(project, args[2]), Integer.parseInt(args[3]));
      case "complete" -> complete(psiFile(project, args[2]), Integer.parseInt(args[3]));
      case "todo" -> todo(psiFile(project, args[2]));
      case "rename" -> rename(project, psiFile(project, args[2]), Integer.parseInt(args[3]), args[4]);
      case "markers" -> markers(psiFile(project, args[2]));
      case "tree" -> ProjectView.getInstance(project).getCurrentProjectViewPane().getLines();
      default -> throw new IllegalArgumentException("Unknown action " + args[1]);
    };
  }

  private static VirtualFile file(Project project, String path) {
    VirtualFile file = project.getBaseDir().findFileByRelativePath(path);
    if (file == null) throw new IllegalArgumentException("No file " + path + " in " + project.getBasePath());
    return file;
  }

  private static PsiFile psiFile(Project project, String path) {
    return PsiManager.getInstance(project).findFile(file(project, path));
  }

  /** Where an element stands, as path:line:column, and the first line of its text. */
  private static String describe(Project project, PsiElement element) {
    PsiFile file = element.getContainingFile();
    if (file == null) return element.toString();
    String before = file.getText().substring(0, element.getTextRange().getStartOffset());
    return file.getVirtualFile().getPath().substring(project.getBasePath().length() + 1) + ":" + before.split("\n", -1).length + ":" +
           (before.length() - before.lastIndexOf('\n')) + " " + element.getText().lines().findFirst().orElse("");
  }

  private static List<String> goTo(Project project, PsiFile file, int offset) {
    List<String> lines = new ArrayList<>();
    TargetElementUtil.findTargetElements(file, offset).forEach(e -> lines.add("declaration " + describe(project, e)));
    TargetElementUtil.findImplementations(file, offset).forEach(e -> lines.add("implementation " + describe(project, e)));
    return lines;
  }

  private static List<String> usages(Project project, PsiFile file, int offset) {
    FindUsagesManager.Usages usages = FindUsagesManager.findUsages(file, offset);
    List<String> lines = new ArrayList<>();
    for (PsiElement e : usages.getTargets()) lines.add("declaration " + describe(project, e) + " [" + FindUsagesManager.getUsageType(e) + "]");
    for (PsiElement e : usages.getUsages()) lines.add("usage " + describe(project, e) + " [" + FindUsagesManager.getUsageType(e) + "]");
    return lines;
  }

  private static List<String> complete(PsiFile file, int offset) {
    PsiReference reference = TargetElementUtil.findReference(file, offset);
    return Arrays.stream(reference == null ? new Object[0] : reference.getVariants()).map(LookupElementBuilder.class::cast)
      .map(item -> item.getLookupString() + (item.getTypeText() == null ? "" : " " + item.getTypeText())).toList();
  }

  /** The file's TODO count from its index, then each TODO item: its range and text. */
  private static List<String> todo(PsiFile file) {
    PsiTodoSearchHelper helper = PsiTodoSearchHelper.getInstance(file.getProject());
    List<String> lines = new ArrayList<>(List.of("count " + helper.getTodoItemsCount(file)));
    for (TodoItem item : helper.findTodoItems(file)) lines.add(item.textRange() + " " + item.textRange().substring(file.getText()));
    return lines;
  }

  /** Renames with the rename handler available at the caret, then prints each project file that changed on the disk. */
  private static List<String> rename(Project project, PsiFile file, int offset, String newName) {
    Map<VirtualFile, String> before = new LinkedHashMap<>();
    ProjectScope.getContentScope(project).files().forEach(f -> before.put(f, text(f)));
    // CaretModel and Editor are single-method interfaces in this stub, so a lambda can implement
    // them; in IntelliJ both declare many abstract methods and could not be written as lambdas.
    CaretModel caret = () -> offset;
    Editor editor = () -> caret;
    try {
      PsiElementRenameHandler.rename(project, SimpleDataContext.builder().add(CommonDataKeys.EDITOR, editor).add(CommonDataKeys.PSI_FILE, file)
        .add(PsiElementRenameHandler.DEFAULT_NAME, newName).build());
    }
    catch (PsiElementRenameHandler.CannotRenameException e) {
      return List.of("refused: " + e.getMessage());
    }
    List<String> lines = new ArrayList<>();
    before.forEach((f, text) -> {
      if (!text(f).equals(text)) lines.add("changed " + f.getPath().substring(project.getBasePath().length() + 1) + "\n" + text(f).stripTrailing());
    });
    return lines;
  }

  private static String text(VirtualFile file) {
    try {
      return new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Each element of the file that a run line marker contributor marks: its range, text, icon and actions. */
  private static List<String> markers(PsiFile file) {
    List<String> lines = new ArrayList<>();
    for (RunLineMarkerContributor contributor : RunLineMarkerContributor.EXTENSION.allForLanguage(file.getLanguage())) {
      for (PsiElement element : PsiTreeUtil.collectElementsOfType(file, PsiElement.class)) {
        RunLineMarkerContributor.Info info = contributor.getInfo(element);
        if (info != null) {
          lines.add(element.getTextRange() + " '" + element.getText() + "' " + info.icon + " " +
                    Arrays.stream(info.actions).map(AnAction::getTemplateText).toList());
        }
      }
    }
    return lines;
  }

  /** Each token of the file's highlighting lexer with the colour keys its highlighter gives, then the highlighting pass's infos. */
  private static List<String> highlight(Project project, VirtualFile file) {
    Language language = ((LanguageFileType)file.getFileType()).getLanguage();
    SyntaxHighlighter highlighter = SyntaxHighlighterFactory.getSyntaxHighlighter(language, project, file);
    Lexer lexer = highlighter.getHighlightingLexer();
    // FileViewProvider is a class with a public constructor in this stub; in IntelliJ it is an
    // interface, so it cannot be created with new.
    lexer.start(new FileViewProvider(PsiManager.getInstance(project), file).getContents());
    List<String> lines = new ArrayList<>();
    for (; lexer.getTokenType() != null; lexer.advance()) {
      lines.add("[" + lexer.getTokenStart() + "," + lexer.getTokenEnd() + ") " + lexer.getTokenType() + " '" +
                lexer.getTokenText().replace("\n", "\\n") + "' " + Arrays.toString(highlighter.getTokenHighlights(lexer.getTokenType())));
    }
    PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    for (HighlightInfo info : psiFile == null ? List.<HighlightInfo>of() : GeneralHighlightingPass.collectInformation(psiFile)) {
      lines.add("info [" + info.range().getStartOffset() + "," + info.range().getEndOffset() + ") '" + info.range().substring(psiFile.getText()) +
                "' " + info.severity() + (info.key() == null ? "" : " " + info.key()) + (info.description() == null ? "" : " " + info.description()));
    }
    return lines;
  }

  /** Each colour settings page: its name, its descriptors, and every tagged range of its demo text with the key the tag names. */
  private static List<String> colors() {
    List<String> lines = new ArrayList<>();
    Pattern tag = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);
    for (ColorSettingsPage page : new ExtensionPointName<ColorSettingsPage>("com.intellij.colorSettingsPage").getExtensionList()) {
      lines.add("page " + page.getDisplayName());
      for (AttributesDescriptor descriptor : page.getAttributeDescriptors()) {
        lines.add("descriptor " + descriptor.getDisplayName() + " -> " + descriptor.getKey());
      }
      Map<String, TextAttributesKey> tags = page.getAdditionalHighlightingTagToDescriptorMap();
      Matcher matcher = tag.matcher(page.getDemoText());
      while (matcher.find()) {
        TextAttributesKey key = tags.get(matcher.group(1));
        lines.add("tag <" + matcher.group(1) + "> '" + matcher.group(2).replace("\n", "\\n") + "' -> " + (key == null ? "UNRESOLVED" : key));
      }
      String rest = matcher.replaceAll("$2");
      if (rest.contains("<") && rest.matches("(?s).*</?\\w+>.*")) lines.add("tag UNMATCHED in " + rest);
    }
    return lines;
  }

  /** Each ClangFormat change that the optional file change fires, then the ClangFormat state and the usage events logged. */
  private static List<String> clangFormat(Project project, String... op) {
    List<String> lines = new ArrayList<>();
    project.getMessageBus().connect().subscribe(ClangFormatUtils.TOPIC, () -> lines.add("ClangFormat changed"));
    try {
      switch (op.length == 0 ? "" : op[0]) {
        case "" -> { }
        case "create" -> project.getBaseDir().createChildData(null, op[1]);
        case "edit" -> file(project, op[1]).setBinaryContent(op[2].getBytes());
        case "delete" -> file(project, op[1]).delete(null);
        case "rename" -> file(project, op[1]).rename(null, op[2]);
        default -> throw new IllegalArgumentException("Unknown change " + op[0]);
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    lines.add("ClangFormat enabled: " + CodeStyle.getSettings(project).getCustomSettings(ClangFormatSettings.class).ENABLED);
    lines.add("clangd formats: " + ClangdSettings.getInstance(project).isFormatViaClangd());
    EventLog.events(project).forEach(e -> lines.add("event " + e));
    return lines;
  }
}
