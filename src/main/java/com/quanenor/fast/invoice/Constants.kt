/*
 * Holds the app-wide constants: the database name and version, the preference keys for the user
 * profile and for the preselected language, date type and currency, and the table and column names
 * for company records.
 */
package com.quanenor.fast.invoice

//// ---- BASIC APP DATA ---- /////
const val DATABASE_VERSION = 1
const val DATABASE_NAME = "fast.invoice"

//// ---- CONSTANTS ---- /////
const val PREF_USER_COMPANY = "USER_COMPANY"
const val PREF_USER_NAME = "USER_NAME"
const val PREF_USER_ADDRESS = "USER_ADDRESS"
const val PREF_USER_VAT = "USER_VAT"
const val PREF_USER_TAX_OFFICE = "USER_TAXOFFICE"
const val PREF_USER_PHONE = "USER_PHONE"
/**
 * Language preselection uses two keys, one named for a locale and one for an integer.
 */
const val PREF_PRESEL_LANG_LOCALE = "SEL_LANG_LOC"
const val PREF_PRESEL_LANG_INT = "SEL_LANG_INT"
const val PREF_PRESEL_DATE_TYPE = "SEL_DATE"
const val PREF_PRESEL_CUR = "SEC_CUR"
const val PREFS = "PREFS"

// <editor-fold desc="DATABASE">
// ---- BASIC COMPANY DATA ---- /////
const val TABLE_COMPANIES = "TABLE_COMPANIES"
const val KEY_COMPANY_ID = "COMP_ID"
const val KEY_COMPANY_BRAND = "COMP_BRAND"
const val KEY_COMPANY_ADDRESS = "COMP_ADDRESS"
const val KEY_COMPANY_VAT = "COMP_VAT"
const val KEY_COMPANY_TITLE = "COMP_TITLE"
const val KEY_COMPANY_TAXOFFICE = "COMP_TAX_OFFICE"
// </editor-fold>
