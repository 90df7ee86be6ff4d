/*
 * Loads the bundled CMake documentation JSON once, as an application service, and exposes the
 * documented property names and, for each command name, the keywords of its signatures.
 */
package com.jetbrains.cmake.docsInfo

import com.intellij.openapi.application.ApplicationManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The documentation of CMake's built-in commands and properties, read from the plug-in's resources.
 */
class CMakeDocsInfoProvider {
  /**
   * Read while the service is built; if the resource is missing, the !! makes construction fail.
   */
  private val docs = Json.parseToJsonElement(javaClass.getResource(DOCS)!!.readText()).jsonObject

  private val builtInModules: List<CMakeModuleDocs> = Json.decodeFromJsonElement(docs.getValue("modules"))

  /**
   * Each entry is a JSON string whose content is taken without quotes; the set drops repeated
   * names.
   */
  val properties: Set<String> = docs.getValue("properties").jsonArray.map { it.jsonPrimitive.content }.toSet()

  /** Lower-case command name to the keywords of all its signatures. */
  val keywordsForBuiltInCommands: Map<String, Set<String>> = builtInModules.flatMap { it.commands }
    .groupBy({ it.name }, { signature -> signature.arguments.flatMap { it.keywords() } })
    .mapValues { (_, keywords) -> keywords.flatten().toSet() }

  companion object {
    private const val DOCS = "/cmake/cmake-docs.json"

    @JvmStatic
    fun getInstance(): CMakeDocsInfoProvider = ApplicationManager.getApplication().getService(CMakeDocsInfoProvider::class.java)
  }
}

/**
 * A keyword or optional group yields its own keyword, if it has one, then the keywords of its
 * nested arguments; a plain placeholder yields none. An optional group around the keyword
 * EXCLUDE_FROM_ALL thus gives [EXCLUDE_FROM_ALL].
 */
private fun CMakeCommandArgument.keywords(): List<String> =
  if (this is CMakeComplexArgument) listOfNotNull(keyword) + additionalArguments.flatMap { it.keywords() } else emptyList()
