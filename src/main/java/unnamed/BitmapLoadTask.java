/*
 * Loads the request's bitmap through the loaders, stores it in their memory cache under the URL,
 * and posts an ImageViewUpdater to the view's activity UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.rennonix.gamegift.imageload.ImageLoaders;

public class BitmapLoadTask implements Runnable
{
	final ImageLoaders loaders;
	ImageRequest request = null;
	
	public BitmapLoadTask(ImageLoaders loaders, ImageRequest request)
	{
		this.loaders = loaders;
		this.request = request;
	}
	
	@Override
    public void run()
	{
		if(!loaders.isRequestStale(request))
		{
			Bitmap bmp = loaders.LoadBitmap(request.url,request.sizeType);
			loaders.memoryCache.put(request.url, bmp);
			// Checked again because the load may take a while; the bitmap stays cached either way.
			if(!loaders.isRequestStale(request))
			{
				((Activity)request.view.getContext()).runOnUiThread(new ImageViewUpdater(loaders, bmp, request));
			}
		}
    }
}
