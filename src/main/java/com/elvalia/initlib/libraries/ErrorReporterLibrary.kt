/*
 * Start-up entry for error reporting; both reporters may be null, and no other library must start
 * first.
 */
package com.elvalia.initlib.libraries

import errorreporter.ErrorReporterListener
import errorreporter.LogReporter

class ErrorReporterLibrary(
    val errorReporter: ErrorReporterListener? = null,
    val logReporter: LogReporter? = null,
) : InitLibrary()
