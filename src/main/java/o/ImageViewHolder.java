/*
 * Holds five public ImageView slots, left unset by the constructor, plus the ViewHolderContract
 * configuration given at construction.
 */
package o;

import android.widget.ImageView;

public class ImageViewHolder implements ViewHolderContract {

    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public ImageView fifthImage;

    ViewHolderContract.Config config;

    public ImageViewHolder(ViewHolderContract.Config config){
        this.config = config;

    }
}
