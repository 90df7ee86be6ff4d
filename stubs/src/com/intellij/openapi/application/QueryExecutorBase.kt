// Stand-in for the host IDE platform: a search's executor, handed the query and a consumer of its results.
package com.intellij.openapi.application

import com.intellij.util.Processor

/**
 * requireReadAction is ignored here; the IntelliJ Platform then runs processQuery inside a read
 * action.
 */
abstract class QueryExecutorBase<Result, Params>(requireReadAction: Boolean) {
  abstract fun processQuery(queryParameters: Params, consumer: Processor<in Result>)
}
