/*
 * Turns a finished build into a project task runner result. The possibly blocking get runs on the
 * IO dispatcher, and canceled, succeeded or neither maps to aborted, success or failure.
 */
package com.jetbrains.cidr.execution.build

import com.intellij.execution.ExecutionException
import com.intellij.task.ProjectTaskRunner
import com.intellij.task.TaskRunnerResults
import com.jetbrains.cidr.execution.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CidrBuildUtil {
  companion object {
    suspend fun handleProjectTaskResults(result: ExecutionResult<CidrBuildResult>): ProjectTaskRunner.Result {
      val buildResult =
        try {
          withContext(Dispatchers.IO) {
            result.get()
          }
        }
        catch (e: ExecutionException) {
          // A failing get is reported as FAILURE instead of being thrown.
          return TaskRunnerResults.FAILURE
        }
      return try {
        // Cancellation is checked first, so a build that is both canceled and succeeded reports
        // ABORTED.
        if (buildResult.canceled)
          TaskRunnerResults.ABORTED
        else if (buildResult.succeeded)
          TaskRunnerResults.SUCCESS
        else
          TaskRunnerResults.FAILURE
      }
      catch (e: ExecutionException) {
        TaskRunnerResults.FAILURE
      }
    }
  }
}
