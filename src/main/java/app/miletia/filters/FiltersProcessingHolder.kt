/*
 * Wraps a FiltersProcessingLocalDataSource, exposed as a public read-only property.
 */
package app.miletia.filters

import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.FiltersProcessingLocalDataSource

class FiltersProcessingHolder(val processingLocalDataSource: FiltersProcessingLocalDataSource)
