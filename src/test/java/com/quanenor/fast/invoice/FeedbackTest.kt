/*
 * Opens the feedback screen from the editor's drawer and checks its five rows and what tapping
 * each row starts. openFeedback takes the user's path: it launches the editor, chooses the
 * drawer's send item and follows the intent that was started. tap clicks a row and returns the
 * intent the screen then started, which Robolectric records instead of running.
 */
package com.quanenor.fast.invoice

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class FeedbackTest {

    private fun openFeedback(): Activity {
        val editor = launch()
        navigate(editor, R.id.navigation_send)
        return follow(editor)
    }

    private fun tap(feedback: Activity, row: Int): Intent {
        rows(feedback.findViewById<RecyclerView>(R.id.rvFeedback))[row].performClick()
        return shadowOf(feedback).nextStartedActivity
    }

    @Test
    fun listsTheFiveRows() {
        val feedback = openFeedback()
        assertEquals("Feedback", feedback.title)
        assertEquals(listOf("Suggest changes", "Report a problem", "Suggest a feature", "Comments", "Rate the app"),
            rows(feedback.findViewById(R.id.rvFeedback)).map { it.text(R.id.title) })
        assertEquals("Rate it in the store", rows(feedback.findViewById(R.id.rvFeedback))[4].text(R.id.subtitle))
    }

    @Test
    fun aMailRowSendsItsSubjectThroughAChooser() {
        // Row 1 is a mail row. Its send intent, typed as a mail message with one fixed recipient
        // and the row's subject, is wrapped in a titled chooser.
        val chooser = tap(openFeedback(), 1)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Send mail with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("contact@support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Something does not work", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theRateRowOpensTheStoreOrElseItsWebPage() {
        val feedback = openFeedback()
        // By default Robolectric accepts any started intent without resolving it, so the store's
        // market link is what the row tries first.
        assertEquals("market://details?id=com.quanenor.fast.invoice", tap(feedback, 4).dataString)

        // Without a store app only a browser answers, for https links.
        shadowOf(feedback.application).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(feedback.packageManager).addActivityIfNotPresent(browser)
        shadowOf(feedback.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        // With activity checking on, the market intent finds no handler, so the row falls back to
        // the app's https page, which the registered browser accepts.
        assertEquals("https://play.google.com/store/apps/details?id=com.quanenor.fast.invoice", tap(feedback, 4).dataString)
    }
}
