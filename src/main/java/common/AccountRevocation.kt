/*
 * A selected account is paired with a callback that later reports revoke success or a nullable
 * error code.
 */
package common

import com.prirero.android.domain.db.dto.DBAccount

interface AccountRevocation {

    interface AccountListener {
        fun onAccountSelected(account: DBAccount, callback: RevokeCallback)
    }

    interface RevokeCallback {
        fun onRevokeSuccess()
        fun onRevokeError(errorCode: Int?)
    }
}
