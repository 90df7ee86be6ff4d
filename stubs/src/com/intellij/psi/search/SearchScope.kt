// Stand-in for the host IDE platform.
package com.intellij.psi.search

abstract class SearchScope
