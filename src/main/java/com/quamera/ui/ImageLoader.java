package com.quamera.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A class which loads images in a separate thread, from a separate source and displays them later
 * on the user interface
 */
public final class ImageLoader implements Runnable
{
	/**
	 * Guards the queue shared by the loader thread and enqueue callers.
	 */
	private Object lock = new Object();
	private boolean stopped = false;

	private Vector queue = null;

	private final int cacheSize = 100;
	private LinkedHashMap cache = null;
	Drawable placeholder;

	private BitmapProvider source;

	/**
	 * Instantiate a new loader
	 * @param _source : The source of bitmaps
	 * @param _placeholder : The placeholder drawable, whose bitmap is never recycled
	 */
	public ImageLoader(BitmapProvider _source, Drawable _placeholder)
	{
		source = _source;
		placeholder = _placeholder;

		queue = new Vector();
	}

	/**
	 * Starts loading images
	 */
	public final void start()
	{
		stopped = false;
		// Each call starts a new thread; stop only sets a flag that the thread checks between
		// requests.
		new Thread(this).start();
	}

	/**
	 * Adds a new request to be fulfilled by the loading thread. If the image view is already queued,
	 * its pending request is updated instead.
	 * @param position : The position in your data array or collection
	 * @param iv : The target image view in the UI
	 */
	public final void enqueue(int position, ImageView iv)
	{
		boolean found = false;

		synchronized (lock)
		{
			// At most one pending request per view: a view requested again before it is served
			// keeps its slot and only takes the new position, so the latest position wins.
			for (Iterator iterator = queue.iterator(); iterator.hasNext();)
			{
				ImageRequest request = (ImageRequest)iterator.next();
				if (iv == request.view)
				{
					request.position = position;
					request.view = iv;
					found = true;
					break;
				}
			}

			if (!found)
				queue.add(new ImageRequest(position, iv));
		}
	}

	/**
	 * Stops the loading thread.
	 */
	public final void stop()
	{
		// The thread finishes its current load and exits at the next loop check.
		stopped = true;
	}

	@Override
	public final void run()
	{
		if (cache != null)
		{
			try
			{
				while (true)
				{
					if (stopped)
						break;

					boolean nullFound = false;
					Integer key = null;
					synchronized (lock)
					{
						Iterator it = cache.keySet().iterator();
						while (it.hasNext())
						{
							key = (Integer)it.next();
							if (cache.get(key) == null)
							{
								nullFound = true;

								break;
							}
						}
					}

					if (!nullFound)
						key = null;

					if (key != null)
					{
						// put the completed image into the cache
						cache.put(key, source.loadBitmap(key));

					}
					else
					{
						Thread.sleep(100); // wait for 100ms, all files seem loaded
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			try
			{
				while (true)
				{
					if (stopped)
						break;

					boolean noItems = false;
					ImageRequest request = null;
					synchronized (lock)
					{
						// Requests are served first in, first out; the lock is released before
						// loading, so enqueue is not blocked while a bitmap loads.
						if (queue.isEmpty())
							noItems = true;
						else
						{
							request = (ImageRequest)queue.elementAt(0);
							queue.remove(request);
						}
					}

					if (noItems)
						Thread.sleep(100); // wait for 100ms, all files seem loaded

					if (request != null)
					{
						// load the requested bitmap; one that fails leaves its view as it is, and
						// the later requests are still served
						Bitmap bitmap;
						try
						{
							bitmap = source.loadBitmap(request.position);
						}
						catch (Exception ex)
						{
							continue;
						}
						request.view.post(new ImageUpdater(this, request, bitmap)); // display it in place
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
