// Stand-in for the host IDE platform: a list that tells its owner of each change.
package com.intellij.platform.workspace.storage.impl.containers

/**
 * Here set and indexed add skip the update action, unlike the platform's list.
 */
class MutableWorkspaceList<E>(elements: Collection<E>) : ArrayList<E>(elements) {
  private var updateAction: ((List<E>) -> Unit)? = null

  fun setModificationUpdateAction(action: (List<E>) -> Unit) {
    updateAction = action
  }

  fun cleanModificationUpdateAction() {
    updateAction = null
  }

  private fun <R> changed(result: R) = result.also { updateAction?.invoke(this) }

  override fun add(element: E) = changed(super.add(element))
  override fun addAll(elements: Collection<E>) = changed(super.addAll(elements))
  override fun remove(element: E) = changed(super.remove(element))
  override fun removeAt(index: Int) = changed(super.removeAt(index))
  override fun clear() = changed(super.clear())
}

fun <T> List<T>.toMutableWorkspaceList() = MutableWorkspaceList(this)
