/*
 * Checks that the application, cast to analyticsHelper, returns the very same tracker object on
 * repeated getDefaultTracker calls, so it keeps one tracker.
 */
package com.quanenor.fast.invoice

import com.quanenor.fast.invoice.utils.analyticsHelper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun theApplicationGivesOneTracker() {
        val app = RuntimeEnvironment.getApplication() as analyticsHelper
        assertSame(app.getDefaultTracker(), app.getDefaultTracker())
    }
}
