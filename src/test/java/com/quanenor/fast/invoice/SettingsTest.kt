/*
 * Exercises the settings screen reached from the editor's drawer, along with the template database
 * that supplies its choices. A choice is made by tapping a settings row and then a row in the
 * popup it opens. The app then starts a new editor, which follow() brings up so the change can be
 * checked there. Stored values are read back from the PREFS shared preferences, and the database
 * tests also require every read to leave no connection open.
 */
package com.quanenor.fast.invoice

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDebug
import com.quanenor.fast.invoice.utils.dbTemplateData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Defaults to a freshly launched editor, but can take one restarted by an earlier choice, so a
     * second change can be made from it.
     */
    private fun openSettings(editor: Activity = launch()): Activity {
        navigate(editor, R.id.navigation_settings)
        return follow(editor)
    }

    /** Taps a settings row, then a choice in its popup, and gives the editor that restarts. */
    private fun choose(settings: Activity, row: Int, list: Int, choice: Int): Activity {
        // Both lists are read through rows(), which idles first so the popup's rows exist before
        // one is clicked.
        rows(settings.findViewById(R.id.rvSettings))[row].performClick()
        rows(ShadowDialog.getLatestDialog().findViewById(list))[choice].performClick()
        idle()
        return follow(settings)
    }

    private fun prefs(activity: Activity) = activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE)

    @Test
    fun listsTheCurrentLanguageCurrencyAndDateFormat() {
        val settings = openSettings()
        assertEquals("Settings", settings.title)
        assertEquals(listOf("Language English", "Currency EUR, Euro €", "Date format dd/MM/yyyy"),
            rows(settings.findViewById(R.id.rvSettings)).map { it.text(R.id.title) + " " + it.text(R.id.subtitle) })
    }

    @Test
    fun aChosenLanguageRestartsTheEditorInIt() {
        val settings = openSettings()
        val greek = choose(settings, 0, R.id.rvSelectLanguage, 1)
        // Choice 1 is stored both as its index and as the locale code el, and the restarted
        // editor's title is in that locale; choosing 0 again brings back the English title.
        assertEquals(1, prefs(settings).getInt("SEL_LANG_INT", -1))
        assertEquals("el", prefs(settings).getString("SEL_LANG_LOC", null))
        assertEquals("Τιμολόγιο", title(greek))
        assertEquals("Invoice", title(choose(openSettings(greek), 0, R.id.rvSelectLanguage, 0)))
    }

    @Test
    fun aChosenCurrencyRestartsTheEditorWithItsSymbol() {
        val settings = openSettings()
        rows(settings.findViewById(R.id.rvSettings))[1].performClick()
        val choices = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rvSelectCurrency))
        assertEquals("USD, US Dollar $", choices[1].text(R.id.textViewPopup))
        choices[1].performClick()
        idle()
        val editor = follow(settings)
        assertEquals(1, prefs(settings).getInt("SEC_CUR", -1))
        // Choice 1 is stored under SEC_CUR, and the restarted editor shows its zero total with the
        // dollar sign.
        assertEquals("0$", editor.text(R.id.textViewTotal))
    }

    @Test
    fun aChosenDateFormatIsWhatThePickerWrites() {
        val settings = openSettings()
        val editor = choose(settings, 2, R.id.rvSelectDateType, 2)
        assertEquals(2, prefs(settings).getInt("SEL_DATE", -1))
        // Format 2 is yyyy-MM-dd, so the picker now writes the year first.
        assertEquals("2026-01-05", pickDate(editor, 2026, 0, 5))
    }

    @Test
    fun templateListsKeepTheirOrderWithPositionsAsIds() {
        val template = dbTemplateData(RuntimeEnvironment.getApplication())
        assertEquals(listOf(0 to "en", 1 to "el"), template.readLanguages().map { it.id to it.locale })
        assertEquals(listOf(0 to "EUR", 1 to "USD", 2 to "GBP"), template.readCurrencies().map { it.id to it.code })
        assertEquals(listOf(0 to "dd/MM/yyyy", 1 to "MM/dd/yyyy", 2 to "yyyy-MM-dd"),
            template.readDateTypes().map { it.id to it.description })
        // For ids 1 and 2, readLanguage and readDateType give back those same numbers.
        assertEquals(listOf(1, 2), listOf(template.readLanguage(1), template.readDateType(2)))
        assertFalse(templateStillOpen())
    }

    @Test
    fun currencyReadsForAKnownAndAnUnknownId() {
        val template = dbTemplateData(RuntimeEnvironment.getApplication())
        assertEquals("£", template.readSymbol(2))
        // Id 9 has no row, so readSymbol throws NullPointerException, while
        // readCurrencyCodeAndSymbol joins the missing code, name and symbol as the text null.
        assertThrows(NullPointerException::class.java) { template.readSymbol(9) }
        assertEquals("GBP, British Pound £", template.readCurrencyCodeAndSymbol(2))
        assertEquals("null, null null", template.readCurrencyCodeAndSymbol(9))
        assertFalse(templateStillOpen())
    }

    /** Whether a connection to the template database is still open: the reads are to close theirs. */
    private fun templateStillOpen(): Boolean {
        val open = StringBuilder()
        // dump writes a report on the process's open databases into the builder line by line. The
        // template database's name appearing anywhere in it counts as still open.
        SQLiteDebug.dump({ open.appendLine(it) }, arrayOf())
        return open.contains(dbTemplateData.DATABASE_NAME)
    }
}
