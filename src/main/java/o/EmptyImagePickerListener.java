/*
 * Implements every ImagePicker listener callback as a no-op, so a subclass can override only the
 * events it needs and ignore the rest.
 */
package o;

import android.net.Uri;

public class EmptyImagePickerListener implements ImagePicker.ImagePickerListener
{
    @Override
    public void onImagePicked(final Uri imageUri) {
    }
    
    @Override
    public void onImagePickerCancelled() {
    }
    
    @Override
    public void onImagePickerUnknownError() {
    }
    
    @Override
    public void onCameraPermissionDeclined(final boolean shouldShowRequestPermissionRationale) {
    }
}
