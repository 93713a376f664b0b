/*
 * Runs a single-screen invoice editor that keeps a list of product lines in memory, shows them in
 * a RecyclerView and keeps running totals in a header box. onCreate must run first: it applies the
 * saved language, reads the currency symbol and date pattern from dbTemplateData using
 * SharedPreferences indexes, and creates productsList and adapterProducts, which every other
 * method dereferences with !!. The add and edit dialogs compute each line's net, VAT and gross,
 * change productsList, then call updateHeaderBox to re-sum all lines. The options menu and
 * navigation drawer route to clearing the invoice, editing user details stored in
 * SharedPreferences, sharing, feedback and settings.
 */
package com.quanenor.fast.invoice.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.design.widget.TextInputLayout
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import com.quanenor.fast.invoice.R
import com.quanenor.fast.invoice.adapters.adapterInvoiceProducts
import com.quanenor.fast.invoice.model.DateType
import com.quanenor.fast.invoice.model.Product
import com.quanenor.fast.invoice.utils.dbTemplateData

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class activityMain : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Invoice totals, rebuilt from zero on every updateHeaderBox call rather than adjusted step by
     * step, so they cannot drift from productsList.
     */
    private var invoiceNet: Double? = null
    private var invoiceTax: Double? = null
    private var invoiceSum: Double? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var fabAddRecord: FloatingActionButton? = null
    private var adapterProducts: adapterInvoiceProducts? = null
    /**
     * Shared by the adapter and both dialogs; the adapter is built on this same list, so changes
     * here show up after a notify or updateAdapter call.
     */
    private var productsList: ArrayList<Product>? = null
    private var ab: ActionBar? = null
    private var dbTemplateHandler: dbTemplateData? = null
    private var datesList: ArrayList<DateType>? = null
    /**
     * Replaced in onCreate by the pattern the user selected; this value is only the starting
     * default.
     */
    private var simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Set only when a date is picked; it stays null until the user opens the picker and confirms.
     */
    private var invoiceDateMili: Long? = null
    /**
     * English locale fixes the decimal point as '.', whatever the default locale is; with 0 to 2
     * fraction digits, 27.0 prints as "27" and 33.486 as "33.49".
     */
    private val decFormat = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
    private var currency: String? = "€"
    /**
     * Holds the chosen invoice date; it starts at the current time, so the picker first opens on
     * today and later reopens on the last picked day.
     */
    private val invoiceCal = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView so that the inflated layout and the strings read below
        // use the saved language.
        selectLanguageLocale()
        setContentView(R.layout.activity_main)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val layout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val view = findViewById<NavigationView>(R.id.nav_view)
        val toggle = ActionBarDrawerToggle(this, layout, toolbar, R.string.navigation_open, R.string.navigation_close)
        layout.addDrawerListener(toggle)
        toggle.syncState()

        view.setNavigationItemSelectedListener(this)

        ab = supportActionBar
        ab!!.title = resources.getString(R.string.invoiceHeader)

        dbTemplateHandler = dbTemplateData(this)
        // SEC_CUR and SEL_DATE are indexes into template data; when absent, getPref returns 0, so
        // the first symbol and first date type are used. SEL_DATE must be a valid index into
        // datesList, or the lookup throws.
        currency = dbTemplateHandler!!.readSymbol(getPref("PREFS", "SEC_CUR"))
        datesList = dbTemplateHandler!!.readDateTypes()
        simpleDateFormat = SimpleDateFormat(datesList!![getPref("PREFS", "SEL_DATE")].description, Locale.getDefault())

        decFormat.maximumFractionDigits = 2
        decFormat.minimumFractionDigits = 0


        fabAddRecord = findViewById(R.id.fabAddProduct)

        layoutManager = LinearLayoutManager(this)
        productsList = ArrayList()
        findViewById<RecyclerView>(R.id.rvProducts).layoutManager = layoutManager
        // The currency is passed once here, so a change made in settings only takes effect when
        // this activity is created again.
        adapterProducts = adapterInvoiceProducts(productsList!!, currency!!) { product ->
            productClick(product)
        }
        findViewById<RecyclerView>(R.id.rvProducts).adapter = adapterProducts

        invoiceCal.timeInMillis = System.currentTimeMillis()

        fabAddRecord!!.setOnClickListener {
            addProduct()
        }

        // Hides the add button while the list moves, so it does not cover rows, and shows it again
        // once scrolling stops.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    fabAddRecord!!.hide()
                } else {
                    fabAddRecord!!.show()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        }

        // Clearing first leaves exactly one scroll listener on the list.
        findViewById<RecyclerView>(R.id.rvProducts).clearOnScrollListeners()
        findViewById<RecyclerView>(R.id.rvProducts).addOnScrollListener(scrollListener)

        val dateSetListener = object : DatePickerDialog.OnDateSetListener {

            // DatePicker months are zero-based, like Calendar.MONTH, so month passes through
            // unchanged; the time of day already in invoiceCal is kept.
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
                invoiceCal.set(Calendar.YEAR, year)
                invoiceCal.set(Calendar.MONTH, month)
                invoiceCal.set(Calendar.DAY_OF_MONTH, day)

                invoiceDateMili = invoiceCal.timeInMillis

                findViewById<EditText>(R.id.invoiceDate).setText(simpleDateFormat.format(invoiceDateMili))
            }
        }

        findViewById<EditText>(R.id.invoiceDate).setOnClickListener {
            DatePickerDialog(this@activityMain,
                    dateSetListener,

                    invoiceCal.get(Calendar.YEAR),
                    invoiceCal.get(Calendar.MONTH),
                    invoiceCal.get(Calendar.DAY_OF_MONTH)).show()
        }

        updateHeaderBox()

    }

    /**
     * Sets the window's soft input mode to always hidden, called after a dialog confirms.
     */
    private fun hideKeyboard() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) //hide keyboard
    }

    /**
     * Opens an edit dialog for one line, filled with its values. Confirming writes the fields back
     * into the matching entry of productsList and recomputes its amounts; delete removes it. Both
     * then refresh the totals.
     */
    @SuppressLint("InflateParams")
    private fun productClick(product: Product) {
        val mBuilder = AlertDialog.Builder(this)
        val popupView = layoutInflater.inflate(R.layout.popup_product_edit, null)

        val descView: EditText = popupView.findViewById(R.id.textUpdateProductDescription)
        val unitView: EditText = popupView.findViewById(R.id.textUpdateProductUnits)
        val valView: EditText = popupView.findViewById(R.id.textUpdateProductValue)
        val vatSeekBar: SeekBar = popupView.findViewById(R.id.seekBarUpdateProduct)
        val discSeekBar: SeekBar = popupView.findViewById(R.id.seekBarUpdateDiscountProduct)
        val vatLabel = popupView.findViewById<TextInputLayout>(R.id.textProductUpdateItemVatLabel)
        val discLabel = popupView.findViewById<TextInputLayout>(R.id.textProductUpdateItemDiscountLabel)

        val deleteBtn: Button = popupView.findViewById(R.id.buttonRemoveProductConfirm)
        val updateBtn: Button = popupView.findViewById(R.id.buttonUpdateProductConfirm)

        mBuilder.setView(popupView)
        val dialog = mBuilder.create()

        // These locals are captured by the seek bar listeners, which overwrite them as the bars
        // move; the update button reads their final values.
        var vatPerc: Int? = product.vatPercent
        var discPerc: Int? = product.discPercent

        vatLabel.helperText = resources.getString(R.string.productVat) + " " + vatPerc.toString() + "%"
        discLabel.helperText = resources.getString(R.string.productDiscount) + " " + discPerc.toString() + "%"

        descView.setText(product.desc)
        unitView.setText(product.units!!.toString())
        valView.setText(product.unitValue!!.toString())
        // The progress values are set before the listeners below are registered, which is why the
        // helper text is filled in by hand above.
        vatSeekBar.progress = product.vatPercent!!
        discSeekBar.progress = product.discPercent!!

        vatSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seek: SeekBar?) {}
            override fun onStartTrackingTouch(seek: SeekBar?) {}
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                vatPerc = progress
                vatLabel.helperText = resources.getString(R.string.productVat) + " " + vatPerc.toString() + "%"
            }
        })
        discSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seek: SeekBar?) {}
            override fun onStartTrackingTouch(seek: SeekBar?) {}
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                discPerc = progress
                discLabel.helperText = resources.getString(R.string.productDiscount) + " " + discPerc.toString() + "%"
            }
        })

        deleteBtn.setOnClickListener {

            // remove and indexOf match by equals, so the first matching entry in the list is the
            // one affected.
            productsList!!.remove(product)

            updateHeaderBox()
            // The whole list is redrawn because removal shifts the positions of the later rows.
            adapterProducts!!.notifyDataSetChanged()
            dialog.dismiss()
        }

        updateBtn.setOnClickListener {
            val index = productsList!!.indexOf(product)
            productsList!![index].desc = descView.text.toString()
            // A cleared field is stored as 0, as when adding. Commas are removed before parsing,
            // so grouped input such as "1,234.50" becomes 1234.5.
            productsList!![index].units = unitView.text.toString().toIntOrNull() ?: 0
            productsList!![index].unitValue = valView.text.toString().replace(",", "").toDoubleOrNull() ?: 0.0
            productsList!![index].vatPercent = vatPerc
            productsList!![index].discPercent = discPerc

            // Worked example: 3 units at 10.0 give net 30.0; a 10% discount is 3.0, leaving 27.0;
            // 24% VAT on that is 6.48, so the gross is 33.48. Discount is taken before VAT, so VAT
            // applies to the discounted amount.
            val net: Double = product.units!!.toDouble() * productsList!![index].unitValue!!

            val discount: Double = (discPerc!!.toDouble() * net) / 100.0
            productsList!![index].discountValue = discount

            val netDisc = net - discount
            val vatSum = (vatPerc!!.toDouble() * netDisc) / 100.0
            val grossSum = netDisc + vatSum

            // The stored net is the amount after discount, so updateHeaderBox's net total is the
            // sum of discounted lines.
            productsList!![index].net = netDisc
            productsList!![index].vatValue = vatSum
            productsList!![index].sum = grossSum

            adapterProducts!!.notifyItemChanged(index)

            updateHeaderBox()
            hideKeyboard()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Builds a new line from the dialog's fields and the seek bar percentages, computes its
     * amounts as the edit dialog does, appends it to productsList and refreshes the list and the
     * totals.
     */
    @SuppressLint("InflateParams")
    private fun addProduct() {
        val mBuilder = AlertDialog.Builder(this)
        val popupView = layoutInflater.inflate(R.layout.popup_create_product, null)
        mBuilder.setView(popupView)

        val descView: EditText = popupView.findViewById(R.id.textCreateProductDescription)
        val unitView: EditText = popupView.findViewById(R.id.textCreateProductUnits)
        val valView: EditText = popupView.findViewById(R.id.textCreateProductValue)
        val vatSeekBar: SeekBar = popupView.findViewById(R.id.seekBarCreateProduct)
        val discSeekBar: SeekBar = popupView.findViewById(R.id.seekBarCreateDiscountProduct)
        val vatLabel = popupView.findViewById<TextInputLayout>(R.id.textProductCreateItemVatLabel)
        val discLabel = popupView.findViewById<TextInputLayout>(R.id.textProductCreateItemDiscountLabel)

        val addBtn: Button = popupView.findViewById(R.id.buttonCreateProductConfirm)

        val dialog = mBuilder.create()
        // Starts from the layout's initial seek bar positions, so a confirm without touching the
        // bars still records a percentage.
        var vatPerc: Int? = vatSeekBar.progress
        var discPerc: Int? = discSeekBar.progress

        vatLabel.helperText = resources.getString(R.string.productVat) + " " + vatPerc.toString() + "%"
        discLabel.helperText = resources.getString(R.string.productDiscount) + " " + discPerc.toString() + "%"

        vatSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seek: SeekBar?) {}
            override fun onStartTrackingTouch(seek: SeekBar?) {}
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                vatPerc = progress
                vatLabel.helperText = resources.getString(R.string.productVat) + " " + vatPerc.toString() + "%"
            }
        })
        discSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seek: SeekBar?) {}
            override fun onStartTrackingTouch(seek: SeekBar?) {}
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                discPerc = progress
                discLabel.helperText = resources.getString(R.string.productDiscount) + " " + discPerc.toString() + "%"
            }
        })

        addBtn.setOnClickListener {
            // All amounts start at zero and are overwritten below, so no field keeps a default
            // value once the line is added.
            val product = Product("", 0, 0, 0.0, 0, 0.0, 0.0, 0.0, 0.0)
            product.vatPercent = vatPerc
            product.discPercent = discPerc
            product.desc = descView.text.toString()

            // Empty or non-positive unit counts are stored as 0, so a line can carry a zero
            // quantity and add nothing to the totals.
            if (unitView.text.isNotEmpty()) {
                if (unitView.text.toString().toInt() > 0) {
                    product.units = unitView.text.toString().toInt()
                } else {
                    product.units = 0
                }
            } else {
                product.units = 0
            }


            // An empty or non-positive price is stored as 0.0. Commas are removed before both the
            // check and the stored value.
            if (valView.text.isNotEmpty()) {
                if (valView.text.toString().replace(",", "").toDouble() > 0) {
                    product.unitValue = valView.text.toString().replace(",", "").toDouble()
                } else {
                    product.unitValue = 0.0
                }
            } else {
                product.unitValue = 0.0
            }

            val net: Double = product.units!!.toDouble() * product.unitValue!!
            // Same order as in the edit dialog: discount on the gross line value, then VAT on what
            // remains.
            val discount: Double = (discPerc!!.toDouble() * net) / 100.0
            val netDisc = net - discount
            val vatSum = (product.vatPercent!!.toDouble() * netDisc) / 100.0
            val grossSum = netDisc + vatSum

            product.net = netDisc
            product.vatValue = vatSum
            product.sum = grossSum

            productsList!!.add(product)
            // The adapter receives the same list instance, so this mainly triggers a redraw with
            // the appended row.
            adapterProducts!!.updateAdapter(productsList!!)
            updateHeaderBox()
            hideKeyboard()

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Sums net, VAT and gross over every line and shows each total with decFormat followed by the
     * currency symbol; with an empty list all three show as "0" plus the symbol. Every line must
     * have non-null net, vatValue and sum, which both dialogs set.
     */
    private fun updateHeaderBox() {
        invoiceNet = 0.0
        invoiceTax = 0.0
        invoiceSum = 0.0

        for (item in productsList!!) {
            invoiceNet = invoiceNet!! + item.net!!
            invoiceTax = invoiceTax!! + item.vatValue!!
            invoiceSum = invoiceSum!! + item.sum!!
        }

        findViewById<TextView>(R.id.textViewNet).text = decFormat.format(invoiceNet!!) + currency
        findViewById<TextView>(R.id.textViewVat).text = decFormat.format(invoiceTax!!) + currency
        findViewById<TextView>(R.id.textViewTotal).text = decFormat.format(invoiceSum!!) + currency
    }

    /**
     * Sends a plain-text message through the system chooser, so the user picks the receiving app.
     */
    private fun shareApp() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.shareTitle) + "  https://play.google.com/store/apps/details?id=com.example.fast.invoice")
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.shareSubTitle)))
    }

    /**
     * Shows the user's company details filled in from SharedPreferences and saves all six fields
     * when confirmed; a key never saved appears as "-", so confirming without editing stores that
     * "-" as the value.
     */
    @SuppressLint("InflateParams")
    private fun popup_user_details() {
        val mBuilder = AlertDialog.Builder(this)
        val popupView = layoutInflater.inflate(R.layout.popup_user_details, null)

        mBuilder.setView(popupView)
        val dialog = mBuilder.create()

        val userCompany: EditText = popupView.findViewById(R.id.textUserCompany)
        val userName: EditText = popupView.findViewById(R.id.textUserCompanyName)
        val userAddr: EditText = popupView.findViewById(R.id.textUserAddress)
        val userVat: EditText = popupView.findViewById(R.id.textUserVAT)
        val userTax: EditText = popupView.findViewById(R.id.textUserTaxOffice)
        val userPhone: EditText = popupView.findViewById(R.id.textUserPhone)
        val updateBtn = popupView.findViewById<Button>(R.id.buttonUpdateUserDetails)
        userCompany.setText(getStrUserPref("PREFS", "USER_COMPANY"))
        userName.setText(getStrUserPref("PREFS", "USER_NAME"))
        userAddr.setText(getStrUserPref("PREFS", "USER_ADDRESS"))
        userVat.setText(getStrUserPref("PREFS", "USER_VAT"))
        userTax.setText(getStrUserPref("PREFS", "USER_TAXOFFICE"))
        userPhone.setText(getStrUserPref("PREFS", "USER_PHONE"))

        // Each field is written back even if unchanged; closing the dialog any other way discards
        // the edits.
        updateBtn.setOnClickListener {
            setPrefStr("PREFS", "USER_COMPANY", userCompany.text.toString())
            setPrefStr("PREFS", "USER_NAME", userName.text.toString())
            setPrefStr("PREFS", "USER_ADDRESS", userAddr.text.toString())
            setPrefStr("PREFS", "USER_VAT", userVat.text.toString())
            setPrefStr("PREFS", "USER_TAXOFFICE", userTax.text.toString())
            setPrefStr("PREFS", "USER_PHONE", userPhone.text.toString())

            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right afterwards already sees the value.
     */
    private fun setPrefStr(preferenceName: String, key: String, value: String) {
        val sharedPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returning true marks the item as handled; any other id goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_clear_invoice -> {
                clearInvoice()
                true
            }
            R.id.action_profile -> {
                popup_user_details()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Empties the customer fields and every product line and resets the totals; the invoice date
     * and invoiceCal are left as they were.
     */
    private fun clearInvoice() {
        findViewById<EditText>(R.id.invoiceBrand).text.clear()
        findViewById<EditText>(R.id.invoiceVat).text.clear()
        findViewById<EditText>(R.id.invoiceTaxOffice).text.clear()
        findViewById<EditText>(R.id.invoiceAddress).text.clear()
        findViewById<EditText>(R.id.invoiceCode).text.clear()

        productsList!!.clear()

        adapterProducts!!.updateAdapter(productsList!!)
        updateHeaderBox()
    }

    private fun loadDump() {
        var product = Product("Ροδάκινα", 6, 13, 0.13, 0, 0.00, 3.70, 22.20, 22.20)
        productsList!!.add(product)

        product = Product("Καρότα", 3, 13, 0.13, 0, 0.00, 1.37, 4.11, 4.11)
        productsList!!.add(product)

        product = Product("Μήλα Ζαγορίν", 5, 13, 0.13, 0, 0.00, 1.96, 9.80, 9.80)
        productsList!!.add(product)

        product = Product("Ντομάτες", 3, 13, 0.13, 0, 0.00, 1.45, 4.35, 4.35)
        productsList!!.add(product)

    }

    /**
     * Reads the saved language code, defaulting to "en", and makes it both the JVM default locale
     * and the resources' locale, which also affects the date format built in onCreate with
     * Locale.getDefault().
     */
    private fun selectLanguageLocale() {
        val sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        val languageLocale = if (sharedPreferences.contains("SEL_LANG_LOC")) sharedPreferences.getString("SEL_LANG_LOC", "en") else "en"

        val locale = Locale(languageLocale)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    /**
     * Returns "-" when the key was never saved, so the user details dialog never shows an empty
     * field for unsaved data.
     */
    private fun getStrUserPref(preferenceName: String, key: String): String {
        val sharedPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        return if (sharedPreferences.contains(key)) sharedPreferences.getString(key, "en")!! else "-"
    }

    /**
     * Returns 0 for a missing key, which onCreate uses as an index into template data.
     */
    private fun getPref(preferenceName: String, key: String): Int {
        val sharedPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        return if (sharedPreferences.contains(key)) sharedPreferences.getInt(key, 0) else 0
    }

    /**
     * When the drawer is open, Back only closes it; otherwise the normal Back behaviour runs.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu, menu)
        return true
    }

    /**
     * Each handled id either acts on this screen or starts another activity; the drawer is closed
     * in every case, and returning true marks the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.navigation_share -> shareApp()

            R.id.navivation_new_invoice -> clearInvoice()

            R.id.navigation_send -> startActivity(Intent(this, activityFeedback::class.java))

            R.id.navigation_settings -> startActivity(Intent(this, activitySettings::class.java))

        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }
}
