/*
 * Maps each header file found under the header search roots of the workspace's resolve
 * configurations to the configurations whose compiler settings reach it, and caches that map per
 * project. compute walks the configurations and their compiler settings, scans each root once
 * through processHeadersInRoot, and reuses the scanned set when a later configuration shares the
 * root. On Windows, roots under installed SDK folders are dropped first. The map is rebuilt when
 * the resolve-configuration, source-file or compiler-settings tracker changes. Service answers
 * per-file queries from the same cached map.
 */
package com.jetbrains.cidr.lang.symbols.symtable;

import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NullableLazyValue;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.util.containers.CollectionFactory;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.cidr.PluginUtils;
import com.jetbrains.cidr.lang.workspace.OCHeaderConfigurationsProvider;
import com.jetbrains.cidr.lang.workspace.OCModuleMapConfigurations;
import com.jetbrains.cidr.lang.workspace.OCResolveConfiguration;
import com.jetbrains.cidr.lang.workspace.OCResolveConfigurations;
import com.jetbrains.cidr.lang.workspace.OCSupportedFileChecker;
import com.jetbrains.cidr.lang.workspace.OCWorkspace;
import com.jetbrains.cidr.lang.workspace.OCWorkspaceModificationTrackers;
import com.jetbrains.cidr.lang.workspace.headerRoots.AppleFramework;
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchRoot;
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchRootProcessor;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinReg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HeaderFilesToBuildSymbolsProvider implements CachedValueProvider<MultiMap<VirtualFile, OCResolveConfiguration>> {
  /**
   * Key under which the computed map is cached on the project object.
   */
  private static final @NotNull Key<CachedValue<MultiMap<VirtualFile, OCResolveConfiguration>>> KEY = Key.create("LIBRARY_FILES_KEY");
  // Can be NULL when OS is not Windows
  private static final @NotNull NullableLazyValue<List<String>> ourWindowsKitsPath =
    NullableLazyValue.lazyNullable(() -> {
      // Stays null off Windows; on Windows it becomes a list, which a Win32Exception can leave
      // empty or only partly filled.
      List<String> windowsKitsPaths = null;
      if (SystemInfo.isWindows) {
        windowsKitsPaths = new ArrayList<>();
        try {
          // Each subkey under the SDK registry path adds its InstallationFolder value, when
          // present, as a path prefix to exclude.
          final String[] sdks =
            Advapi32Util.registryGetKeys(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\WOW6432Node\\Microsoft\\Microsoft SDKs\\Windows");
          for (String sdk : sdks) {
            final @Nullable String path =
              Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE,
                                                  "SOFTWARE\\WOW6432Node\\Microsoft\\Microsoft SDKs\\Windows\\" + sdk, "InstallationFolder");
            if (path != null) {
              windowsKitsPaths.add(path);
            }
          }
        }
        catch (Win32Exception ignore) {
        }
      }

      return windowsKitsPaths;
    });

  /**
   * parseBoolean yields false when the property is absent or is anything other than "true" (case
   * ignored); the setter below can change it at runtime.
   */
  private static boolean ourBuildHeaderSymbolsForAllConfigurations = Boolean.parseBoolean(
    System.getProperty("cidr.build.header.symbols.for.all.configurations"));

  private final @NotNull Project myProject;
  private final @Nullable List<String> myWindowsKitsPaths;

  private HeaderFilesToBuildSymbolsProvider(@NotNull Project project, @Nullable List<String> windowsKitsPaths) {
    myProject = project;
    myWindowsKitsPaths = windowsKitsPaths;
  }

  /**
   * Fallback check used when no SDK folders are known: it matches the "/Windows Kits/" segment in
   * the file's string form and skips roots without a virtual file.
   */
  private static boolean hasAnyWindowsKits(List<HeadersSearchRoot> roots) {
    for (HeadersSearchRoot root : roots) {
      final VirtualFile file = root.getVirtualFile();
      if (file != null) {
        if (file.toString().contains("/Windows Kits/")) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Roots are unchanged off Windows or when the SDK lookup gave null. With known folders, a root
   * is kept only if its NIO path starts with none of them, so folder "C:\Kits\10" drops
   * "C:\Kits\10\Include" but keeps "C:\src\include". Roots without a virtual file are dropped in
   * that branch.
   */
  private List<HeadersSearchRoot> filterOutWindowsRoots(List<HeadersSearchRoot> roots) {
    if (SystemInfo.isWindows && myWindowsKitsPaths != null) {
      if (myWindowsKitsPaths.isEmpty()) {
        // With no known folders, one matching root discards the whole list for these compiler
        // settings.
        return hasAnyWindowsKits(roots) ? ContainerUtil.emptyList() : roots;
      }

      final ArrayList<HeadersSearchRoot> result = new ArrayList<>();
      for (HeadersSearchRoot curRoot : roots) {
        final VirtualFile file = curRoot.getVirtualFile();
        if (file != null) {
          final String path = file.toNioPath().toString();
          if (!ContainerUtil.exists(myWindowsKitsPaths, path::startsWith)) {
            result.add(curRoot);
          }
        }
      }
      return result;
    }
    return roots;
  }

  @Override
  public @NotNull Result<MultiMap<VirtualFile, OCResolveConfiguration>> compute() {
    // When this flag is set, framework search roots are not scanned.
    boolean skipFrameworks = !PluginUtils.hasAppCode();
    // Set-backed values store each header/configuration pair once, even when several settings
    // reach the same header.
    MultiMap<VirtualFile, OCResolveConfiguration> headerConfigs = MultiMap.createSet();

    // Shared by all configurations in this computation, so each root's tree is walked at most
    // once; it holds only the supported headers.
    Map<HeadersSearchRoot, Set<VirtualFile>> scannedRootHeaders = CollectionFactory.createSmallMemoryFootprintMap();
    OCModuleMapConfigurations moduleMaps = OCModuleMapConfigurations.getInstance(myProject);

    // Reused for each configuration and cleared at its start, so a root listed by several compiler
    // settings of one configuration is handled once.
    Set<HeadersSearchRoot> alreadySeenRootInConfig = new HashSet<>();
    for (OCResolveConfiguration config : OCWorkspace.getInstance(myProject).getConfigurations()) {
      ProgressManager.checkCanceled();
      alreadySeenRootInConfig.clear();
      config.getAllCompilerSettings().forEach(settings -> {
        ProgressManager.checkCanceled();
        List<HeadersSearchRoot> roots = filterOutWindowsRoots(settings.getHeadersSearchRoots().getAllRoots());
        for (HeadersSearchRoot eachRoot : roots) {
          ProgressManager.checkCanceled();
          if (!alreadySeenRootInConfig.add(eachRoot)) {
            continue;
          }

          // A root already scanned for an earlier configuration just adds this configuration to
          // its cached headers.
          if (scannedRootHeaders.containsKey(eachRoot)) {
            for (VirtualFile header : scannedRootHeaders.get(eachRoot)) {
              ProgressManager.checkCanceled();
              headerConfigs.putValue(header, config);
            }
            continue;
          }

          // Skipped framework roots never enter the cache, so this check runs again for every
          // configuration that lists them.
          if (skipFrameworks && moduleMaps.isFrameworkSearchRoot(eachRoot)) {
            continue;
          }

          Set<VirtualFile> headers = CollectionFactory.createSmallMemoryFootprintSet();
          processHeadersInRoot(eachRoot, moduleMaps, header -> {
            if (OCSupportedFileChecker.isSupported(myProject, header)) {
              // The traversal can report one file more than once, for example via the tree walk
              // and again via providePublicHeadersForRoot; the add guard counts it once.
              if (headers.add(header)) {
                headerConfigs.putValue(header, config);
              }
            }
          });
          // Stored even when empty, so a root with no supported headers is not walked again.
          scannedRootHeaders.put(eachRoot, headers);
        }
      });
    }

    OCWorkspaceModificationTrackers trackers = OCWorkspace.getInstance(myProject).getModificationTrackers();
    // An empty result is replaced by the shared empty MultiMap instead of the set-backed one.
    return Result.create(headerConfigs.isEmpty() ? MultiMap.empty() : headerConfigs,
                         trackers.getResolveConfigurationsTracker(),
                         trackers.getSourceFilesTracker(),
                         trackers.getCompilerSettingsTracker());
  }

  /**
   * When the module maps list public headers for a framework, only those headers are reported and
   * its children are skipped; otherwise the walk continues into it. Every non-directory file is
   * reported without filtering, so the caller filters. Public headers the module maps give for the
   * root are reported last.
   */
  private static void processHeadersInRoot(@NotNull HeadersSearchRoot root,
                                           @NotNull OCModuleMapConfigurations moduleMaps,
                                           @NotNull Consumer<? super VirtualFile> processor) {
    root.processChildren(new HeadersSearchRootProcessor() {
      @Override
      public @NotNull FrameworkResult processFramework(@NotNull AppleFramework framework) {
        ProgressManager.checkCanceled();
        List<VirtualFile> publicHeadersToInclude = moduleMaps.getPublicHeadersToInclude(framework);
        if (publicHeadersToInclude.isEmpty()) {
          return FrameworkResult.PROCESS_CHILDREN;
        }

        publicHeadersToInclude.forEach(processor);
        return FrameworkResult.SKIP_CHILDREN;
      }

      @Override
      public boolean process(@NotNull VirtualFile file) {
        ProgressManager.checkCanceled();
        if (!file.isDirectory()) {
          processor.accept(file);
        }
        return true;
      }
    });

    moduleMaps.providePublicHeadersForRoot(root, processor);
  }

  /**
   * A new provider is built on each call, but it computes only when the cached value is missing or
   * its trackers changed. The SDK paths are looked up once per JVM.
   */
  private static @NotNull MultiMap<VirtualFile, OCResolveConfiguration> get(@NotNull Project project) {
    return CachedValuesManager.getManager(project).getCachedValue(project, KEY, new HeaderFilesToBuildSymbolsProvider(project, ourWindowsKitsPath.getValue()),
                                                                  false);
  }

  /**
   * The key set is every header that some configuration's search roots reach.
   */
  public static @NotNull Collection<VirtualFile> getHeaderFilesToBuildSymbols(@NotNull Project project) {
    return get(project).keySet();
  }

  @ApiStatus.Internal
  public static void setBuildHeaderSymbolsForAllConfigurations(boolean buildHeaderSymbolsForAllConfigurations) {
    ourBuildHeaderSymbolsForAllConfigurations = buildHeaderSymbolsForAllConfigurations;
  }

  /**
   * Per-file configuration lookups backed by the cached map.
   */
  public static final class Service extends OCHeaderConfigurationsProvider {

    private final Project myProject;

    public Service(@NotNull Project project) {
      myProject = project;
    }

    @Override
    public @NotNull Collection<OCResolveConfiguration> getConfigurations(@NotNull VirtualFile file) {
      Collection<OCResolveConfiguration> configs = HeaderFilesToBuildSymbolsProvider.get(myProject).get(file);
      // A file that is not in the map yields an empty list.
      if (configs.isEmpty()) {
        return Collections.emptyList();
      }

      // When the flag is set, every configuration that reaches the header is returned.
      if (ourBuildHeaderSymbolsForAllConfigurations) {
        return configs;
      }

      // Otherwise a single configuration, the preselected or suitable one, is chosen from the
      // candidates; a null choice becomes an empty list.
      return ContainerUtil.createMaybeSingletonList(OCResolveConfigurations.findPreselectedOrSuitableConfiguration(myProject, configs).first);
    }
  }
}
