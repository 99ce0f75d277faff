/*
 * Each execute starts a new thread. The thread opens the URL, decodes the stream, and posts the
 * bitmap to the main thread, where the view shows it and becomes visible.
 */
package cat.tv3.mvp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the main thread and shows it in an ImageView.
 */
public class LoadImageFromURL {

	private final ImageView imageView;

	public LoadImageFromURL(ImageView imageView) {
		this.imageView = imageView;
	}

	public void execute(final String url) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					main.post(new Runnable() {
						@Override
						public void run() {
							// If the data does not decode, the view is left as it was. Any
							// exception while opening or reading is printed and also leaves the
							// view unchanged.
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
								imageView.setVisibility(View.VISIBLE);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
