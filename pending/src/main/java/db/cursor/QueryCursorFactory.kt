/*
 * Builds SQLite cursors for the framework database. One factory binds a support-library query's
 * arguments into the compiled SQLiteQuery and then wraps it in an SQLiteCursor. The other forwards
 * every newCursor call, with its arguments unchanged, to a supplied function.
 */
package db.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

class QueryCursorFactory(
    private val queryArgs: SupportSQLiteQuery
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // The !! throws if no query is passed. Arguments are bound before the cursor wraps the
        // query, so the cursor only ever runs with them bound.
        queryArgs.bindTo(FrameworkSQLiteProgram(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}

class DelegatingCursorFactory(
    private val factory: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        return factory(db, masterQuery, editTable, query)
    }
}
