package com.quamera.photoshake.share;

import java.util.Vector;

/**
 * Site 6's blogs. refreshBlogs runs on the UI thread, where no request may go out, so login fetches
 * the blog list and refreshBlogs reads it.
 */
public final class BloggerClient {
	private final SiteConnection site = new SiteConnection("blogger");
	private final Vector<BlogEntry> blogs = new Vector<BlogEntry>();
	/** The site's answer to the blog list request at the last login. */
	private String blogList;

	/** Blocks. */
	public final ShareResult login(String user, String password) {
		ShareResult result = site.login(user, password);
		blogList = result == ShareResult.Success ? site.get("blogs") : null;
		return result;
	}

	public final boolean isLoggedIn() {
		return site.token != null;
	}

	public final void refreshBlogs() {
		blogs.clear();
		for (String[] item : SiteConnection.parseList(blogList)) {
			BlogEntry blog = new BlogEntry();
			blog.id = item[0];
			blog.name = item[1];
			blogs.add(blog);
		}
	}

	public final Vector<BlogEntry> getBlogs() {
		return blogs;
	}

	/** Posts an entry showing the image at imageUrl above the caption; blocks. */
	public final boolean postImage(String blogId, String imageUrl, String caption) {
		return site.post("post", SiteConnection.part("blog", blogId), SiteConnection.part("image", imageUrl),
				SiteConnection.part("caption", caption)) != null;
	}
}
