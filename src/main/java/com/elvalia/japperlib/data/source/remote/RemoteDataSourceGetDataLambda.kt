/*
 * A callback on a download Resource that holds a data source, an Rx emitter and a class; its
 * invoke emits nothing.
 */
package com.elvalia.japperlib.data.source.remote

import download.DownloadResponse
import resource.Resource
import io.reactivex.Emitter

class RemoteDataSourceGetDataLambda(
    private val dataSource: RemoteDataSource,
    private val emitter: Emitter<Resource<Any>>,
    private val classType: Class<*>
) : (Resource<DownloadResponse>) -> Unit {
    override fun invoke(it: Resource<DownloadResponse>) {
        when (it.status) {
            else -> Unit
        }
    }
}
