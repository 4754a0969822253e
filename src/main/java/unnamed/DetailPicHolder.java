package unnamed;

import android.widget.ImageView;

import com.rennonix.gamegift.adapter.DetailPicadapter;

/**
 * Row holder for DetailPicadapter. The image view is reached only through the static accessors.
 */
public class DetailPicHolder {

    private ImageView image;

    final DetailPicadapter adapter;

    public DetailPicHolder(DetailPicadapter adapter) {
        this.adapter = adapter;
    }
    /**
     * Returns null until setImage has been called.
     */
    public static ImageView getImage(DetailPicHolder holder) {
        return holder.image;
    }
    public static void setImage(DetailPicHolder holder, ImageView image) {
        holder.image = image;
    }

}
