/*
 * Builds a settings list from stored choices and saves new ones. onCreate reads integer ids and a
 * locale code from the "PREFS" shared preferences, resolves them through dbTemplateData into
 * display text, and shows three Feedback rows in rvSettings. Tapping a row opens a dialog whose
 * RecyclerView lists the options from the database. A choice writes its id back to the same
 * preferences; the language choice also changes the locale. updateUI then relaunches activityMain
 * and finishes this screen. When a key is missing, the preference getters fall back to 0 or "en".
 */
package com.quanenor.fast.invoice.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.quanenor.fast.invoice.R
import com.quanenor.fast.invoice.adapters.adapterFeedback
import com.quanenor.fast.invoice.adapters.adapterSettingsCurrencySelect
import com.quanenor.fast.invoice.adapters.adapterSettingsDateTypeSelect
import com.quanenor.fast.invoice.adapters.adapterSettingsLanguageSelect
import com.quanenor.fast.invoice.model.Currency
import com.quanenor.fast.invoice.model.DateType
import com.quanenor.fast.invoice.model.Feedback
import com.quanenor.fast.invoice.model.Language
import com.quanenor.fast.invoice.utils.dbHandler
import com.quanenor.fast.invoice.utils.dbTemplateData
import kotlinx.android.synthetic.main.activity_settings.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * This settings screen lists the current language, currency and date format. Picking a new value
 * saves it to the "PREFS" shared preferences and restarts the main screen.
 */
class activitySettings : AppCompatActivity() {

    /**
     * Holds the position that readLanguage returns for the stored language id and indexes
     * languagesList in onCreate; it must be non-null there, or the !! throws.
     */
    private var languageIndex: Int? = null
    private var languagesList = ArrayList<Language>()
    private var currenciesList = ArrayList<Currency>()
    private var dateTypesList = ArrayList<DateType>()
    private lateinit var dbTemplateData: dbTemplateData
    private lateinit var dbHandler: dbHandler
    private var dateTypeIndex: Int? = null
    /**
     * Placeholder pattern; onCreate replaces it with the description of the stored date type.
     */
    private var simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private lateinit var settingsList: ArrayList<Feedback>

    private lateinit var adapter: adapterFeedback
    private lateinit var curSymbol: String

    /**
     * Given to adapterFeedback in onCreate as the row click callback.
     */
    private fun feedItemClicked(feed: Feedback) {

        // These ids match the three Feedback rows built in onCreate. Any other id does nothing.
        when (feed.id) {

            1 -> showPopupLanguages()
            2 -> showPopupCurrencies()
            3 -> showPopupDateTypes()

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = resources.getString(R.string.activitySettings)
        dbHandler = dbHandler(this)
        dbTemplateData = dbTemplateData(this)
        // With nothing stored, getPref returns 0, so readLanguage is asked for id 0.
        languageIndex = dbTemplateData.readLanguage(getPref("PREFS","SEL_LANG_INT"))
        languagesList = dbTemplateData.readLanguages()
        // Runs before setContentView so the inflated layout and later string lookups use the
        // stored language; it also writes the same two values back to preferences.
        selectLanguageLocale(getPref("PREFS","SEL_LANG_INT"),getPrefStr("PREFS","SEL_LANG_LOC"))
        setContentView(R.layout.activity_settings)
        title = resources.getString(R.string.activitySettings)

        settingsList = ArrayList()
        dateTypesList = ArrayList()
        currenciesList = ArrayList()
        dateTypesList = dbTemplateData.readDateTypes()
        currenciesList = dbTemplateData.readCurrencies()
        curSymbol = dbTemplateData.readCurrencyCodeAndSymbol(getPref("PREFS","SEC_CUR"))
        dateTypeIndex = dbTemplateData.readDateType(getPref("PREFS","SEL_DATE"))

        val sel_date = dateTypesList[getPref("PREFS","SEL_DATE")].description
        simpleDateFormat = SimpleDateFormat(sel_date, Locale.getDefault())

        // Row ids 1, 2 and 3 must match the when branches in feedItemClicked, or taps on a row do
        // nothing.
        settingsList.add(Feedback(1,resources.getString(R.string.selectLanguage),languagesList[languageIndex!!].description.toString()))
        settingsList.add(Feedback(2,resources.getString(R.string.selectCurrency),curSymbol))
        settingsList.add(Feedback(3,resources.getString(R.string.selectDateType),sel_date.toString()))

        adapter = adapterFeedback( settingsList,{feed: Feedback -> feedItemClicked(feed)})
        rvSettings.adapter = adapter
        rvSettings.layoutManager = LinearLayoutManager(this)

    }

    private fun showPopupLanguages() {
        val builder = AlertDialog.Builder(this)
        val popupView = layoutInflater.inflate(R.layout.popup_select_language_row, null)
        builder.setView(popupView)
        val dialog = builder.create()
        val rv = popupView.findViewById<RecyclerView>(R.id.rvSelectLanguage)
        rv.layoutManager = LinearLayoutManager(this)
        // Saves and applies the picked locale first, then starts activityMain, then dismisses;
        // lang.id and lang.locale must be non-null.
        rv.adapter = adapterSettingsLanguageSelect(languagesList,{lang:Language -> selectLanguageLocale(lang.id!!,lang.locale!!);updateUI();dialog.dismiss()})
        dialog.show()
    }

    private fun showPopupCurrencies() {
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        val popupView = layoutInflater.inflate(R.layout.popup_select_currency_row, null)
        builder.setView(popupView)
        val dialog = builder.create()
        val rv = popupView.findViewById<RecyclerView>(R.id.rvSelectCurrency)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapterSettingsCurrencySelect(currenciesList,{cur:Currency -> selectCur(cur);dialog.dismiss()})
        dialog.show()
    }

    private fun showPopupDateTypes() {
        val builder = AlertDialog.Builder(this)
        val popupView = layoutInflater.inflate(R.layout.popup_select_date_row, null)
        builder.setView(popupView)
        val dialog = builder.create()
        val rv = popupView.findViewById<RecyclerView>(R.id.rvSelectDateType)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapterSettingsDateTypeSelect(dateTypesList,{date:DateType -> selectDateType(date);dialog.dismiss()})
        dialog.show()
    }

    /**
     * Locale.setDefault changes the default for the whole process, and updateConfiguration makes
     * baseContext resources resolve strings in that language; for example, "en" becomes
     * Locale("en").
     */
    private fun selectLanguageLocale(langIndex:Int, localeCode:String)
    {
        //save and apply the selected language
        this.setPref("PREFS", "SEL_LANG_INT", langIndex)
        this.setPrefStr("PREFS", "SEL_LANG_LOC", localeCode)
        val locale = Locale(localeCode)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    /**
     * Starting a new activityMain lets it rebuild with the new preferences; finish removes this
     * screen from the back stack.
     */
    private fun updateUI()
    {
        val intent = Intent(this, activityMain::class.java)
        startActivity(intent)
        this.finish()
    }

    /**
     * Stores the currency id, reads the code and symbol back into curSymbol, then leaves through
     * updateUI.
     */
    private fun selectCur(cur:Currency){
        this.setPref("PREFS", "SEC_CUR", cur.id!!)
        curSymbol = dbTemplateData.readCurrencyCodeAndSymbol(this.getPref("PREFS", "SEC_CUR"))
        updateUI()
    }

    private fun selectDateType(date:DateType){
        this.setPref("PREFS", "SEL_DATE", date.id!!)
        dateTypeIndex = dbTemplateData.readDateType(this.getPref("PREFS","SEL_DATE"))
        updateUI()
    }

    private fun setPref(preferenceName:String, key:String, value:Int)
    {
        val preferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun setPrefStr(preferenceName:String, key:String, value:String)
    {
        val preferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Gives "en" when the key has never been written, so the first launch uses that locale code.
     */
    private fun getPrefStr(preferenceName:String, key:String):String
    {
        val preferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        return if (preferences.contains(key)) {
            preferences.getString(key, "en")
        } else { "en" }
    }

    /**
     * Gives 0 for an absent key, which callers then use as an id or list position.
     */
    private fun getPref(preferenceName:String, key:String):Int
    {
        val preferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        return if (preferences.contains(key)) {
            preferences.getInt(key, 0)
        } else { 0 }
    }

}
