/*
 * Backs a workspace-model entity that holds a configuration id, a name and four lists of file URLs
 * (sources, user header search roots, header search roots and module search paths), attached as a
 * child to one OCWorkspaceEntity through a one-to-many connection. The read-only Impl wraps an
 * OCResolveConfigurationEntityData, calls readField with each field's name before returning the
 * stored value, and finds its parent through the snapshot's instrumentation. The nested Builder is
 * the mutable form: setters record changed property names, and list edits run updater lambdas that
 * re-index the URLs once the builder is attached. applyToBuilder attaches the builder to a
 * MutableEntityStorage, indexes the lists, resolves pending links and then checks that every
 * required field is set.
 */
package com.jetbrains.cidr.project.workspace.model.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.GeneratedCodeImplVersion
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.impl.EntityLink
import com.intellij.platform.workspace.storage.impl.ModifiableWorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.containers.MutableWorkspaceList
import com.intellij.platform.workspace.storage.instrumentation.MutableEntityStorageInstrumentation
import com.intellij.platform.workspace.storage.instrumentation.instrumentation
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity
import com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntityBuilder
import com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity
import com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntityBuilder

@GeneratedCodeApiVersion(3)
@GeneratedCodeImplVersion(7)
internal class OCResolveConfigurationEntityImpl(private val dataSource: OCResolveConfigurationEntityData) : OCResolveConfigurationEntity, WorkspaceEntityBase(dataSource) {
  
  private companion object {
    /**
     * Impl and Builder share this id for parent lookups, child registration and the entityLinks
     * keys, so a link stored under it is read back under the same key.
     */
    internal val WORKSPACE_CONNECTION_ID: ConnectionId = ConnectionId.create(OCWorkspaceEntity::class.java, OCResolveConfigurationEntity::class.java, ConnectionId.ConnectionType.ONE_TO_MANY, false)
    
    /**
     * Both connectionIdList overrides return this one list.
     */
    private val connections = listOf<ConnectionId>(
      WORKSPACE_CONNECTION_ID,
    )
    
  }

  /**
   * Throws rather than returning null if the snapshot has no parent for this entity or the parent
   * is not an OCWorkspaceEntity.
   */
  override val workspace: OCWorkspaceEntity
    get() = snapshot.instrumentation.getParent(WORKSPACE_CONNECTION_ID, this) as? OCWorkspaceEntity
      ?: error("Parent workspace not found for OCResolveConfigurationEntity")

  override val configurationId: String
    get() {
      // Every getter below follows this order: readField with the field's name first, then the
      // stored value from dataSource.
      readField("configurationId")
      return dataSource.configurationId
    }

  override val name: String
    get() {
      readField("name")
      return dataSource.name
    }

  override val sourceUrls: List<VirtualFileUrl>
    get() {
      readField("sourceUrls")
      return dataSource.sourceUrls
    }

  override val userHeaderSearchRoots: List<VirtualFileUrl>
    get() {
      readField("userHeaderSearchRoots")
      return dataSource.userHeaderSearchRoots
    }

  override val headerSearchRoots: List<VirtualFileUrl>
    get() {
      readField("headerSearchRoots")
      return dataSource.headerSearchRoots
    }

  override val moduleSearchPaths: List<VirtualFileUrl>
    get() {
      readField("moduleSearchPaths")
      return dataSource.moduleSearchPaths
    }

  override val entitySource: EntitySource
    get() {
      readField("entitySource")
      return dataSource.entitySource
    }

  override fun connectionIdList(): List<ConnectionId> {
    return connections
  }
  
  /**
   * The secondary constructor starts from empty entity data, so each required field must be set
   * before applyToBuilder, or checkInitialization throws.
   */
  internal class Builder(result: OCResolveConfigurationEntityData?) : ModifiableWorkspaceEntityBase<OCResolveConfigurationEntity, OCResolveConfigurationEntityData>(result), 
    OCResolveConfigurationEntityBuilder {
    internal constructor() : this(OCResolveConfigurationEntityData())

    /**
     * A builder already bound to a storage can only be re-bound to a storage that already contains
     * it. Any other storage is an error, so one builder never lives in two storages.
     */
    override fun applyToBuilder(builder: MutableEntityStorage) {
      if (this.diff != null) {
        if (existsInBuilder(builder)) {
          this.diff = builder
          return
        }
        else {
          error("Entity OCResolveConfigurationEntity is already created in a different builder")
        }
      }
      // diff is set before addToBuilder, and the id is taken from the entity data before
      // currentEntityData is cleared.
      this.diff = builder
      addToBuilder()
      this.id = getEntityData().createEntityId()
      this.currentEntityData = null
      // The list updaters index only when diff is non-null, so lists filled before attachment are
      // indexed here, once diff is set.
      index(this, "sourceUrls", this.sourceUrls)
      index(this, "userHeaderSearchRoots", this.userHeaderSearchRoots)
      index(this, "headerSearchRoots", this.headerSearchRoots)
      index(this, "moduleSearchPaths", this.moduleSearchPaths)
      // Process linked entities that are connected without a builder
      processLinkedEntities(builder)
      // Runs after processLinkedEntities, so a parent assigned before attachment is already
      // registered in the storage when getParentBuilder is asked for it.
      checkInitialization()
    }

    /**
     * Throws on the first missing field, in this order: entitySource, workspace, configurationId,
     * name, then the four lists.
     */
    private fun checkInitialization() {
      val _diff = diff
      if (!getEntityData().isEntitySourceInitialized()) {
        error("Field WorkspaceEntity#entitySource should be initialized")
      }
      if (_diff != null) {
        // When attached, the parent must be known to the storage. When detached, it must sit in
        // entityLinks under the child-side key (false) that the workspace setter writes.
        if (_diff.instrumentation.getParentBuilder(WORKSPACE_CONNECTION_ID, this) == null) {
          error("Field OCResolveConfigurationEntity#workspace should be initialized")
        }
      }
      else {
        if (this.entityLinks[EntityLink(false, WORKSPACE_CONNECTION_ID)] == null) {
          error("Field OCResolveConfigurationEntity#workspace should be initialized")
        }
      }
      if (!getEntityData().isConfigurationIdInitialized()) {
        error("Field OCResolveConfigurationEntity#configurationId should be initialized")
      }
      if (!getEntityData().isNameInitialized()) {
        error("Field OCResolveConfigurationEntity#name should be initialized")
      }
      if (!getEntityData().isSourceUrlsInitialized()) {
        error("Field OCResolveConfigurationEntity#sourceUrls should be initialized")
      }
      if (!getEntityData().isUserHeaderSearchRootsInitialized()) {
        error("Field OCResolveConfigurationEntity#userHeaderSearchRoots should be initialized")
      }
      if (!getEntityData().isHeaderSearchRootsInitialized()) {
        error("Field OCResolveConfigurationEntity#headerSearchRoots should be initialized")
      }
      if (!getEntityData().isModuleSearchPathsInitialized()) {
        error("Field OCResolveConfigurationEntity#moduleSearchPaths should be initialized")
      }
    }

    override fun connectionIdList(): List<ConnectionId> {
      return connections
    }

    /**
     * Removes the updater lambdas from any MutableWorkspaceList, so later edits to lists handed
     * out earlier no longer index or mark changes. Lists of other types are left as they are.
     */
    override fun afterModification() {
      val collection_sourceUrls = getEntityData().sourceUrls
      if (collection_sourceUrls is MutableWorkspaceList<*>) {
        collection_sourceUrls.cleanModificationUpdateAction()
      }
      val collection_userHeaderSearchRoots = getEntityData().userHeaderSearchRoots
      if (collection_userHeaderSearchRoots is MutableWorkspaceList<*>) {
        collection_userHeaderSearchRoots.cleanModificationUpdateAction()
      }
      val collection_headerSearchRoots = getEntityData().headerSearchRoots
      if (collection_headerSearchRoots is MutableWorkspaceList<*>) {
        collection_headerSearchRoots.cleanModificationUpdateAction()
      }
      val collection_moduleSearchPaths = getEntityData().moduleSearchPaths
      if (collection_moduleSearchPaths is MutableWorkspaceList<*>) {
        collection_moduleSearchPaths.cleanModificationUpdateAction()
      }
    }

    // Relabeling code, move information from dataSource to this builder
    override fun relabel(dataSource: WorkspaceEntity, parents: Set<WorkspaceEntity>?) {
      // Each field is assigned only when it differs, because every setter adds to changedProperty.
      // Unchanged fields therefore stay out of the change set.
      dataSource as OCResolveConfigurationEntity
      if (this.entitySource != dataSource.entitySource) this.entitySource = dataSource.entitySource
      if (this.configurationId != dataSource.configurationId) this.configurationId = dataSource.configurationId
      if (this.name != dataSource.name) this.name = dataSource.name
      // toMutableList gives the builder its own copy instead of sharing dataSource's list
      // instance.
      if (this.sourceUrls != dataSource.sourceUrls) this.sourceUrls = dataSource.sourceUrls.toMutableList()
      if (this.userHeaderSearchRoots != dataSource.userHeaderSearchRoots) this.userHeaderSearchRoots = dataSource.userHeaderSearchRoots.toMutableList()
      if (this.headerSearchRoots != dataSource.headerSearchRoots) this.headerSearchRoots = dataSource.headerSearchRoots.toMutableList()
      if (this.moduleSearchPaths != dataSource.moduleSearchPaths) this.moduleSearchPaths = dataSource.moduleSearchPaths.toMutableList()
      updateChildToParentReferences(parents)
    }


    override var entitySource: EntitySource
      get() = getEntityData().entitySource
      set(value) {
        checkModificationAllowed()
        getEntityData(true).entitySource = value
        changedProperty.add("entitySource")

      }

    /**
     * When attached, the storage is asked first, and entityLinks is the fallback for a parent
     * linked before attachment. When detached, only entityLinks is consulted. Both paths throw if
     * no OCWorkspaceEntityBuilder is found.
     */
    override var workspace: OCWorkspaceEntityBuilder
      get() {
        val _diff = diff
        return if (_diff != null) {
          val existingFromOneToMany = (_diff as MutableEntityStorageInstrumentation).getParentBuilder(WORKSPACE_CONNECTION_ID, this) as? OCWorkspaceEntityBuilder
          if (existingFromOneToMany == null) {
             this.entityLinks[EntityLink(false, WORKSPACE_CONNECTION_ID)] as? OCWorkspaceEntityBuilder
               ?: error("workspace is null for OCResolveConfigurationEntity")
          } else {
            existingFromOneToMany
          }
        }
        else {
          this.entityLinks[EntityLink(false, WORKSPACE_CONNECTION_ID)] as? OCWorkspaceEntityBuilder
            ?: error("workspace is null for OCResolveConfigurationEntity")
        }
      }
      set(value) {
        checkModificationAllowed()
        val _diff = diff
        // Case where this builder is attached but the parent is a detached builder: this builder
        // is appended to the parent's child list under the parent-side key (true), and then the
        // parent is added to the storage.
        if (_diff != null && value is ModifiableWorkspaceEntityBase<*, *> && value.diff == null) {
          if (value is ModifiableWorkspaceEntityBase<*, *>) {
            val data = (value.entityLinks[EntityLink(true, WORKSPACE_CONNECTION_ID)] as? List<Any> ?: emptyList()) + this
            value.entityLinks[EntityLink(true, WORKSPACE_CONNECTION_ID)] = data
          }
          _diff.addEntity(value)
        }
        // value.diff is read again after addEntity, so which of the two branches below runs
        // depends on whether addEntity bound the parent to the storage.
        if (_diff != null && (value !is ModifiableWorkspaceEntityBase<*, *> || value.diff != null)) {
          // The parent is already in a storage or is not a builder, so the link is made through
          // the storage.
          _diff.instrumentation.addChild(WORKSPACE_CONNECTION_ID, value, this)
        }
        else {
          // Otherwise the link is kept on both builders: the parent's child list grows by one (two
          // existing configurations become three), and this builder records the parent under the
          // child-side key.
          if (value is ModifiableWorkspaceEntityBase<*, *>) {
            val data = (value.entityLinks[EntityLink(true, WORKSPACE_CONNECTION_ID)] as? List<Any> ?: emptyList()) + this
            value.entityLinks[EntityLink(true, WORKSPACE_CONNECTION_ID)] = data
          }
          this.entityLinks[EntityLink(false, WORKSPACE_CONNECTION_ID)] = value
        }
        changedProperty.add("workspace")
      }

    override var configurationId: String
      get() = getEntityData().configurationId
      set(value) {
        checkModificationAllowed()
        getEntityData(true).configurationId = value
        changedProperty.add("configurationId")
      }

    override var name: String
      get() = getEntityData().name
      set(value) {
        checkModificationAllowed()
        getEntityData(true).name = value
        changedProperty.add("name")
      }

    /**
     * Called both by the setter and by the MutableWorkspaceList when the list is edited in place.
     * It always marks the property as changed, but re-indexes only while attached.
     */
    private val sourceUrlsUpdater: (value: List<VirtualFileUrl>) -> Unit = { value ->
      val _diff = diff
      if (_diff != null) index(this, "sourceUrls", value)
      changedProperty.add("sourceUrls")
    }
    /**
     * A list that is not a MutableWorkspaceList is returned without tracking, so edits to it are
     * neither indexed nor recorded.
     */
    override var sourceUrls: MutableList<VirtualFileUrl>
      get() {
        val collection_sourceUrls = getEntityData().sourceUrls
        if (collection_sourceUrls !is MutableWorkspaceList) return collection_sourceUrls
        // When the builder is attached and modifiable is false, the updater is removed, so edits
        // through the returned list are not recorded.
        if (diff == null || modifiable.get()) {
          collection_sourceUrls.setModificationUpdateAction(sourceUrlsUpdater)
        } else {
          collection_sourceUrls.cleanModificationUpdateAction()
        }
        return collection_sourceUrls
      }
      set(value) {
        // The updater is invoked directly because an assigned list has no update action attached
        // until the getter sets one.
        checkModificationAllowed()
        getEntityData(true).sourceUrls = value
        sourceUrlsUpdater.invoke(value)
      }

    /**
     * Same pattern as sourceUrlsUpdater, for userHeaderSearchRoots.
     */
    private val userHeaderSearchRootsUpdater: (value: List<VirtualFileUrl>) -> Unit = { value ->
      val _diff = diff
      if (_diff != null) index(this, "userHeaderSearchRoots", value)
      changedProperty.add("userHeaderSearchRoots")
    }
    /**
     * Tracks edits like sourceUrls: the updater is attached only while the builder is detached or
     * modifiable.
     */
    override var userHeaderSearchRoots: MutableList<VirtualFileUrl>
      get() {
        val collection_userHeaderSearchRoots = getEntityData().userHeaderSearchRoots
        if (collection_userHeaderSearchRoots !is MutableWorkspaceList) return collection_userHeaderSearchRoots
        if (diff == null || modifiable.get()) {
          collection_userHeaderSearchRoots.setModificationUpdateAction(userHeaderSearchRootsUpdater)
        } else {
          collection_userHeaderSearchRoots.cleanModificationUpdateAction()
        }
        return collection_userHeaderSearchRoots
      }
      set(value) {
        checkModificationAllowed()
        getEntityData(true).userHeaderSearchRoots = value
        userHeaderSearchRootsUpdater.invoke(value)
      }

    /**
     * Same pattern as sourceUrlsUpdater, for headerSearchRoots.
     */
    private val headerSearchRootsUpdater: (value: List<VirtualFileUrl>) -> Unit = { value ->
      val _diff = diff
      if (_diff != null) index(this, "headerSearchRoots", value)
      changedProperty.add("headerSearchRoots")
    }
    /**
     * Tracks edits like sourceUrls, with headerSearchRootsUpdater.
     */
    override var headerSearchRoots: MutableList<VirtualFileUrl>
      get() {
        val collection_headerSearchRoots = getEntityData().headerSearchRoots
        if (collection_headerSearchRoots !is MutableWorkspaceList) return collection_headerSearchRoots
        if (diff == null || modifiable.get()) {
          collection_headerSearchRoots.setModificationUpdateAction(headerSearchRootsUpdater)
        } else {
          collection_headerSearchRoots.cleanModificationUpdateAction()
        }
        return collection_headerSearchRoots
      }
      set(value) {
        checkModificationAllowed()
        getEntityData(true).headerSearchRoots = value
        headerSearchRootsUpdater.invoke(value)
      }

    /**
     * Same pattern as sourceUrlsUpdater, for moduleSearchPaths.
     */
    private val moduleSearchPathsUpdater: (value: List<VirtualFileUrl>) -> Unit = { value ->
      val _diff = diff
      if (_diff != null) index(this, "moduleSearchPaths", value)
      changedProperty.add("moduleSearchPaths")
    }
    /**
     * Tracks edits like sourceUrls, with moduleSearchPathsUpdater.
     */
    override var moduleSearchPaths: MutableList<VirtualFileUrl>
      get() {
        val collection_moduleSearchPaths = getEntityData().moduleSearchPaths
        if (collection_moduleSearchPaths !is MutableWorkspaceList) return collection_moduleSearchPaths
        if (diff == null || modifiable.get()) {
          collection_moduleSearchPaths.setModificationUpdateAction(moduleSearchPathsUpdater)
        } else {
          collection_moduleSearchPaths.cleanModificationUpdateAction()
        }
        return collection_moduleSearchPaths
      }
      set(value) {
        checkModificationAllowed()
        getEntityData(true).moduleSearchPaths = value
        moduleSearchPathsUpdater.invoke(value)
      }

    /**
     * Returns the entity interface class, not the Impl class.
     */
    override fun getEntityClass(): Class<OCResolveConfigurationEntity> = OCResolveConfigurationEntity::class.java
  }

}
