/*
 * Defines a password-change screen as two interfaces: a Callback that receives initialization and
 * the submitted old, new and confirmation passwords, and a View that the Callback's implementation
 * can drive to show titles, hints, errors tied to one field, a keyboard for a lock type, or toast
 * messages, and to hide the screen.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

public abstract interface ChangePasswordContract
{
  public abstract interface Callback
  {
    public abstract void init();
    
    /**
     * All three entered values arrive together as plain strings.
     */
    public abstract void onSubmit(String oldPassword, String newPassword, String confirmPassword);
  }
  
  public abstract interface View
  {
    public abstract void clearErrors();
    
    public abstract void hide();
    
    public abstract void showConfirmNewPasswordHint(String hint);
    
    /**
     * The LockFieldType tells the view which input field the message belongs to.
     */
    public abstract void showError(LockFieldType fieldType, String message);
    
    public abstract void showKeyboard(LockType lockType);
    
    public abstract void showNewPasswordHint(String hint);
    
    public abstract void showOldPasswordHint(String hint);
    
    public abstract void showSubtitle(String subtitle);
    
    public abstract void showTitle(String title);
    
    public abstract void showToastMessage(String message);
  }
}
