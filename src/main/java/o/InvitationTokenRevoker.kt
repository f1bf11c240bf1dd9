package o

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult

class InvitationTokenRevoker(
    private val root: getRoot,
    private val cache: Camera2VideoCapturerCameraInfoCache = CollectionsKt__IteratorsKt.SubSequence(),
) :
    InvitationTokenRevocation.Revoker {

    /**
     * One lazily created observer is shared by every revoke call. The callback travels in the
     * pair, so each result reaches the caller that started it.
     */
    private val observer: refineConstructor<Pair<InvitationTokenRevocation.Callback?, NetworkResult<DsPublicLoginExtraResponse>>> by lazy {
        refineConstructor { p ->
            when (val data = p.second) {
                is NetworkResult.Success -> p.first?.onRevokeSuccess()
                is NetworkResult.Error -> {
                    // A null callback means the error is only passed to bindPreview.
                    bindPreview.findIgnoreUnknownProperties(data.exception)
                    p.first?.onRevokeError(data.httpCode)
                }
                is NetworkResult.Loading -> bindPreview.effectTypeIsVoIP(
                    "revoking invitation token..."
                )
            }
        }
    }

    override fun revoke(
        account: DBAccount,
        callback: InvitationTokenRevocation.Callback?,
    ) {
        subarrayContentHashCode.BuiltInFictitiousFunctionClassFactory(
            AccountModelProvider.getAccountDataModel().revokeTokenInvitation(account.token ?: "")
        ) {
            Pair(callback, it)
        }.native_onBookmarkMouseUpEvent(root, observer)
    }
}
