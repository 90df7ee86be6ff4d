// Stand-in for the host IDE platform: marks of entity interfaces.
package com.intellij.platform.workspace.storage.annotations

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER)
annotation class Parent

@Target(AnnotationTarget.CLASS)
annotation class Abstract
