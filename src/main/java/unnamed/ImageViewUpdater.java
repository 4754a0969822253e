/*
 * Applies a loaded bitmap to the request's ImageView; BitmapLoadTask posts it through
 * runOnUiThread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.rennonix.gamegift.imageload.ImageLoaders;

public class ImageViewUpdater implements Runnable
{
	Bitmap bitmap = null;
	ImageRequest request = null;
	final ImageLoaders loaders;
	
	public ImageViewUpdater(ImageLoaders pLoaders, Bitmap bmp, ImageRequest request)
	{
		loaders = pLoaders;
		bitmap = bmp;
		this.request = request;
	}

	@Override
    public void run()
	{
		// Skipped when the request is stale by the time this runs on the UI thread.
		if(!loaders.isRequestStale(request))
		{
			if(bitmap != null)
			{
				request.view.setVisibility(View.VISIBLE);
				request.view.setImageBitmap(bitmap);
			}
			else
			{
				// A null bitmap still makes the view visible, leaving its image unchanged.
				request.view.setVisibility(View.VISIBLE);
			}
		}
    }
}
