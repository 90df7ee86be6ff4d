package com.jetbrains.cidr.lang.actions.newFile

/** The project model refused new files; carries the text and title of the error dialog. */
class OCNewFileCreationException(val errorMessage: String, val dialogTitle: String) : Exception(errorMessage)
