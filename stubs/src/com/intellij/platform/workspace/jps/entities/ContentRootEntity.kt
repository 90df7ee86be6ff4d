// Stand-in for the host IDE platform: a content root of a module in the workspace model, and its source roots.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.ConnectionId.ConnectionType.ONE_TO_MANY
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.impl.FieldsEntity
import com.intellij.platform.workspace.storage.impl.FieldsEntityBuilder
import com.intellij.platform.workspace.storage.impl.FieldsEntityData
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

internal val SOURCE_ROOTS = ConnectionId.create(ContentRootEntity::class.java, SourceRootEntity::class.java, ONE_TO_MANY, false)

class ContentRootEntity internal constructor(data: FieldsEntityData<ContentRootEntity>) : FieldsEntity(data, CONTENT_ROOTS, SOURCE_ROOTS) {
  val url: VirtualFileUrl by field()
  // Here excludedUrls is a plain list of URLs, and excludedPatterns is only on the builder. In the
  // IntelliJ Platform, excludedUrls are ExcludeUrlEntity children and excludedPatterns can also be
  // read from the entity.
  val excludedUrls: List<VirtualFileUrl> by field()
  val sourceRoots: List<SourceRootEntity> get() = children(SOURCE_ROOTS)
}

class ContentRootEntityBuilder internal constructor(data: FieldsEntityData<ContentRootEntity>?) :
  FieldsEntityBuilder<ContentRootEntity>(data, CONTENT_ROOTS, SOURCE_ROOTS) {
  var url: VirtualFileUrl by field()
  var excludedPatterns: List<String> by field()
  var excludedUrls: List<VirtualFileUrl> by field()
  var sourceRoots: List<SourceRootEntityBuilder>
    get() = childBuilders(SOURCE_ROOTS) as List<SourceRootEntityBuilder>
    set(value) = setChildBuilders(SOURCE_ROOTS, value)
}

/**
 * Takes no init block, unlike the platform's factory.
 */
fun ContentRootEntity(url: VirtualFileUrl, excludedPatterns: List<String>, entitySource: EntitySource) =
  ContentRootEntityBuilder(FieldsEntityData(::ContentRootEntity, ::ContentRootEntityBuilder)).also {
    it.url = url
    it.excludedPatterns = excludedPatterns
    it.excludedUrls = emptyList()
    it.entitySource = entitySource
  }

fun MutableEntityStorage.modifyContentRootEntity(entity: ContentRootEntity, modification: ContentRootEntityBuilder.() -> Unit) =
  modifyEntity(ContentRootEntityBuilder::class.java, entity, modification)

data class SourceRootTypeId(val name: String)

class SourceRootEntity internal constructor(data: FieldsEntityData<SourceRootEntity>) : FieldsEntity(data, SOURCE_ROOTS) {
  val url: VirtualFileUrl by field()
  val rootTypeId: SourceRootTypeId by field()
}

class SourceRootEntityBuilder internal constructor(data: FieldsEntityData<SourceRootEntity>?) :
  FieldsEntityBuilder<SourceRootEntity>(data, SOURCE_ROOTS) {
  var url: VirtualFileUrl by field()
  var rootTypeId: SourceRootTypeId by field()
}

fun SourceRootEntity(url: VirtualFileUrl, rootTypeId: SourceRootTypeId, entitySource: EntitySource, init: SourceRootEntityBuilder.() -> Unit) =
  SourceRootEntityBuilder(FieldsEntityData(::SourceRootEntity, ::SourceRootEntityBuilder)).also {
    it.url = url
    it.rootTypeId = rootTypeId
    it.entitySource = entitySource
  }.apply(init)
