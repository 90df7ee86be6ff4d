// Stand-in for the host IDE platform: the stand-in host has one client, the local one.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    private val LOCAL = ClientId("Host")

    val currentOrNull: ClientId?
      get() = LOCAL
  }
}
