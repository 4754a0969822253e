package unnamed;

import android.widget.ImageView;

import com.rennonix.gamegift.imageload.ImageLoaders;

/**
 * Pairs a URL with its target view; sizeType is passed on to LoadBitmap.
 */
public class ImageRequest
{
	final ImageLoaders loaders;
	public String url;
	public ImageView view;
	public int sizeType;
	
	public ImageRequest(ImageLoaders loaders, String url, ImageView imageView, int sizeType)
	{
		this.loaders = loaders;
		this.url = url;
		view = imageView;
		this.sizeType = sizeType;
	}
}
