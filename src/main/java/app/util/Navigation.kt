/*
 * Navigation and screen helpers: starting the main, search and browser screens, WebView setup,
 * screen logging, session refresh, and a date picker that turns the chosen day into a
 * LocalizedDate. Each is a single call on the context, fragment, view or activity it takes.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.login.AlbeTiaDialog
import app.util.date.LocalizedDate
import com.mirovel.android.phillipcapital.modules.main.MainActivity
import com.mirovel.android.phillipcapital.modules.symbolsearch.GlobalSymbolSearchActivity
import logging.Logger
import session.Session
import java.util.Calendar

fun Context.startMainActivity() = MainActivity.start(this)

/** The login dialog opens on the home screen; any other screen leaves for home first. */
fun FragmentActivity.openLoginScreen() =
    if (this is MainActivity) AlbeTiaDialog().show(supportFragmentManager, "LoginDialogFragment") else startMainActivity()

/**
 * With no app to handle the link, startActivity throws ActivityNotFoundException.
 */
fun Context.openLink(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Fragment.openSearch() = startActivity(Intent(requireContext(), GlobalSymbolSearchActivity::class.java))

/**
 * Turns on JavaScript and DOM storage; wide viewport together with overview mode makes pages
 * honour their viewport tag and open zoomed out to the screen width.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.setupWebView() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
}

/**
 * The logged name is the activity's simple class name, e.g. "MainActivity".
 */
fun trackVisibility(activity: Activity) = Logger.logScreen(activity.javaClass.simpleName)

/** Counts as user interaction, so the trade session timeout starts again. */
fun refreshSession() = Session.create().recordInteraction()

/**
 * Dates before [startDate] cannot be picked; the picked day reaches [onSelected] at midnight.
 */
fun Context.showDatePicker(
    selectedDate: LocalizedDate,
    startDate: LocalizedDate,
    onSelected: (LocalizedDate) -> Unit
) {
    // The dialog opens on the day of selectedDate, read in the device's default time zone.
    val calendar = Calendar.getInstance().apply { timeInMillis = selectedDate.toEpochMillis() }
    // The picker counts months from 0, so 1 is added: choosing 5 March reports month 2 and builds
    // LocalizedDate(year, 3, 5, 0, 0, 0, 0).
    DatePickerDialog(this, { _, year, month, day ->
        onSelected(LocalizedDate(year, month + 1, day, 0, 0, 0, 0))
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
        datePicker.minDate = startDate.toEpochMillis()
    }.show()
}
