/*
 * Rewrites one module's roots in a mutable copy of the project workspace model, using data
 * gathered during an import. The constructor copies the current snapshot and clears earlier
 * imported state: search-path entries, module libraries, source roots, content roots and excludes.
 * It then sets up one pair of targets for search paths, either two module-library entities or two
 * dedicated search-path entities, depending on a setting. Callers then walk the directory tree
 * with a `State` per position, calling the add methods that record content roots, source folders,
 * library/module roots and excludes. Source roots are only collected in two maps until `apply()`
 * attaches them, so `apply()` must come after all add calls; the result lives in `builder`.
 */
package com.jetbrains.cidr.project.workspace

import com.intellij.java.workspace.entities.JavaSourceRootPropertiesEntity
import com.intellij.java.workspace.entities.javaSourceRoots
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.workspace.jps.entities.ContentRootEntity
import com.intellij.platform.workspace.jps.entities.ContentRootEntityBuilder
import com.intellij.platform.workspace.jps.entities.DependencyScope
import com.intellij.platform.workspace.jps.entities.LibraryDependency
import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.LibraryRoot
import com.intellij.platform.workspace.jps.entities.LibraryRootTypeId
import com.intellij.platform.workspace.jps.entities.LibraryTableId
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.SourceRootEntity
import com.intellij.platform.workspace.jps.entities.SourceRootEntityBuilder
import com.intellij.platform.workspace.jps.entities.SourceRootTypeId
import com.intellij.platform.workspace.jps.entities.getModuleLibraries
import com.intellij.platform.workspace.jps.entities.modifyContentRootEntity
import com.intellij.platform.workspace.jps.entities.modifyLibraryEntity
import com.intellij.platform.workspace.jps.entities.modifyModuleEntity
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge
import com.jetbrains.cidr.CidrWorkspaceBundle
import com.jetbrains.cidr.CidrWorkspaceSettings
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathRootEntity
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathRootEntity
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.OCEntitySource
import com.jetbrains.cidr.project.workspace.model.OCExcludeEntity
import com.jetbrains.cidr.project.workspace.model.OCImportedEntitySource
import com.jetbrains.cidr.project.workspace.model.OCLibraryExcludeEntity
import com.jetbrains.cidr.project.workspace.model.OCSourceExcludeEntity
import com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity
import com.jetbrains.cidr.project.workspace.model.SearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.getOrCreateEmptyOCUserEntity
import com.jetbrains.cidr.project.workspace.model.migrateCidrModuleEntitySource
import com.jetbrains.cidr.project.workspace.model.modifyHeaderSearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.modifyModuleSearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.modifyOCUserMarkedRootsEntity
import org.jetbrains.annotations.VisibleForTesting

/**
 * One instance serves one module and one import pass; every field below describes that pass and is
 * not reset between passes.
 */
class OCWorkspaceModelRootsBuilder(module: ModuleBridge) : OCRootsBuilder<OCWorkspaceModelRootsBuilder.State> {
  val module: ModuleBridge

  /**
   * Copy of the snapshot taken at construction; all edits go here, and the live model does not
   * change until someone commits this storage.
   */
  val builder: MutableEntityStorage
  val virtualFileManager: VirtualFileUrlManager

  /**
   * Each modify call returns an updated entity, so this field is replaced after every change;
   * later reads then see the current dependencies and content roots.
   */
  var moduleEntity: ModuleEntity
    private set
  /**
   * In library mode only this field and `moduleLibraryModuleEntity` are set; otherwise only
   * `headerSearchPathsEntity` and `moduleSearchPathsEntity` are set. The add methods write through
   * whichever pair is non-null.
   */
  private var moduleLibraryEntity: LibraryEntity? = null
  private var headerSearchPathsEntity: HeaderSearchPathsEntity? = null
  private var moduleLibraryModuleEntity: LibraryEntity? = null
  private var moduleSearchPathsEntity: ModuleSearchPathsEntity? = null
  /**
   * Set in the constructor and never cleared; the `!!` in both exclude methods depends on this.
   */
  private var userMarkedRootsEntity: OCUserMarkedRootsEntity? = null

  /**
   * New content roots made in this pass, each mapped to the source roots gathered for it.
   * Insertion order is kept, so `apply()` attaches them in the order they were added.
   */
  private val newContentRoots = LinkedHashMap<ContentRootEntityBuilder, MutableList<SourceRootEntityBuilder>>()
  /**
   * Existing content roots of the module whose URL matched an added one; the listed source roots
   * are appended to them in `apply()`.
   */
  private val reusedContentRoots = LinkedHashMap<ContentRootEntity, MutableList<SourceRootEntityBuilder>>()

  init {
    this.module = module

    val workspaceModel: WorkspaceModel = WorkspaceModel.getInstance(module.project)
    builder = MutableEntityStorage.from(workspaceModel.currentSnapshot)
    // The module must already exist in the model, or this throws.
    moduleEntity = workspaceModel.currentSnapshot.resolve(module.moduleEntityId)!!

    virtualFileManager = workspaceModel.virtualFileUrlManager

    // Fetched before `clean()` so that the exclude methods have a parent to attach new exclude
    // entities to.
    userMarkedRootsEntity = builder.getOrCreateEmptyOCUserEntity()
    clean()
    migrateCidrModuleEntitySource(builder, moduleEntity, module.project)
    // The migration may replace the module entity in `builder`, so it is resolved again; if that
    // fails, the previous reference is kept.
    moduleEntity = builder.resolve(module.moduleEntityId) ?: moduleEntity

    // Library mode stores header and module search paths as module-level library entities. Their
    // roots start empty and are filled by `addLibraryRoot` and `addModuleLibraryRoot`.
    if (CidrWorkspaceSettings.useLibraryEntityForSearchPaths()) {
      moduleLibraryEntity = builder.addEntity(LibraryEntity(
        CidrWorkspaceBundle.message("roots.builder.header.search.paths"),
        LibraryTableId.ModuleLibraryTableId(moduleEntity.symbolicId),
        emptyList(),
        OCImportedEntitySource
      ))
      moduleLibraryModuleEntity = builder.addEntity(LibraryEntity(
        CidrWorkspaceBundle.message("roots.builder.module.search.paths"),
        LibraryTableId.ModuleLibraryTableId(moduleEntity.symbolicId),
        emptyList(),
        OCImportedEntitySource
      ))
    }
    else {
      // Reuse existing or create new one for header search paths
      val headerEntities = builder.entities(HeaderSearchPathsEntity::class.java).filter { it.moduleId == moduleEntity.symbolicId }.toList()
      // Duplicates are tolerated: a warning is logged and the first one is used. The others stay
      // with the empty roots that `clean()` left them.
      headerSearchPathsEntity = if (headerEntities.size > 1) {
        logger<OCWorkspaceModelRootsBuilder>().warn("More than one " + HeaderSearchPathsEntity::class.java + " entity for module " + moduleEntity.name)
        headerEntities.first()
      }
      else if (headerEntities.size == 1) {
        headerEntities.single()
      }
      else {
        builder.addEntity(
          HeaderSearchPathsEntity(moduleEntity.symbolicId, OCImportedEntitySource)
        )
      }

      // Reuse existing or create new one for module search paths
      val moduleEntities = builder.entities(ModuleSearchPathsEntity::class.java).filter { it.moduleId == moduleEntity.symbolicId }.toList()
      moduleSearchPathsEntity = if (moduleEntities.size > 1) {
        logger<OCWorkspaceModelRootsBuilder>().warn("More than one " + ModuleSearchPathsEntity::class.java + " entity for module " + moduleEntity.name)
        moduleEntities.first()
      }
      else if (moduleEntities.size == 1) {
        moduleEntities.single()
      }
      else {
        builder.addEntity(
          ModuleSearchPathsEntity(
            moduleEntity.symbolicId,
            OCImportedEntitySource
          )
        )
      }
    }

    // Reference new library entities
    moduleEntity = builder.modifyModuleEntity(moduleEntity) {
      // Library dependencies are added only in library mode: they are not exported and have
      // COMPILE scope.
      moduleLibraryEntity?.let { dependencies.add(LibraryDependency(it.symbolicId, false, DependencyScope.COMPILE)) }
      moduleLibraryModuleEntity?.let { dependencies.add(LibraryDependency(it.symbolicId, false, DependencyScope.COMPILE)) }
    }
  }

  /**
   * Finds this module's entity of type T using the same duplicate rule as the constructor: warn
   * and take the first if there are several, use the single one, or call `create` if there are
   * none.
   */
  private inline fun<reified T : SearchPathsEntity> getOrCreateSearchPath(create: () -> T): T {
    val entities = builder.entities(T::class.java).filter { it.moduleId == moduleEntity.symbolicId }.toList()
    if (entities.size > 1) {
      logger<OCWorkspaceModelRootsBuilder>().warn("More than one " + T::class.java + " entity for module " + moduleEntity.name)
      return entities.first()
    }
    else if (entities.size == 1) {
      return entities.single()
    }
    else {
      return create()
    }
  }

  /**
   * Removes earlier imported state so that the add calls rebuild it from scratch; entries whose
   * source is not an `OCEntitySource` are left alone.
   */
  private fun clean() {
    // Reset existing
    builder.entities(HeaderSearchPathsEntity::class.java).filter { it.moduleId == moduleEntity.symbolicId }.toList().forEach {
      // In library mode the dedicated search-path entities are removed, because library entities
      // take their place. Otherwise they are kept but emptied, so the constructor can reuse them.
      if (CidrWorkspaceSettings.useLibraryEntityForSearchPaths()) {
        builder.removeEntity(it)
      }
      else {
        builder.modifyHeaderSearchPathsEntity(it) {
          roots = ArrayList()
        }
      }
    }
    builder.entities(ModuleSearchPathsEntity::class.java).filter { it.moduleId == moduleEntity.symbolicId }.toList().forEach {
      if (CidrWorkspaceSettings.useLibraryEntityForSearchPaths()) {
        builder.removeEntity(it)
      }
      else {
        builder.modifyModuleSearchPathsEntity(it) {
          roots = ArrayList()
        }
      }
    }

    // Remove imported libraries
    val librariesToFix = moduleEntity.getModuleLibraries(builder).filter { it.entitySource is OCEntitySource }
    val librariesToFixIds = librariesToFix.map { it.symbolicId }.toSet()
    librariesToFix.toList().forEach { builder.removeEntity(it) }

    // Remove library dependencies
    moduleEntity = builder.modifyModuleEntity(moduleEntity) {
      // Keeps every non-library dependency and every library dependency that does not point at a
      // library removed just above.
      dependencies.retainAll {dependencyItem -> dependencyItem !is LibraryDependency || dependencyItem.library !in librariesToFixIds }
    }

    // remove content roots
    for (contentRoot in moduleEntity.contentRoots.toList()) {
      val source = contentRoot.entitySource
      // A supported content root is dropped when, counting only foreign source roots and its
      // excluded URLs, nothing is left. Example: 3 imported source roots, 0 foreign, 0 excludes
      // gives 0 + 0 = 0, so the root is removed. Any other root keeps itself and loses only its
      // imported source roots.
      if (OCRootsSynchronizer.isSupportedSource(source, moduleEntity)) {
        val sourceRootsSize = contentRoot.sourceRoots.count { it.entitySource !is OCEntitySource }
        val excludedSize = contentRoot.excludedUrls.size
        if (sourceRootsSize + excludedSize == 0) {
          builder.removeEntity(contentRoot)
          continue
        }
      }
      contentRoot.sourceRoots
        .filter { it.entitySource is OCEntitySource }
        .forEach { builder.removeEntity(it) }
    }

    // Remove imported excludes
    excludeEntities(builder).filter { it.entitySource is OCEntitySource }.forEach { builder.removeEntity(it) }
  }

  override fun createEmptyState() = State()

  /**
   * Requires that the state is not yet inside a content root. If the module already has a root
   * with this URL, it is reused and registered with an empty list, so `apply()` can extend it;
   * otherwise a new imported root is queued.
   */
  override fun addContentRoot(state: State, url: String) {
    assert(!state.isInContentRoot)

    val contentRootUrl = virtualFileManager.getOrCreateFromUrl(url)
    val reusedContentRoot = moduleEntity.contentRoots.firstOrNull { it.url == contentRootUrl }
    if (reusedContentRoot != null) {
      reusedContentRoots.getOrPut(reusedContentRoot) { ArrayList() }
      state.reusedContentRoot = reusedContentRoot
      return
    }

    val contentEntryBuilder = ContentRootEntity(contentRootUrl, emptyList(), OCImportedEntitySource)
    newContentRoots.put(contentEntryBuilder, ArrayList())
    state.contentEntryBuilder = contentEntryBuilder
  }

  /**
   * A source folder outside any content root becomes its own content root.
   */
  override fun addSourceFolder(state: State, url: String, isGenerated: Boolean) {
    if(!state.isInContentRoot) {
      addContentRoot(state, url)
    }
    // A new source root is made only when the state has none or the generated flag changes.
    // Example: with /src recorded as non-generated, /src/a non-generated adds nothing, while
    // /src/gen marked generated adds a root.
    if(state.sourceFolderBuilder == null || state.isGeneratedSources != isGenerated) {
      // Java source root type, with a properties entity that carries the generated flag and an
      // empty package prefix.
      val sourceRoot = SourceRootEntity(virtualFileManager.getOrCreateFromUrl(url), SourceRootTypeId("java-source"), OCImportedEntitySource) {
        javaSourceRoots += JavaSourceRootPropertiesEntity(isGenerated, "", OCImportedEntitySource)
      }
      (newContentRoots[state.contentEntryBuilder]
       ?: reusedContentRoots[state.reusedContentRoot]
       ?: error("Content root should be present at this moment"))
        .add(sourceRoot)
      state.sourceFolderBuilder = sourceRoot
      state.isGeneratedSources = isGenerated
    }
    // A source folder inside a library root is recorded as a library exclude, which also takes the
    // state out of library-root mode.
    if(state.isLibraryRoot) {
      addLibraryExcludedRoot(state, url)
      state.atLibraryRoot = false
    }
  }

  /**
   * Needs an enclosing content root. The exclude entity becomes a child of the user-marked roots
   * entity, and the returned parent replaces the field.
   */
  override fun addSourceExcludedRoot(state: State, url: String) {
    assert(state.isInContentRoot)
    userMarkedRootsEntity = builder.modifyOCUserMarkedRootsEntity(userMarkedRootsEntity!!) {
      builder.addEntity(OCSourceExcludeEntity(virtualFileManager.getOrCreateFromUrl(url), OCImportedEntitySource) {
        this.userMarkedRootsEntity = this@modifyOCUserMarkedRootsEntity
      })
    }
  }

  /**
   * Does nothing while the state is already at a library root, so nested library paths under one
   * root add nothing. In library mode the URL is added twice, as COMPILED and SOURCES roots.
   */
  override fun addLibraryRoot(state: State, url: String) {
    if(state.atLibraryRoot) return
    moduleLibraryEntity?.let { entity -> moduleLibraryEntity = builder.modifyLibraryEntity(entity) {
      roots.add(LibraryRoot(virtualFileManager.getOrCreateFromUrl(url), LibraryRootTypeId.COMPILED))
      roots.add(LibraryRoot(virtualFileManager.getOrCreateFromUrl(url), LibraryRootTypeId.SOURCES))
    }}
    headerSearchPathsEntity?.let { entity -> headerSearchPathsEntity = builder.modifyHeaderSearchPathsEntity(entity) {
      roots += HeaderSearchPathRootEntity(virtualFileManager.getOrCreateFromUrl(url), OCImportedEntitySource)
    }}
    // Clearing the source-folder tracking makes the next source folder below start a fresh source
    // root.
    state.atLibraryRoot = true
    state.sourceFolderBuilder = null
    state.isGeneratedSources = false
  }

  /**
   * Shares the `atLibraryRoot` flag with `addLibraryRoot`, so a module root inside a header root
   * is skipped, and the reverse as well.
   */
  override fun addModuleLibraryRoot(state: State, url: String) {
    if(state.atLibraryRoot) return
    moduleLibraryModuleEntity?.let { entity -> moduleLibraryModuleEntity = builder.modifyLibraryEntity(entity) {
      roots.add(LibraryRoot(virtualFileManager.getOrCreateFromUrl(url), LibraryRootTypeId.COMPILED))
      roots.add(LibraryRoot(virtualFileManager.getOrCreateFromUrl(url), LibraryRootTypeId.SOURCES))
    }}
    moduleSearchPathsEntity?.let { entity -> moduleSearchPathsEntity = builder.modifyModuleSearchPathsEntity(entity) {
      roots += ModuleSearchPathRootEntity(virtualFileManager.getOrCreateFromUrl(url), OCImportedEntitySource)
    }}
    state.atLibraryRoot = true
    state.sourceFolderBuilder = null
    state.isGeneratedSources = false
  }

  /**
   * Needs library-root mode and then leaves it, so deeper library roots can be recorded again.
   */
  override fun addLibraryExcludedRoot(state: State, url: String) {
    assert(state.isLibraryRoot)
    userMarkedRootsEntity = builder.modifyOCUserMarkedRootsEntity(userMarkedRootsEntity!!) {
      builder.addEntity(OCLibraryExcludeEntity(virtualFileManager.getOrCreateFromUrl(url), OCImportedEntitySource) {
        this.userMarkedRootsEntity = this@modifyOCUserMarkedRootsEntity
      })
    }
    state.atLibraryRoot = false
  }

  /**
   * Appends gathered source roots to reused content roots, including those with empty lists, then
   * attaches every new content root and its source roots to the module in a single module change.
   */
  override fun apply() {
    for((contentRoot, sources) in reusedContentRoots) {
      builder.modifyContentRootEntity(contentRoot) {
        this.sourceRoots += sources
      }
    }
    if(newContentRoots.isNotEmpty()) {
      moduleEntity = builder.modifyModuleEntity(moduleEntity) { contentRoots += newContentRoots.map { (contentRoot, sources) -> contentRoot.also { it.sourceRoots += sources } } }
    }
  }

  /**
   * Traversal position for one directory. `copy()` is shallow: builders and entities are shared,
   * while the flags are copied, so a copy can change its flags without affecting the original.
   */
  class State internal constructor() : OCRootsBuilder.State {
    /**
     * At most one of these two fields is set, by `addContentRoot`; together they decide
     * `isInContentRoot()`.
     */
    var contentEntryBuilder: ContentRootEntityBuilder? = null
    var reusedContentRoot: ContentRootEntity? = null
    var sourceFolderBuilder: SourceRootEntityBuilder? = null
    var atLibraryRoot: Boolean = false
    private var atExplicitRoot: Boolean = false
    private var allowLibraryRoot: Boolean = false
    var isGeneratedSources = false

    override fun setAllowLibraryRootInContent(value: Boolean) {
      allowLibraryRoot = value
    }

    override fun isInContentRoot(): Boolean {
      return contentEntryBuilder != null || reusedContentRoot != null
    }

    override fun isLibraryRoot(): Boolean {
      return atLibraryRoot
    }

    override fun isExplicitRoot(): Boolean {
      return atExplicitRoot
    }

    override fun setExplicitRoot(value: Boolean) {
      atExplicitRoot = value
    }

    override fun allowLibraryRoot(): Boolean {
      // Library roots are allowed outside any content root, or inside one only when the flag was
      // set. Example: inside a content root with the flag false, this returns false.
      return allowLibraryRoot || contentEntryBuilder == null && reusedContentRoot == null
    }

    override fun copy(): State {
      val newState = State()
      newState.contentEntryBuilder = contentEntryBuilder
      newState.reusedContentRoot = reusedContentRoot
      newState.sourceFolderBuilder = sourceFolderBuilder
      newState.atLibraryRoot = atLibraryRoot
      newState.atExplicitRoot = atExplicitRoot
      newState.allowLibraryRoot = allowLibraryRoot
      newState.isGeneratedSources = isGeneratedSources
      return newState
    }
  }

  class Provider : OCRootsBuilder.Provider {
    /**
     * Each call builds a new instance with its own snapshot copy.
     */
    override fun getRootsBuilder(module: ModuleBridge): OCWorkspaceModelRootsBuilder {
      return OCWorkspaceModelRootsBuilder(module)
    }
  }

  companion object {
    /**
     * True only if every file is a source exclude; an empty list gives true here and false in
     * `hasExcludedRoots`. Library excludes are not checked.
     */
    fun isExcludedRoots(project: Project, files: List<VirtualFile>): Boolean {
      val excludes = excludedSourceUrls(project)
      return files.all { file -> isExcludedRoot(project, file, excludes) }
    }

    fun hasExcludedRoots(project: Project, files: List<VirtualFile>): Boolean {
      val excludes = excludedSourceUrls(project)
      return files.any { file -> isExcludedRoot(project, file, excludes) }
    }

    private fun isExcludedRoot(project: Project, file: VirtualFile, excludes: Set<VirtualFileUrl>): Boolean {
      val vfuManager = WorkspaceModel.getInstance(project).virtualFileUrlManager
      // Converts the file through the project's URL manager so it can be matched by equality
      // against the stored exclude URLs.
      val url = file.toVirtualFileUrl(vfuManager)
      return excludes.contains(url)
    }

    @VisibleForTesting
    @JvmStatic
    fun excludedSourceUrls(project: Project): Set<VirtualFileUrl> {
      // Reads the committed snapshot, so changes still pending in a builder are not seen.
      val snapshot = WorkspaceModel.getInstance(project).currentSnapshot
      return excludeSources(snapshot).map{ it.excludeUrl }.toSet()
    }

    @VisibleForTesting
    @JvmStatic
    fun excludedLibraryUrls(project: Project): Set<VirtualFileUrl> {
      val snapshot = WorkspaceModel.getInstance(project).currentSnapshot
      return excludeLibraries(snapshot).map{ it.excludeUrl }.toSet()
    }

    fun excludeEntities(storage: EntityStorage): List<OCExcludeEntity> {
      // Source excludes come first, then library excludes.
      return (excludeSources(storage) +  excludeLibraries(storage)).toList()
    }

    @VisibleForTesting
    fun excludeSources(storage: EntityStorage): Sequence<OCSourceExcludeEntity> = storage.entities(OCSourceExcludeEntity::class.java)

    @VisibleForTesting
    fun excludeLibraries(storage: EntityStorage): Sequence<OCLibraryExcludeEntity> = storage.entities(OCLibraryExcludeEntity::class.java)
  }
}
