/*
 * Shows a dialog that lists the stored accounts and the installed events, with one row per item
 * and a trash control on each row. The init block inflates the layout, sets translated titles and
 * registers two observers forever on the view model's accounts and events. Each emission clears
 * its container and adds one row per item. onDismiss unregisters both observers, so updates stop
 * only once the dialog is dismissed. Account removal goes through a confirmation alert, then tells
 * the view model and closes the dialog. Event removal opens a separate dialog fragment given the
 * view model and the event.
 */
package o

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.TranslationProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import java.util.HashMap
import util.findActivity
import util.getActivity

class AccountsDialog(private val viewModel: EventListViewModel, context: Context) :
    AppCompatDialog(context),
    DialogInterface.OnDismissListener {

    private val stringProvider: TranslationProvider = TranslationProvider.getInstance()
    /**
     * Each event row is stored under the event's eid joined with its pid. A rebuilt row with the
     * same key overwrites the earlier entry.
     */
    private val eventViews: MutableMap<String, View> = HashMap()
    /**
     * Rebuilds the whole account list on each emission instead of diffing it, so an empty list
     * leaves the container empty.
     */
    private val accountsObserver = Observer<List<DBAccount>> { accounts ->
        accountsContainer.removeAllViews()
        accounts.forEach { accountsContainer.addView(createAccountRow(it)) }
    }
    private val eventsObserver = Observer<List<PrireRoEvent>> { events ->
        eventsContainer.removeAllViews()
        events.forEach { eventsContainer.addView(createEventRow(it)) }
    }

    private var rootView: View
    private lateinit var accountsContainer: LinearLayout
    private lateinit var eventsContainer: LinearLayout
    private lateinit var toolbar: Toolbar

    init {
        // Registers the dialog itself as its dismiss listener, so onDismiss runs on every
        // dismissal, including the one in removeAccount.
        this.setOnDismissListener(this)

        // Inflated with no parent. The view is attached later by setContentView.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_accounts, null, false)

        rootView.findViewById<TextView>(R.id.title).text = stringProvider.resolve("accounts.title")
        rootView.findViewById<TextView>(R.id.installed_title).text = stringProvider.resolve("accounts.installed_title")
        accountsContainer = rootView.findViewById(R.id.content)
        eventsContainer = rootView.findViewById(R.id.event_content)
        toolbar = rootView.findViewById(R.id.account_toolbar)

        // Both containers are assigned above because LiveData delivers any current value during
        // observeForever, and the observers write into the containers at once.
        viewModel.accounts.observeForever(accountsObserver)
        viewModel.events.observeForever(eventsObserver)

        // The current theme's navigation styling goes to PrireRoActivity.dispatch together with
        // the host activity, which is skipped when no activity is found. The same styling is then
        // applied to the toolbar as the status bar.
        ThemeHelper.getInstance().currentTheme()
            .getNav("eventslist_nav")
            .let { nav ->
                this.context.findActivity()?.let {
                    PrireRoActivity.dispatch(
                        arrayOf<Any?>(it, nav),
                        -125535521,
                        125535522,
                        System.identityHashCode(it)
                    )
                }
                Themer.themeView("status_bar", toolbar, nav)
            }

        setContentView(rootView)
    }

    /**
     * Undoes the forever registrations made in init. Without this, the view model's data would
     * keep referencing the dialog after it closes.
     */
    override fun onDismiss(di: DialogInterface?) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.events.removeObserver(eventsObserver)
    }

    /**
     * Removes the row at once, reports the account to the view model, then closes the dialog,
     * which unregisters the observers through onDismiss.
     */
    private fun removeAccount(row: View, account: DBAccount) {
        accountsContainer.removeView(row)
        viewModel.removeAccountClicked(account)
        dismiss()
    }

    /**
     * Builds one account row that shows the account id and has a trash icon tinted gray with
     * MULTIPLY. Clicking the icon asks for confirmation.
     */
    private fun createAccountRow(account: DBAccount): View {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.row_account,
            null
        ).apply {
            val info = findViewById<TextView>(R.id.account)
            val trash = findViewById<ImageView>(R.id.trash)
            // Accessibility text is "delete " plus the id, so id "abc" gives "delete abc".
            trash.contentDescription = "delete " + account.id
            trash.setColorFilter(
                ContextCompat.getColor(this@AccountsDialog.context, R.color.gray_dark),
                PorterDuff.Mode.MULTIPLY
            )
            info.text = account.id
            // Here this is the inflated row, passed along so removeAccount can take it out of the
            // container.
            trash.setOnClickListener { confirmAccountRemoval(this, account) }
            return this
        }
    }

    /**
     * Only the positive button removes the account. The negative button has no listener and just
     * closes the alert.
     */
    private fun confirmAccountRemoval(row: View, account: DBAccount) {
       MaterialAlertDialogBuilder(context)
            .setTitle(stringProvider.resolve("account.deletion.title"))
            .setMessage(stringProvider.resolve("account.deletion.text"))
            .setPositiveButton(stringProvider.resolve("account.deletion.delete")) { _, _ -> removeAccount(row, account) }
            .setNegativeButton(stringProvider.resolve("account.deletion.cancel"), null)
            .create()
            .show()
    }

    /**
     * Builds one event row: a name, an info line that shows or hides a second info line, and a
     * trash icon.
     */
    private fun createEventRow(event: PrireRoEvent): View {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.row_account_event,
            null
        ).apply {
            val name = findViewById<TextView>(R.id.event_name)
            val info = findViewById<TextView>(R.id.info)
            val info2 = findViewById<TextView>(R.id.info2)
            val deleteButton = findViewById<ImageView>(R.id.trash)
            deleteButton.setColorFilter(
                ContextCompat.getColor(this@AccountsDialog.context, R.color.gray_dark),
                PorterDuff.Mode.MULTIPLY
            )
            val key = event.eid
            // Uses the title resolved against the event's description map when that map has a
            // "title" key. If the description is null or lacks the key, the eid is shown instead.
            name.text = if (event.eventDescription?.containsKey("title") == true)
                @Suppress("UNCHECKED_CAST") stringProvider.resolveWithMap("title", event.eventDescription as Map<String, Any>)
            else
                key

            // Needs a hosting activity for its fragment manager. If the clicked view has none, the
            // click does nothing.
            deleteButton.setOnClickListener { clicked ->
                clicked.getActivity()?.let { activity ->
                    RemoveInstalledEventDialog(viewModel, event).show(
                        activity.supportFragmentManager,
                        "remove_installed_event_dialog"
                    )
                }
            }
            info.setOnClickListener { toggleVisibility(info2) }
            eventViews[event.eid + event.pid] = this
            return this
        }
    }

    /**
     * Switches between GONE and VISIBLE. An INVISIBLE view becomes GONE on the first click.
     */
    private fun toggleVisibility(view: TextView) {
        view.visibility =
            if (view.visibility == View.GONE) View.VISIBLE else View.GONE
    }
}
