package com.quanenor.fast.invoice

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a launcher does: the package manager's launch intent picks the activity. */
fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

/** Starts the activity that [from] asked for last, through its whole start-up. */
fun follow(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

@Suppress("UNCHECKED_CAST")
private fun start(intent: android.content.Intent): Activity {
    val activity = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(activity, intent).setup().visible().get().also { idle() }
}

/** Runs what is due on the main thread, animations and layout included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** The rows that a list shows, once laid out. */
fun rows(list: RecyclerView): List<View> {
    idle()
    return (0 until list.childCount).map { list.getChildAt(it) }
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Dialog.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}
