/*
 * Download paths that DownloadFactory selects from an item's draw data.
 */
package com.elvalia.cartoonlib.ui.edit.downloader

enum class DownloadType {
    None,

    Asset,

    Remote,

    RemoteBlend
}
