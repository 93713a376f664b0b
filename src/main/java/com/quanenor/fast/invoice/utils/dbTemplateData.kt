/*
 * Reads lookup data for languages, currencies and date types from a prebuilt SQLite file shipped
 * in the app's assets. On first use openDatabase copies the asset into the app's database
 * directory, and later calls reuse that copy. Each public read opens the database, runs one raw
 * query, maps rows onto the model classes by column name and closes cursor and database before
 * returning, so no connection is held between calls. The list readers return every row they could
 * map, while the single-row readers look up one row by its key.
 */
package com.quanenor.fast.invoice.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.quanenor.fast.invoice.model.Currency
import com.quanenor.fast.invoice.model.DateType
import com.quanenor.fast.invoice.model.Language
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class dbTemplateData(private val context: Context){


    companion object {
        /**
         * Name shared by the asset and its copy under the database path; both must match for
         * copyDatabase to find its source.
         */
        const val DATABASE_NAME = "data.db"
        //tables
        const val TABLE_LANGS = "TABLE_LANGUAGES"
        const val TABLE_CURS = "TABLE_CURRENCIES"
        const val TABLE_DATES = "TABLE_DATE_TYPE"
        //keys
        //language
        const val KEY_LANG_ID = "ID"
        const val KEY_LANG_DESC = "DESCRIPTION"
        const val KEY_LANG_LOCALE = "LOCALE"
        //date type
        const val KEY_DATE_ID = "ID"
        const val KEY_DATE_STRING = "DESCRIPTION"
        //currencies
        const val KEY_CUR_ID = "KEY"
        const val KEY_CUR_DESC = "DESCRIPTION"
        const val KEY_CUR_SYMBOL = "SYMBOL"
        const val KEY_CUR_CODE = "CODE"
        //category - not using
        const val KEY_CAT_ID = "ID"
        const val KEY_CAT_DESC = "DESC"
        const val KEY_CAT_TYPE = "TYPE"
    }

    private fun openDatabase(): SQLiteDatabase {
        // The copy runs only while this file is absent, so a changed asset never replaces a copy
        // that already exists.
        val dbFile = context.getDatabasePath(DATABASE_NAME)
        if (!dbFile.exists()) {
            try {
                //create sql for readable
                val db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null)
                db?.close()
                //copy real readable base from assets to database_path
                copyDatabase(dbFile)
            } catch (e: Throwable) {
                // A partial copy is removed, so that the next start copies the asset again.
                dbFile.delete()
                // Failure is rethrown unchecked, so the calling read fails instead of returning an
                // empty result.
                throw RuntimeException("Error creating source database", e)
            }
        }
        //open database path
        return SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READWRITE)
    }

    @SuppressLint("WrongConstant")
    @Throws(IOException::class)
    private fun copyDatabase(dbFile: File) {
        //copy sql "readable" from assets to database path
        val input = context.getAssets().open(DATABASE_NAME)
        val os = FileOutputStream(dbFile)
        val buffer = ByteArray(1024)
        // Copies 1024 bytes at a time until read returns -1 at end of stream; a 2500-byte asset is
        // written as 1024, 1024 and 452 bytes.
        var length = input.read(buffer)
        while (length > 0) {
            os.write(buffer, 0, length)
            length = input.read(buffer)
        }
        os.flush()
        os.close()
        input.close()
    }


    fun readLanguages(): ArrayList<Language> {
        val db = openDatabase()
        val langList: ArrayList<Language> = ArrayList()
        val selectQuery = "SELECT  * FROM $TABLE_LANGS"
        val c: Cursor = db.rawQuery(selectQuery, null)
        // Any error while mapping rows, such as a missing column making getColumnIndex return -1,
        // is swallowed, so the rows read so far are returned, possibly none.
        try {
            if (c.moveToFirst()) {
                do {
                    val lang = Language()
                    lang.id = c.getInt(c.getColumnIndex(KEY_LANG_ID))
                    lang.description = c.getString(c.getColumnIndex(KEY_LANG_DESC))
                    lang.locale = c.getString(c.getColumnIndex(KEY_LANG_LOCALE))

                    langList.add(lang)
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
        }
        // The next read reopens the file.
        c.close()
        db.close()
        return langList
    }

    fun readCurrencies(): ArrayList<Currency> {
        val db = openDatabase()
        val cursList: ArrayList<Currency> = ArrayList()
        val selectQuery = "SELECT  * FROM $TABLE_CURS"
        val c: Cursor = db.rawQuery(selectQuery, null)
        try {
            if (c.moveToFirst()) {
                do {
                    val cur = Currency()
                    cur.id = c.getInt(c.getColumnIndex(KEY_CUR_ID))
                    cur.symbol = c.getString(c.getColumnIndex(KEY_CUR_SYMBOL))
                    cur.description = c.getString(c.getColumnIndex(KEY_CUR_DESC))
                    cur.code = c.getString(c.getColumnIndex(KEY_CUR_CODE))

                    cursList.add(cur)
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
        }
        c.close()
        db.close()
        return cursList
    }

    fun readDateTypes(): ArrayList<DateType> {
        val db = openDatabase()
        val dateList: ArrayList<DateType> = ArrayList()
        val selectQuery = "SELECT  * FROM $TABLE_DATES"
        val c: Cursor = db.rawQuery(selectQuery, null)
        try {
            if (c.moveToFirst()) {
                do {
                    val date = DateType()
                    date.id = c.getInt(c.getColumnIndex(KEY_DATE_ID))
                    date.description = c.getString(c.getColumnIndex(KEY_DATE_STRING))
                    dateList.add(date)
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
        }
        c.close()
        db.close()
        return dateList
    }

    fun readSymbol(curID: Int): String {
        var symbol: String? = null
        val db = openDatabase()
        // If no row has this key, symbol stays null and the final !! throws NullPointerException
        // after the database is closed.
        val selectQuery = "SELECT  * FROM $TABLE_CURS WHERE $KEY_CUR_ID =$curID LIMIT 1"
        val c: Cursor = db.rawQuery(selectQuery, null)
        try {
            if (c.moveToFirst()) {
                symbol = c.getString(c.getColumnIndex(KEY_CUR_SYMBOL))
            }
        } catch (e: Exception) {
        }
        c.close()
        db.close()
        return symbol!!
    }

    /**
     * Builds a label of code, description and symbol: a row with code USD, description Dollar and
     * symbol $ gives "USD, Dollar $". With no match nothing throws and each null is interpolated,
     * giving "null, null null".
     */
    fun readCurrencyCodeAndSymbol(curID: Int): String {
        var code: String? = null
        var symbol: String? = null
        var desc: String? = null
        val db = openDatabase()
        val selectQuery = "SELECT * FROM $TABLE_CURS WHERE $KEY_CUR_ID =$curID LIMIT 1"
        val c: Cursor = db.rawQuery(selectQuery, null)
        try {
            if (c.moveToFirst()) {
                code = c.getString(c.getColumnIndex(KEY_CUR_CODE))
                desc = c.getString(c.getColumnIndex(KEY_CUR_DESC))
                symbol = c.getString(c.getColumnIndex(KEY_CUR_SYMBOL))
            }
        } catch (e: Exception) { }
        c.close()
        db.close()
        return "$code, $desc $symbol"
    }

    /**
     * Returns the ID of the row whose ID equals langIndex, so a match gives back langIndex itself;
     * with no match the !! throws NullPointerException.
     */
    fun readLanguage(langIndex: Int): Int {
        var langId: Int? = null
        val db = openDatabase()
        val selectQuery = "SELECT * FROM $TABLE_LANGS WHERE $KEY_LANG_ID =$langIndex LIMIT 1"
        val c: Cursor = db.rawQuery(selectQuery, null)
        try {
            if (c.moveToFirst()) {
                langId = c.getInt(c.getColumnIndex(KEY_LANG_ID))
            }
        } catch (e: Exception) {
        }
        c.close()
        db.close()
        return langId!!
    }
    /**
     * Same lookup on the date-type table: returns id when that row exists and throws when it does
     * not.
     */
    fun readDateType(id: Int): Int {
        var dateId: Int? = null
        val db = openDatabase()
        val selectQuery = "SELECT * FROM $TABLE_DATES WHERE $KEY_DATE_ID =$id LIMIT 1"
        val c: Cursor = db.rawQuery(selectQuery, null)
        try {
            if (c.moveToFirst()) {
                dateId = c.getInt(c.getColumnIndex(KEY_DATE_ID))
            }
        } catch (e: Exception) {
        }
        c.close()
        db.close()
        return dateId!!
    }
}
