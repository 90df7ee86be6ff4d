package com.jetbrains.cidr.project

import com.intellij.openapi.actionSystem.AnAction
import java.util.function.Supplier

/** The base of the actions on a C/C++ project. */
abstract class CidrProjectAction(text: Supplier<String>) : AnAction(text)
