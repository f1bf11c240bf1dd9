/*
 * Abstract controller whose create factory builds a LoaderControllerImpl from an owner that is
 * both a LifecycleHost and a ViewModelStoreProvider, passing the owner's view model store.
 */
package app;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderController {
   public static <T extends LifecycleHost & ViewModelStoreProvider> LoaderController create(T owner) {
      return new LoaderControllerImpl(owner, owner.getViewModelStore());
   }

   @Deprecated
   public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

   public abstract void onCleared();

   public interface Callback<D> {
   }
}
