/*
 * Opens or creates the app's "fast.invoice" SQLite database, which holds one table,
 * TABLE_COMPANIES, keyed by integer COMP_ID with text columns for brand, address, VAT and tax
 * office.
 */
package com.quanenor.fast.invoice.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.quanenor.fast.invoice.DATABASE_VERSION

/**
 * Bumping DATABASE_VERSION from 1 runs onUpgrade.
 */
class dbHandler(context: Context) : SQLiteOpenHelper(context, "fast.invoice", null, DATABASE_VERSION){

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE TABLE_COMPANIES(COMP_ID INTEGER PRIMARY KEY,COMP_BRAND TEXT,COMP_ADDRESS TEXT,COMP_VAT TEXT,COMP_TAX_OFFICE TEXT);")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // All saved company rows are discarded; onCreate then rebuilds the table empty.
        db?.execSQL("DROP TABLE IF EXISTS TABLE_COMPANIES")
        onCreate(db)
    }

}
