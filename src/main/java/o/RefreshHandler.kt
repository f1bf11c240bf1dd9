/*
 * A refresh callback plus a factory that builds one from a report sender and a response remover,
 * with DefaultRefreshHandler's factory as DEFAULT.
 */
package o

interface RefreshHandler {
    fun refresh()

    interface Factory {
        fun create(sendReport: ReportSender, removeResponse: ResponseRemover): RefreshHandler

        companion object Holder {
            @JvmField
            val DEFAULT: Factory = DefaultRefreshHandler.DefaultFactory()
        }
    }
}
