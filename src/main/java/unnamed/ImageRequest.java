package unnamed;

import android.widget.ImageView;

import com.rennonix.gamegift.imageload.ImageLoaders;

/**
 * Pairs a URL with its target view; position is passed on to LoadBitmap.
 */
public class ImageRequest
{
	final ImageLoaders loaders;
	public String url;
	public ImageView view;
	public int position;
	
	public ImageRequest(ImageLoaders pLoaders, String urlStr, ImageView imageView, int pos)
	{
		loaders = pLoaders;
		url = urlStr;
		view = imageView;
		position = pos;
	}
}
