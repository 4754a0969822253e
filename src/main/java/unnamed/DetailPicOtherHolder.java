package unnamed;

import android.widget.ImageView;

import com.rennonix.gamegift.adapter.DetailPicOtheradapter;

/**
 * Row holder for DetailPicOtheradapter. The image view is reached only through the static
 * accessors.
 */
public class DetailPicOtherHolder {

    private ImageView image;

    final DetailPicOtheradapter adapter;

    public DetailPicOtherHolder(DetailPicOtheradapter adapter) {
        this.adapter = adapter;
    }
    /**
     * Returns null until setImage has been called.
     */
    public static ImageView getImage(DetailPicOtherHolder holder) {
        return holder.image;
    }
    public static void setImage(DetailPicOtherHolder holder, ImageView image) {
        holder.image = image;
    }

}
