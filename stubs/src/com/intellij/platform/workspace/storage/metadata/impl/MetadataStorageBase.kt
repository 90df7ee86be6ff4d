// Stand-in for the host IDE platform: the metadata that generated code gives for its entities and their types.
package com.intellij.platform.workspace.storage.metadata.impl

import com.intellij.platform.workspace.storage.metadata.model.StorageTypeMetadata

abstract class MetadataStorageBase {
  private val metadata = HashMap<String, StorageTypeMetadata>()
  private val metadataHashes = HashMap<String, Int>()

  init {
    initializeMetadata()
    initializeMetadataHash()
  }

  protected abstract fun initializeMetadata()

  protected abstract fun initializeMetadataHash()

  protected fun addMetadata(typeMetadata: StorageTypeMetadata) = metadata.put(typeMetadata.fqName, typeMetadata)

  protected fun addMetadataHash(typeFqn: String, metadataHash: Int) = metadataHashes.put(typeFqn, metadataHash)
}
