package o

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import java.util.HashMap

/**
 * Shows the view model's accounts and installed events as rows. Both lists are observed only
 * between construction and dismissal.
 */
class AccountsDialog(private val viewModel: EventListViewModel, context: Context) :
    BaseDialog(context),
    DialogInterface.OnDismissListener {

    private val stringProvider: StringProvider = defaultStringProvider()
    /**
     * Rows keyed by eid followed by pid. A later row with the same joined string replaces the
     * earlier entry.
     */
    private val eventViews: MutableMap<String, View> = HashMap()
    /**
     * Every emission rebuilds the whole account list rather than diffing, so the container always
     * matches the latest list.
     */
    private val accountsObserver = DataObserver<List<DBAccount>> { accounts ->
        accountsContainer.removeAllViews()
        accounts.forEach { accountsContainer.addView(createAccountRow(it)) }
    }
    private val eventsObserver = DataObserver<List<PrireRoEvent>> { events ->
        eventsContainer.removeAllViews()
        events.forEach { eventsContainer.addView(createEventRow(it)) }
    }

    private var rootView: View
    private lateinit var accountsContainer: LinearLayout
    private lateinit var eventsContainer: LinearLayout
    private lateinit var toolbar: Toolbar

    init {
        // Registered before the observers below so that dismissing the dialog always detaches
        // them.
        this.setOnDismissListener(this)

        rootView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_accounts, null, false)

        rootView.findViewById<TextView>(R.id.title).text = stringProvider["accounts.title"]
        rootView.findViewById<TextView>(R.id.installed_title).text = stringProvider["accounts.installed_title"]
        accountsContainer = rootView.findViewById(R.id.content)
        eventsContainer = rootView.findViewById(R.id.event_content)
        toolbar = rootView.findViewById(R.id.account_toolbar)

        // These registrations are undone only in onDismiss.
        viewModel.accounts.addObserver(accountsObserver)
        viewModel.installedEvents.addObserver(eventsObserver)

        // The "eventslist_nav" theme entry styles the toolbar's status bar area.
        ThemeHelper.getInstance().theme
            .getNav("eventslist_nav")
            .let { nav ->
                this.context.findPrireRoActivity()?.let {
                    PrireRoActivity.dispatch(
                        arrayOf<Any?>(it, nav),
                        -125535521,
                        125535522,
                        System.identityHashCode(it)
                    )
                }
                Themer.themeView("status_bar", toolbar, nav)
            }

        // Set after theming so the first display already shows themed views.
        setContentView(rootView)
    }

    /**
     * Stops the view model from pushing lists into this dialog's containers once it is gone.
     */
    override fun onDismiss(di: DialogInterface?) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.installedEvents.removeObserver(eventsObserver)
    }

    private fun removeAccount(row: View, account: DBAccount) {
        // The row is removed right away, before the view model acts on the account.
        accountsContainer.removeView(row)
        viewModel.removeAccountClicked(account)
        // Dismissing here also detaches both observers through onDismiss.
        dismiss()
    }

    private fun createAccountRow(account: DBAccount): View {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.row_account,
            null
        ).apply {
            val info = findViewById<TextView>(R.id.account)
            val trash = findViewById<ImageView>(R.id.trash)
            trash.contentDescription = "delete " + account.getId()
            trash.setColorFilter(
                ResourceColors.getColor(this@AccountsDialog.context, R.color.gray_dark),
                PorterDuff.Mode.MULTIPLY
            )
            info.text = account.getId()
            // Removal never happens directly from the row; it goes through a confirmation dialog.
            trash.setOnClickListener { confirmAccountRemoval(this, account) }
            return this
        }
    }

    private fun confirmAccountRemoval(row: View, account: DBAccount) {
       // Only the positive button removes the account; the negative button just closes the dialog.
       DialogBuilder(context)
            .setTitle(stringProvider["account.deletion.title"])
            .setMessage(stringProvider["account.deletion.text"])
            .setPositiveButton(stringProvider["account.deletion.delete"]) { _, _ -> removeAccount(row, account) }
            .setNegativeButton(stringProvider["account.deletion.cancel"], null)
            .create()
            .show()
    }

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
                ResourceColors.getColor(this@AccountsDialog.context, R.color.gray_dark),
                PorterDuff.Mode.MULTIPLY
            )
            val key = event.getEid()
            // Falls back to the raw eid when the event description has no "title" entry.
            name.text = if (event.getEventDescription().containsKey("title"))
                stringProvider.getLocalized("title", event.getEventDescription())
            else
                key

            // If no FragmentActivity can be found from the clicked view, the tap does nothing.
            deleteButton.setOnClickListener { clicked ->
                clicked.findFragmentActivity()?.let { activity ->
                    RemoveInstalledEventDialog(viewModel, event).show(
                        activity.supportFragmentManager,
                        "remove_installed_event_dialog"
                    )
                }
            }
            // Tapping info shows or hides info2.
            info.setOnClickListener { toggleVisibility(info2) }
            eventViews[event.getEid() + event.getPid()] = this
            return this
        }
    }

    private fun toggleVisibility(view: TextView) {
        // Only GONE counts as hidden: GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes
        // GONE.
        view.visibility =
            if (view.visibility == View.GONE) View.VISIBLE else View.GONE
    }
}
