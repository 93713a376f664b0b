/*
 * Application subclass that keeps one GoogleAnalytics instance and one Tracker in companion state
 * shared by all callers. onCreate must run before getDefaultTracker, whose first call builds the
 * tracker from R.xml.global_tracker and caches it for later calls.
 */
package com.quanenor.fast.invoice.utils

import android.app.Application
import com.quanenor.fast.invoice.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

class analyticsHelper : Application() {
    companion object {
        private var sAnalytics: GoogleAnalytics? = null
        private var sTracker: Tracker? = null
    }
    @Synchronized
    fun getDefaultTracker(): Tracker {
        if (sTracker == null) sTracker = sAnalytics!!.newTracker(R.xml.global_tracker)
        return sTracker!!
    }
    override fun onCreate() {
        super.onCreate()
        sAnalytics = GoogleAnalytics.getInstance(this)

    }
}
