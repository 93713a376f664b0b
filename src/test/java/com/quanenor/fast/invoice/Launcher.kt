package com.quanenor.fast.invoice

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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

/** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
fun settle(drawer: DrawerLayout) = repeat(50) {
    drawer.computeScroll()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

fun navigate(editor: Activity, item: Int) {
    val drawer = editor.findViewById<DrawerLayout>(R.id.drawer_layout)
    drawer.openDrawer(GravityCompat.START)
    settle(drawer)
    editor.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
    settle(drawer)
}

/** Picks a day in the editor's date picker and gives what the date field then shows. */
fun pickDate(editor: Activity, year: Int, month: Int, day: Int): String {
    editor.findViewById<View>(R.id.invoiceDate).performClick()
    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
    picker.updateDate(year, month, day)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    return editor.text(R.id.invoiceDate)
}

/** The title the screen shows: its action bar's, or the activity's own. */
fun title(activity: Activity): CharSequence? = (activity as? AppCompatActivity)?.supportActionBar?.title ?: activity.title

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Dialog.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}
