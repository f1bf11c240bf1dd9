package common

import shared.ActivationPageContract

/** The page after an e-mail activation request: the mail was sent, and where a PIN was mailed, its boxes. */
interface ActivationEmailContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun showPinLayout()
        fun displayQuestionText(question: String)
        fun displayOpenEmailText(open: String?)
        fun displayResendText(resend: String?)
        fun showResendText()
        fun hideResendText()
        fun openEmailApp()
        fun showInvalidCodeLayout()
        fun displayInvalidCodeText(invalidMessage: String)
        fun clearPinFields(millisBeforeExecution: Long)
        fun startResendCountDown(label: String?, countDownStartSecond: Int)
    }

    interface Presenter {
        fun readArguments()
        fun bindView()
        fun onContinueClicked()
        fun openEmailApp()
        fun onResendPin(email: CharSequence)
        fun updateResendText()
    }
}
