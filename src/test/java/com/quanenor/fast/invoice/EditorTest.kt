/*
 * Drives the invoice editor through its own widgets as a user would and reads back what it shows.
 * Each test launches a fresh editor. Products are added through the add button's dialog in
 * addProduct, and edits or removals go through the dialog that tapping a row opens. Dialogs are
 * fetched as the latest one shown, so each is read right after the click that opened it. Amounts
 * are compared as the formatted net, VAT and total strings, currency sign included.
 */
package com.quanenor.fast.invoice

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.support.design.widget.TextInputLayout
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import com.quanenor.fast.invoice.activities.activityFeedback
import com.quanenor.fast.invoice.activities.activityMain
import com.quanenor.fast.invoice.activities.activitySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class EditorTest {

    /**
     * Reads the summary fields in a fixed order, net, VAT, total, so they compare as one list.
     */
    private fun totals(editor: Activity) =
        listOf(R.id.textViewNet, R.id.textViewVat, R.id.textViewTotal).map { editor.text(it) }

    private fun products(editor: Activity) = rows(editor.findViewById<RecyclerView>(R.id.rvProducts))

    /**
     * Fills the create dialog and confirms it, always with the description Peaches. The seek bars
     * take whole percents. click idles afterwards, so the list and totals are updated before the
     * caller reads them.
     */
    private fun addProduct(editor: Activity, units: String, price: String, vat: Int, discount: Int) {
        editor.findViewById<View>(R.id.fabAddProduct).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.type(R.id.textCreateProductDescription, "Peaches")
        dialog.type(R.id.textCreateProductUnits, units)
        dialog.type(R.id.textCreateProductValue, price)
        dialog.findViewById<SeekBar>(R.id.seekBarCreateProduct).progress = vat
        dialog.findViewById<SeekBar>(R.id.seekBarCreateDiscountProduct).progress = discount
        dialog.click(R.id.buttonCreateProductConfirm)
    }

    @Test
    fun startsAsAnEmptyInvoiceInEuro() {
        val editor = launch()
        assertTrue(editor is activityMain)
        assertEquals("Invoice", title(editor))
        assertEquals(0, products(editor).size)
        // The euro sign is the default currency and is shown even on zero amounts.
        assertEquals(listOf("0€", "0€", "0€"), totals(editor))
    }

    @Test
    fun addTakesTheDiscountBeforeTheVat() {
        val editor = launch()
        // Three units at 2 give 6, and the 10% discount takes that to 5.4. VAT of 24% on 5.4 is
        // 1.296, which the totals show as 1.3, with a total of 6.7; VAT on the undiscounted 6
        // would have been 1.44.
        addProduct(editor, "3", "2", 24, 10)
        assertEquals("VAT 24%", ShadowAlertDialog.getLatestAlertDialog()
            .findViewById<TextInputLayout>(R.id.textProductCreateItemVatLabel).helperText)
        val row = products(editor).single()
        assertEquals(listOf("3", "Peaches", "VAT 24%", "Discount 10%", "2€", "5.4€"),
            listOf(R.id.units, R.id.textDesc, R.id.textVat, R.id.textDisc, R.id.value, R.id.net).map { row.text(it) })
        assertEquals(listOf("5.4€", "1.3€", "6.7€"), totals(editor))
        addProduct(editor, "1", "10", 0, 0)
        assertEquals(2, products(editor).size)
        // A second row of 1 at 10, with no VAT and no discount, adds only to the net: 5.4 + 10 =
        // 15.4, VAT stays 1.3, total 16.7.
        assertEquals(listOf("15.4€", "1.3€", "16.7€"), totals(editor))
    }

    @Test
    fun aPriceIsReadWithoutItsGroupingCommas() {
        val editor = launch()
        addProduct(editor, "1", "1,234.5", 0, 0)
        // The typed 1,234.5 is read as 1234.5 rather than cut at the comma, and the output puts
        // the grouping comma back.
        assertEquals(listOf("1,234.5€", "0€", "1,234.5€"), totals(editor))
    }

    @Test
    fun emptyOrNonPositiveUnitsAndPricesAreStoredAsZero() {
        val editor = launch()
        // The first row has empty units and price -5, the second units -1 and an empty price. Each
        // bad field becomes zero, so both rows net zero and their 24% VAT adds nothing.
        addProduct(editor, "", "-5", 24, 0)
        addProduct(editor, "-1", "", 24, 0)
        for (row in products(editor)) {
            assertEquals(listOf("0", "0€", "0€"), listOf(R.id.units, R.id.value, R.id.net).map { row.text(it) })
        }
        assertEquals(listOf("0€", "0€", "0€"), totals(editor))
    }

    @Test
    fun editingARowRecalculatesIt() {
        val editor = launch()
        addProduct(editor, "3", "2", 24, 10)
        products(editor)[0].performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The update dialog is prefilled from the stored row, and the price comes back as 2.0, not
        // as the typed 2.
        assertEquals(listOf("Peaches", "3", "2.0"),
            listOf(R.id.textUpdateProductDescription, R.id.textUpdateProductUnits, R.id.textUpdateProductValue).map { dialog.text(it) })
        assertEquals(24, dialog.findViewById<SeekBar>(R.id.seekBarUpdateProduct).progress)
        assertEquals(10, dialog.findViewById<SeekBar>(R.id.seekBarUpdateDiscountProduct).progress)
        // Units of 5 give 5 × 2 = 10, less 10% = 9, with VAT 2.16 and a total of 11.16, so the row
        // and totals are recalculated from the edited values.
        dialog.type(R.id.textUpdateProductUnits, "5")
        dialog.click(R.id.buttonUpdateProductConfirm)
        assertEquals("9€", products(editor)[0].text(R.id.net))
        assertEquals(listOf("9€", "2.16€", "11.16€"), totals(editor))
        products(editor)[0].performClick()
        val cleared = ShadowAlertDialog.getLatestAlertDialog()
        cleared.type(R.id.textUpdateProductUnits, "")
        cleared.type(R.id.textUpdateProductValue, "")
        cleared.click(R.id.buttonUpdateProductConfirm)
        assertEquals(listOf("0", "0€", "0€"), listOf(R.id.units, R.id.value, R.id.net).map { products(editor)[0].text(it) })
        assertEquals(listOf("0€", "0€", "0€"), totals(editor))
    }

    @Test
    fun deleteRemovesTheRow() {
        val editor = launch()
        addProduct(editor, "3", "2", 24, 10)
        addProduct(editor, "1", "10", 0, 0)
        products(editor)[0].performClick()
        // Removal goes through the same row dialog. Only the second product, 1 at 10 with no VAT,
        // is left, so VAT falls back to zero.
        ShadowAlertDialog.getLatestAlertDialog().click(R.id.buttonRemoveProductConfirm)
        assertEquals("10€", products(editor).single().text(R.id.net))
        assertEquals(listOf("10€", "0€", "10€"), totals(editor))
    }

    @Test
    fun thePickedDateShowsInTheStoredFormat() {
        val editor = launch()
        // Month 0 is the first month, because the date picker counts months from zero, and the
        // default format puts the two-digit day first.
        assertEquals("05/01/2026", pickDate(editor, 2026, 0, 5))
    }

    @Test
    fun bothNewInvoiceItemsClearTheCustomerAndProducts() {
        val editor = launch()
        val fields = listOf(R.id.invoiceBrand, R.id.invoiceVat, R.id.invoiceTaxOffice, R.id.invoiceAddress, R.id.invoiceCode)
        // Runs the same check twice, once for the options menu's clear action and once for the
        // drawer's new-invoice item, each a lambda called after fresh data is entered.
        for (clear in listOf({ shadowOf(editor).clickMenuItem(R.id.action_clear_invoice) }, { navigate(editor, R.id.navivation_new_invoice) })) {
            fields.forEach { editor.findViewById<EditText>(it).setText("x") }
            addProduct(editor, "3", "2", 24, 10)
            clear()
            assertEquals(listOf("", "", "", "", ""), fields.map { editor.text(it) })
            assertEquals(0, products(editor).size)
            assertEquals(listOf("0€", "0€", "0€"), totals(editor))
        }
    }

    @Test
    fun theProfileIsStoredAndShownAgain() {
        val editor = launch()
        val fields = listOf(R.id.textUserCompany, R.id.textUserCompanyName, R.id.textUserAddress,
            R.id.textUserVAT, R.id.textUserTaxOffice, R.id.textUserPhone)
        shadowOf(editor).clickMenuItem(R.id.action_profile)
        var dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(List(6) { "-" }, fields.map { dialog.text(it) })
        fields.forEachIndexed { i, id -> dialog.type(id, "v$i") }
        dialog.click(R.id.buttonUpdateUserDetails)
        // The field at index 5 is the phone, saved in the PREFS shared preferences under
        // USER_PHONE, so the dialog writes through to storage and not only to the screen.
        assertEquals("v5", editor.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("USER_PHONE", null))
        shadowOf(editor).clickMenuItem(R.id.action_profile)
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(List(6) { "v$it" }, fields.map { dialog.text(it) })
    }

    @Test
    fun shareSendsTheAppThroughAChooser() {
        val editor = launch()
        navigate(editor, R.id.navigation_share)
        val chooser = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Make your invoices fast"))
    }

    @Test
    fun theDrawerOpensTheOtherScreensAndBackClosesIt() {
        val editor = launch()
        val drawer = editor.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Each drawer item is checked by the class of the activity it asks to start. navigate()
        // opens the drawer first and settles it after the click.
        navigate(editor, R.id.navigation_send)
        assertEquals(activityFeedback::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        navigate(editor, R.id.navigation_settings)
        assertEquals(activitySettings::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        drawer.openDrawer(GravityCompat.START)
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back closes it instead of finishing the editor, which isFinishing
        // staying false confirms.
        editor.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(editor.isFinishing)
    }

    @Test
    fun draggingTheListHidesTheAddButtonUntilItIsIdle() {
        val editor = launch()
        val list = editor.findViewById<RecyclerView>(R.id.rvProducts)
        val fab = editor.findViewById<View>(R.id.fabAddProduct)
        val time = SystemClock.uptimeMillis()
        // A press at y 300 moved to y 100 within 10 ms drags the list by 200 pixels. idle() then
        // runs a second of queued work, so the button's change has happened before isShown is
        // read.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100f, 100f, 0))
        idle()
        assertFalse(fab.isShown)
        // Lifting the finger ends the drag, and once the list is idle again the add button shows.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, 100f, 100f, 0))
        idle()
        assertTrue(fab.isShown)
    }
}
