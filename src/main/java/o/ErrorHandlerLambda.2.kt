package o

import kotlinx.coroutines.launch

internal class ErrorHandlerLambda(
    private val viewModel: ActivationViewModel,
    private val hasAccounts: Boolean
) :
  Function2<Throwable, Int?, Unit> {

  override fun invoke(error: Throwable, code: Int?) {
    ViewModelScopes.of(viewModel).launch { ErrorHandlerCoroutine(error, viewModel, code, hasAccounts).run() }
  }
}
