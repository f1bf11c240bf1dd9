/*
 * Defines the button dialog's view, which adds buttons, and its presenter, which handles button
 * clicks.
 */
package o

interface ButtonDialogContract {

    interface View : BaseContract.View {
        fun addButton(phone: String, websiteUrl:String,mobileNumber:Int)
    }

    interface Presenter : BaseContract.Presenter {
        fun onButtonClick(buttonLabel: String,mobileNumber:Int)
    }

}
