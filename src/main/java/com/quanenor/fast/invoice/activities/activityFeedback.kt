/*
 * Shows a fixed list of five feedback options in a RecyclerView and turns a tap into an outgoing
 * action. onCreate builds the Feedback items and hands them to adapterFeedback along with a
 * callback. That callback routes each tap through feedbackItemClicked, which picks a handler by
 * the item's id. Four handlers open a mail chooser with a preset recipient and a subject taken
 * from the tapped option's subtitle string. The fifth opens the app's store listing.
 */
package com.quanenor.fast.invoice.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.quanenor.fast.invoice.R
import com.quanenor.fast.invoice.adapters.adapterFeedback
import com.quanenor.fast.invoice.model.Feedback

class activityFeedback : AppCompatActivity() {

    /**
     * Built once in onCreate and passed by reference to the adapter; nothing changes it after
     * that.
     */
    private var feedsListItems: ArrayList<Feedback>? = null
    private var adapter: adapterFeedback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        title = resources.getString(R.string.activityFeedback)

        //GENERATE ARRAYLIST OF FEEDBACK ITEMS
        feedsListItems = ArrayList()
        // The first argument is the id that feedbackItemClicked dispatches on, and the order of
        // these adds sets the list order.
        feedsListItems!!.add(Feedback(1, resources.getString(R.string.feedChangesTitle), resources.getString(R.string.feedChangesSubtitle)))
        feedsListItems!!.add(Feedback(2, resources.getString(R.string.feedProblem), resources.getString(R.string.feedProblemSubtitle)))
        feedsListItems!!.add(Feedback(3, resources.getString(R.string.feedAddition), resources.getString(R.string.feedAdditionSubtitle)))
        feedsListItems!!.add(Feedback(4, resources.getString(R.string.feedCommentsTitle), resources.getString(R.string.feedCommentsSubtitle)))
        feedsListItems!!.add(Feedback(5, resources.getString(R.string.feedRateTitle), resources.getString(R.string.feedRateSubtitle)))

        // The lambda is the adapter's click callback; it hands the tapped Feedback back here so
        // all dispatch stays in this activity.
        adapter = adapterFeedback(feedsListItems!!, {feedOnclick -> feedbackItemClicked(feedOnclick)})

        // Both lookups find the same view; the RecyclerView needs the layout manager before it can
        // lay out and show any rows.
        findViewById<RecyclerView>(R.id.rvFeedback).adapter = adapter
        findViewById<RecyclerView>(R.id.rvFeedback).layoutManager = LinearLayoutManager(this)
    }

    private fun feedbackItemClicked(feedItem: Feedback) {
        // An id with no branch falls through and the tap does nothing, so a new list item also
        // needs a matching branch here.
        when (feedItem.id) {
            1 -> {
                sendSuggestions()
            }
            2 -> {
                sendProblems()
            }
            3 -> {
                suggestMissing()
            }
            4 -> {
                sendOpinion()
            }
            5 -> {
                openPlaystore()
            }
        }
    }

    private fun openPlaystore() {
        val appPackageName = packageName // getPackageName() from Context or Activity object
        // The first intent targets an installed store app; if no activity handles it, the catch
        // sends the same package id to the store's web page instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    private fun sendSuggestions() {
        val subject = resources.getString(R.string.feedChangesSubtitle)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // This MIME type lets the chooser offer apps that handle mail messages, and createChooser
        // shows the picker each time rather than a saved default.
        intent.type = "message/rfc822"
        startActivity(Intent.createChooser(intent, resources.getString(R.string.feedSendMail)))
    }

    /**
     * Works the same as sendSuggestions and differs only in the subject string.
     */
    private fun suggestMissing() {
        val subject = resources.getString(R.string.feedAdditionSubtitle)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "message/rfc822"
        startActivity(Intent.createChooser(intent, resources.getString(R.string.feedSendMail)))
    }

    private fun sendProblems() {
        val subject = resources.getString(R.string.feedProblemSubtitle)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "message/rfc822"
        startActivity(Intent.createChooser(intent, resources.getString(R.string.feedSendMail)))
    }

    private fun sendOpinion() {
        val subject = resources.getString(R.string.feedCommentsSubtitle)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "message/rfc822"
        startActivity(Intent.createChooser(intent, resources.getString(R.string.feedSendMail)))
    }
}
