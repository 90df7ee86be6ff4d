/*
 * Describes to the workspace storage's metadata base the C/C++ project model: its entity types,
 * its entity source types and the value classes nested inside them. initializeMetadata builds each
 * type's full description from constructor calls and hands it to addMetadata.
 * initializeMetadataHash then pairs one integer with each fully qualified name. Both are
 * overrides, so the base class decides when they run, and this object holds nothing of its own
 * beyond what those calls store. Every class and property is named by a plain string, so nothing
 * here follows a rename of the type it describes.
 */
package com.jetbrains.cidr.project.workspace.model.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.metadata.impl.MetadataStorageBase
import com.intellij.platform.workspace.storage.metadata.model.EntityMetadata
import com.intellij.platform.workspace.storage.metadata.model.ExtPropertyMetadata
import com.intellij.platform.workspace.storage.metadata.model.ExtendableClassMetadata.AbstractClassMetadata
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata.ClassMetadata
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata.KnownClass
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata.ObjectMetadata
import com.intellij.platform.workspace.storage.metadata.model.OwnPropertyMetadata
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata.EntityReference
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata.ParameterizedType
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata.SimpleType.CustomType

/**
 * A singleton, so there is one registration. Whatever addMetadata and addMetadataHash store is
 * shared by every caller that reaches the storage through this object.
 */
object MetadataStorageImpl : MetadataStorageBase() {
  /**
   * Makes six entity source descriptions first, then eleven entity descriptions, passing each to
   * addMetadata as a complete tree. Nested types are written out in full at each use rather than
   * referenced by name. The JpsFileEntitySource tree and the ModuleId class therefore appear
   * several times, and an edit to one copy leaves the others as they were.
   */
  override fun initializeMetadata() {
    // These locals shadow the Kotlin type names for the rest of the function, so a bare String,
    // Int or List below means one of these descriptors, not the language type. All three are
    // marked non-nullable, and no property in this function is described with a nullable
    // primitive.
    val String = ValueTypeMetadata.SimpleType.PrimitiveType("String", isNullable = false)
    // Only the fileNameId property of FileInDirectory uses this descriptor, once in each of the
    // two copies of the JpsFileEntitySource tree.
    val Int = ValueTypeMetadata.SimpleType.PrimitiveType("Int", isNullable = false)
    // Serves only as the container in ParameterizedType, always with a single non-nullable
    // VirtualFileUrl element. Four properties of OCResolveConfigurationEntity and three of
    // OCUserMarkedRootsEntity are described this way.
    val List = ValueTypeMetadata.SimpleType.PrimitiveType("List", isNullable = false)

    // A class-based source with a non-null clientKey string and a nullable virtualFileUrl. Its
    // supertype list names EntitySource and OCEntitySource. Each of the six top-level sources
    // registered here carries a virtualFileUrl, and the flag passed to CustomType marks it
    // nullable in all six.
    addMetadata(
      ClassMetadata("com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntitySource", listOf(
        OwnPropertyMetadata("clientKey", String, false, false, false, false),
        OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.EntitySource", "com.jetbrains.cidr.project.workspace.model.OCEntitySource")))

    // The internalSource property is typed by an abstract JpsFileEntitySource that lists its three
    // concrete subclasses inline: FileInDirectory, JpsGlobalFileEntitySource and ExactFile.
    // FileInDirectory refers to JpsProjectConfigLocation as a KnownClass, while ExactFile expands
    // it into its DirectoryBased and FileBased subclasses. Within this tree only
    // JpsGlobalFileEntitySource has a nullable virtualFileUrl. The same tree is repeated for
    // OCImportedModuleEntitySource. Apart from its name, this source differs from that one only by
    // DummyParentEntitySource in its supertype list.
    addMetadata(
      ClassMetadata("com.jetbrains.cidr.project.workspace.model.OCEntityDummyModuleSource", listOf(
        OwnPropertyMetadata("internalSource", CustomType(AbstractClassMetadata("com.intellij.platform.workspace.jps.JpsFileEntitySource",
          listOf("com.intellij.platform.workspace.storage.EntitySource"), listOf(
          ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource\$FileInDirectory", listOf(
            OwnPropertyMetadata("directory", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
            OwnPropertyMetadata("fileNameId", Int, false, false, false, false),
            OwnPropertyMetadata("projectLocation", CustomType(KnownClass("com.intellij.platform.workspace.jps.JpsProjectConfigLocation"), false), false, false, false, false),
            OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false)
          ), listOf("com.intellij.platform.workspace.jps.JpsFileEntitySource", "com.intellij.platform.workspace.jps.JpsProjectFileEntitySource", "com.intellij.platform.workspace.storage.EntitySource")),
          ClassMetadata("com.intellij.platform.workspace.jps.JpsGlobalFileEntitySource", listOf(
            OwnPropertyMetadata("file", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
            OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)
          ), listOf("com.intellij.platform.workspace.jps.GlobalStorageEntitySource", "com.intellij.platform.workspace.jps.JpsFileEntitySource", "com.intellij.platform.workspace.storage.EntitySource")),
          ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource\$ExactFile", listOf(
            OwnPropertyMetadata("file", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
            OwnPropertyMetadata("projectLocation", CustomType(AbstractClassMetadata("com.intellij.platform.workspace.jps.JpsProjectConfigLocation", listOf(), listOf(
              ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectConfigLocation\$DirectoryBased", listOf(
                OwnPropertyMetadata("baseDirectoryUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("baseDirectoryUrlString", String, false, false, false, false),
                OwnPropertyMetadata("ideaFolder", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("projectDir", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("projectFilePath", String, false, false, false, false)
              ), listOf("com.intellij.platform.workspace.jps.JpsProjectConfigLocation")),
              ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectConfigLocation\$FileBased", listOf(
                OwnPropertyMetadata("baseDirectoryUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("baseDirectoryUrlString", String, false, false, false, false),
                OwnPropertyMetadata("iprFile", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("iprFileParent", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("projectFilePath", String, false, false, false, false)
              ), listOf("com.intellij.platform.workspace.jps.JpsProjectConfigLocation"))
            )), false), false, false, false, false),
            OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false)
          ), listOf("com.intellij.platform.workspace.jps.JpsFileEntitySource", "com.intellij.platform.workspace.jps.JpsProjectFileEntitySource", "com.intellij.platform.workspace.storage.EntitySource"))
        )), false), false, false, false, false),
        OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.jps.CustomModuleEntitySource", "com.intellij.platform.workspace.storage.DummyParentEntitySource", "com.intellij.platform.workspace.storage.EntitySource", "com.jetbrains.cidr.project.workspace.model.OCEntitySource")))

    // Registered with ObjectMetadata rather than ClassMetadata, so it is described as a single
    // instance. It has no fields of its own beyond the nullable virtualFileUrl.
    addMetadata(
      ObjectMetadata("com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntitySource", listOf(
        OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.EntitySource", "com.jetbrains.cidr.project.workspace.model.OCEntitySource")))

    // Has the same internalSource tree as OCEntityDummyModuleSource, copied in full, and the same
    // nullable virtualFileUrl. Its supertypes are CustomModuleEntitySource, EntitySource and
    // OCEntitySource, without DummyParentEntitySource. If the JpsFileEntitySource description
    // changes, both copies must be edited alike or the two sources will describe that type
    // differently.
    addMetadata(
      ClassMetadata("com.jetbrains.cidr.project.workspace.model.OCImportedModuleEntitySource", listOf(
        OwnPropertyMetadata("internalSource", CustomType(AbstractClassMetadata("com.intellij.platform.workspace.jps.JpsFileEntitySource",
          listOf("com.intellij.platform.workspace.storage.EntitySource"), listOf(
          ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource\$FileInDirectory", listOf(
            OwnPropertyMetadata("directory", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
            OwnPropertyMetadata("fileNameId", Int, false, false, false, false),
            OwnPropertyMetadata("projectLocation", CustomType(KnownClass("com.intellij.platform.workspace.jps.JpsProjectConfigLocation"), false), false, false, false, false),
            OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false)
          ), listOf("com.intellij.platform.workspace.jps.JpsFileEntitySource", "com.intellij.platform.workspace.jps.JpsProjectFileEntitySource", "com.intellij.platform.workspace.storage.EntitySource")),
          ClassMetadata("com.intellij.platform.workspace.jps.JpsGlobalFileEntitySource", listOf(
            OwnPropertyMetadata("file", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
            OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)
          ), listOf("com.intellij.platform.workspace.jps.GlobalStorageEntitySource", "com.intellij.platform.workspace.jps.JpsFileEntitySource", "com.intellij.platform.workspace.storage.EntitySource")),
          ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource\$ExactFile", listOf(
            OwnPropertyMetadata("file", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
            OwnPropertyMetadata("projectLocation", CustomType(AbstractClassMetadata("com.intellij.platform.workspace.jps.JpsProjectConfigLocation", listOf(), listOf(
              ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectConfigLocation\$DirectoryBased", listOf(
                OwnPropertyMetadata("baseDirectoryUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("baseDirectoryUrlString", String, false, false, false, false),
                OwnPropertyMetadata("ideaFolder", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("projectDir", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("projectFilePath", String, false, false, false, false)
              ), listOf("com.intellij.platform.workspace.jps.JpsProjectConfigLocation")),
              ClassMetadata("com.intellij.platform.workspace.jps.JpsProjectConfigLocation\$FileBased", listOf(
                OwnPropertyMetadata("baseDirectoryUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("baseDirectoryUrlString", String, false, false, false, false),
                OwnPropertyMetadata("iprFile", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("iprFileParent", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false),
                OwnPropertyMetadata("projectFilePath", String, false, false, false, false)
              ), listOf("com.intellij.platform.workspace.jps.JpsProjectConfigLocation"))
            )), false), false, false, false, false),
            OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false)
          ), listOf("com.intellij.platform.workspace.jps.JpsFileEntitySource", "com.intellij.platform.workspace.jps.JpsProjectFileEntitySource", "com.intellij.platform.workspace.storage.EntitySource"))
        )), false), false, false, false, false),
        OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.jps.CustomModuleEntitySource", "com.intellij.platform.workspace.storage.EntitySource", "com.jetbrains.cidr.project.workspace.model.OCEntitySource")))

    // The only one of the six top-level sources whose supertype list omits OCEntitySource, naming
    // EntitySource alone.
    addMetadata(
      ObjectMetadata("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntitySource", listOf(
        OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.EntitySource")))

    // An object source shaped like OCWorkspaceEntitySource: one nullable virtualFileUrl, with
    // supertypes EntitySource and OCEntitySource.
    addMetadata(
      ObjectMetadata("com.jetbrains.cidr.project.workspace.model.OCImportedEntitySource", listOf(
        OwnPropertyMetadata("virtualFileUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.EntitySource", "com.jetbrains.cidr.project.workspace.model.OCEntitySource")))

    // Every entity below lists entitySource first, typed as a non-null KnownClass EntitySource.
    // The headerSearchPaths reference is the single-parent end of a ONE_TO_MANY link, with second
    // argument false. The roots property of HeaderSearchPathsEntity is its other end, with true.
    // The trailing arguments give no extension properties, the data class name and a false final
    // flag.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.HeaderSearchPathRootEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("headerSearchPaths", EntityReference("com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntity", false, ConnectionId.ConnectionType.ONE_TO_MANY, false), false, false, false, false),
        OwnPropertyMetadata("url", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.HeaderSearchPathRootEntityData", false))

    // The moduleId value is ModuleId, spelled out with its name and presentableName strings and
    // the SymbolicEntityId supertype. Its last OwnPropertyMetadata flag is true. The same flag is
    // set only on moduleId, excludeUrl and configurationId anywhere in this function. Listing
    // SearchPathsEntity as a supertype means this entity repeats that entity's two properties and
    // adds roots on top.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("moduleId", CustomType(ClassMetadata("com.intellij.platform.workspace.jps.entities.ModuleId", listOf(
          OwnPropertyMetadata("name", String, false, false, false, false),
          OwnPropertyMetadata("presentableName", String, false, false, false, false)
        ), listOf("com.intellij.platform.workspace.storage.SymbolicEntityId")), false), false, false, false, true),
        OwnPropertyMetadata("roots", EntityReference("com.jetbrains.cidr.project.workspace.model.HeaderSearchPathRootEntity", true, ConnectionId.ConnectionType.ONE_TO_MANY, false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity", "com.jetbrains.cidr.project.workspace.model.SearchPathsEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.HeaderSearchPathsEntityData", false))

    // Has the same shape as HeaderSearchPathRootEntity, with moduleSearchPaths as the
    // single-parent end of the ONE_TO_MANY link whose list end is ModuleSearchPathsEntity.roots.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.ModuleSearchPathRootEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("moduleSearchPaths", EntityReference("com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntity", false, ConnectionId.ConnectionType.ONE_TO_MANY, false), false, false, false, false),
        OwnPropertyMetadata("url", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.ModuleSearchPathRootEntityData", false))

    // Mirrors HeaderSearchPathsEntity: the same inline ModuleId copy, the same true last flag on
    // moduleId, and the SearchPathsEntity supertype. Its roots list points to
    // ModuleSearchPathRootEntity.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("moduleId", CustomType(ClassMetadata("com.intellij.platform.workspace.jps.entities.ModuleId", listOf(
          OwnPropertyMetadata("name", String, false, false, false, false),
          OwnPropertyMetadata("presentableName", String, false, false, false, false)
        ), listOf("com.intellij.platform.workspace.storage.SymbolicEntityId")), false), false, false, false, true),
        OwnPropertyMetadata("roots", EntityReference("com.jetbrains.cidr.project.workspace.model.ModuleSearchPathRootEntity", true, ConnectionId.ConnectionType.ONE_TO_MANY, false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity", "com.jetbrains.cidr.project.workspace.model.SearchPathsEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.ModuleSearchPathsEntityData", false))

    // One of only two entities whose final EntityMetadata flag is true. The other is
    // SearchPathsEntity, and both are named as a supertype by two other entities. The extension
    // property ocExcludes is attached to OCUserMarkedRootsEntity, named by the last string, and
    // gives it a list of these entities. Both ocExcludes and userMarkedRootsEntity use
    // ONE_TO_ABSTRACT_MANY, so children typed as either subtype fit the same link.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.OCExcludeEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("excludeUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, true),
        OwnPropertyMetadata("userMarkedRootsEntity", EntityReference("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity", false, ConnectionId.ConnectionType.ONE_TO_ABSTRACT_MANY, false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(ExtPropertyMetadata("ocExcludes", EntityReference("com.jetbrains.cidr.project.workspace.model.OCExcludeEntity", true, ConnectionId.ConnectionType.ONE_TO_ABSTRACT_MANY, false), false, false, false, "com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity")), "com.jetbrains.cidr.project.workspace.model.impl.OCExcludeEntityData", true))

    // Names OCExcludeEntity as a supertype and therefore repeats all three of its properties,
    // including excludeUrl with the true last flag. It declares no extension property and ends
    // with a false final flag. The ocExcludes extension stays on the parent type alone.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.OCLibraryExcludeEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("excludeUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, true),
        OwnPropertyMetadata("userMarkedRootsEntity", EntityReference("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity", false, ConnectionId.ConnectionType.ONE_TO_ABSTRACT_MANY, false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity", "com.jetbrains.cidr.project.workspace.model.OCExcludeEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.OCLibraryExcludeEntityData", false))

    // The workspace reference is the single-parent end of the ONE_TO_MANY link that
    // OCWorkspaceEntity.configurations lists. configurationId is the only property here with the
    // true last flag. The four URL-list properties all use the shared List descriptor with a
    // non-nullable VirtualFileUrl element.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("workspace", EntityReference("com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity", false, ConnectionId.ConnectionType.ONE_TO_MANY, false), false, false, false, false),
        OwnPropertyMetadata("configurationId", String, false, false, false, true),
        OwnPropertyMetadata("name", String, false, false, false, false),
        OwnPropertyMetadata("sourceUrls", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false),
        OwnPropertyMetadata("userHeaderSearchRoots", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false),
        OwnPropertyMetadata("headerSearchRoots", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false),
        OwnPropertyMetadata("moduleSearchPaths", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.OCResolveConfigurationEntityData", false))

    // Has the same shape as OCLibraryExcludeEntity, with OCExcludeEntity as its supertype and all
    // three of its properties copied, differing only in the entity and data class names.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.OCSourceExcludeEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("excludeUrl", CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false), false, false, false, true),
        OwnPropertyMetadata("userMarkedRootsEntity", EntityReference("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity", false, ConnectionId.ConnectionType.ONE_TO_ABSTRACT_MANY, false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity", "com.jetbrains.cidr.project.workspace.model.OCExcludeEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.OCSourceExcludeEntityData", false))

    // Holds three lists of non-nullable VirtualFileUrl and no reference property. Its link to
    // exclude entities is described only by the ocExcludes extension registered with
    // OCExcludeEntity, so a change to that link goes there, not here.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("libraryRoots", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false),
        OwnPropertyMetadata("excludedRoots", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false),
        OwnPropertyMetadata("unexcludedRoots", ParameterizedType(List, listOf(CustomType(KnownClass("com.intellij.platform.workspace.storage.url.VirtualFileUrl"), false))), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.OCUserMarkedRootsEntityData", false))

    // The module reference is a ONE_TO_ONE link to ModuleEntity. The matching ocWorkspace
    // extension is attached to ModuleEntity and passes true as its last EntityReference argument,
    // where every other reference in this function passes false. The configurations list is the
    // many side of the link that OCResolveConfigurationEntity.workspace points back along.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("module", EntityReference("com.intellij.platform.workspace.jps.entities.ModuleEntity", false, ConnectionId.ConnectionType.ONE_TO_ONE, false), false, false, false, false),
        OwnPropertyMetadata("configurations", EntityReference("com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity", true, ConnectionId.ConnectionType.ONE_TO_MANY, false), false, false, false, false)

      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(ExtPropertyMetadata("ocWorkspace", EntityReference("com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity", true, ConnectionId.ConnectionType.ONE_TO_ONE, true), false, false, false, "com.intellij.platform.workspace.jps.entities.ModuleEntity")), "com.jetbrains.cidr.project.workspace.model.impl.OCWorkspaceEntityData", false))

    // Declares only entitySource and moduleId, with no roots. It ends with the true final flag,
    // like OCExcludeEntity. HeaderSearchPathsEntity and ModuleSearchPathsEntity list it as a
    // supertype, repeat both of its properties and each add their own roots reference.
    addMetadata(
      EntityMetadata("com.jetbrains.cidr.project.workspace.model.SearchPathsEntity", listOf(
        OwnPropertyMetadata("entitySource", CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"), false), false, false, false, false),
        OwnPropertyMetadata("moduleId", CustomType(ClassMetadata("com.intellij.platform.workspace.jps.entities.ModuleId", listOf(
          OwnPropertyMetadata("name", String, false, false, false, false),
          OwnPropertyMetadata("presentableName", String, false, false, false, false)
        ), listOf("com.intellij.platform.workspace.storage.SymbolicEntityId")), false), false, false, false, true)
      ), listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"), listOf(), "com.jetbrains.cidr.project.workspace.model.impl.SearchPathsEntityData", true))
  }

  /**
   * Makes 28 addMetadataHash calls, each pairing a fully qualified name with a fixed integer. The
   * names cover the eleven entities, ModuleId, EntitySource, the six top-level sources,
   * OCEntitySource and the eight Jps types from the nested source trees. Several names that appear
   * only in supertype lists, such as WorkspaceEntity, CustomModuleEntitySource and
   * DummyParentEntitySource, get no entry, and neither does VirtualFileUrl.
   */
  override fun initializeMetadataHash() {
    // These eleven calls name exactly the eleven types registered above through EntityMetadata,
    // sorted by name, one call per entity. A new entity would need both an addMetadata call and a
    // matching entry here.
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.HeaderSearchPathRootEntity", 472567452)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntity", -2139628152)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.ModuleSearchPathRootEntity", 1983948316)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntity", 1743726249)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCExcludeEntity", 1860882717)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCLibraryExcludeEntity", -878545646)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity", 704369593)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCSourceExcludeEntity", 126466994)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity", 732815819)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity", -1468957085)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.SearchPathsEntity", -1722064689)
    // ModuleId is the one value class written inline under moduleId in three entities, and it gets
    // a single entry here.
    addMetadataHash("com.intellij.platform.workspace.jps.entities.ModuleId", 369441961)
    // EntitySource is the KnownClass type of every entity's entitySource property and a supertype
    // of every source, and it is listed once here.
    addMetadataHash("com.intellij.platform.workspace.storage.EntitySource", -1218282510)
    // The six entries for the top-level sources are not grouped together: this first one is
    // followed by the Jps types from its internalSource tree. The remaining five come after
    // OCEntitySource.
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCEntityDummyModuleSource", 1996603561)
    // These eight names are the types reached through the internalSource trees, including the
    // abstract JpsFileEntitySource and JpsProjectConfigLocation and their concrete subclasses.
    // JpsProjectFileEntitySource appears in those trees only as a supertype name.
    addMetadataHash("com.intellij.platform.workspace.jps.JpsFileEntitySource", -132164193)
    addMetadataHash("com.intellij.platform.workspace.jps.JpsGlobalFileEntitySource", -1975614804)
    addMetadataHash("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource", 1697597780)
    // The dollar sign is escaped so that the nested-class name stays a literal string instead of
    // starting a Kotlin string template, matching the escaping used above.
    addMetadataHash("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource\$ExactFile", -334920619)
    addMetadataHash("com.intellij.platform.workspace.jps.JpsProjectConfigLocation", 177981895)
    addMetadataHash("com.intellij.platform.workspace.jps.JpsProjectConfigLocation\$DirectoryBased", -819480181)
    addMetadataHash("com.intellij.platform.workspace.jps.JpsProjectConfigLocation\$FileBased", 1907997113)
    addMetadataHash("com.intellij.platform.workspace.jps.JpsProjectFileEntitySource\$FileInDirectory", -960772242)
    // OCEntitySource has no addMetadata call of its own and appears above only in supertype lists,
    // yet it still gets an entry here.
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCEntitySource", 2023191378)
    // The last five top-level sources follow, one entry each, matching the ClassMetadata and
    // ObjectMetadata calls at the start of initializeMetadata.
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCImportedEntitySource", 1635853052)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCImportedModuleEntitySource", -1110024280)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntitySource", 745143686)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntitySource", 713443321)
    addMetadataHash("com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntitySource", 695955510)
  }
}
