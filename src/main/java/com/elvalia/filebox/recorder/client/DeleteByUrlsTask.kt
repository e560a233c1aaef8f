/*
 * Deletes every record_entity row whose url is in the given list, using one SQL statement run
 * inside a transaction on the dao's database. It builds the IN clause with one placeholder per url
 * and binds each url in list order, and the database checks stop it from running on the main
 * thread.
 */
package com.elvalia.filebox.recorder.client

import java.util.concurrent.Callable

internal class DeleteByUrlsTask(private val dao: RecordDaoImpl, private val urls: ArrayList<String>) :
    Callable<Any?> {
    override fun call(): Any? {
        val stringBuilder = StringBuilder("DELETE FROM record_entity WHERE url in (")

        val size = urls.size
        // For three urls this loop yields "?,?,?", so the statement ends with "url in (?,?,?)".
        for (index in 0 until size) {
            stringBuilder.append("?")

            if (index < size - 1) {
                stringBuilder.append(",")
            }
        }

        stringBuilder.append(")")
        val sql = stringBuilder.toString()

        val _db = dao.database
        _db.assertNotMainThread()
        _db.assertNotSuspendingTransaction()
        val _stmt = _db.openHelper.writableDatabase.compileStatement(sql)
        // SQLite bind indexes start at 1, so the first url fills the first placeholder.
        var _argIndex = 1

        for (url in urls) {
            if (url == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, url)
            }
            _argIndex++
        }

        _db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }

        return null
    }
}
