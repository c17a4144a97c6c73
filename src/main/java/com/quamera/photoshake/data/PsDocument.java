/*
 * Holds one editable document: its pixel size, photo and paper type, layout template and shape,
 * border and cell styles and paddings, colors, an optional pattern background, a cache of photo
 * slots (StickerView) and a list of floating overlay items. toXml writes everything as one XML
 * string, and loadXml reads that same format back. loadXml rebuilds the image cache first, then
 * the layout (which depends on the image count), then the overlay items. readHeader and
 * setTitleInFile read or patch a saved file without building a document. photoType must be set
 * before the image cache is created, and layoutPattern must run before getLayout or
 * applyPatternSize return anything useful.
 */
package com.quamera.photoshake.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quamera.common.AppUtils;
import com.quamera.common.ImageDecoder;
import com.quamera.common.XmlUtils;
import com.quamera.photoshake.layout.BorderStyle;
import com.quamera.photoshake.layout.CellStyle;
import com.quamera.photoshake.layout.LayoutTemplates;
import com.quamera.photoshake.layout.LayoutType;
import com.quamera.photoshake.layout.PaperType;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.layout.ShapeModel;
import com.quamera.photoshake.util.DisplayUtil;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PsDocument
{

	private int width;
	private int height;
	/**
	 * Base width divided by 320, so 640 pixels gives 2.0; it is written as the R attribute and
	 * scales paper sizes and paddings.
	 */
	private float scale;
	/**
	 * Height-to-width ratio used only while the paper type is Custom; it keeps its old value when
	 * another paper type is chosen.
	 */
	private float customRatio = 1.0f;

	private PhotoType photoType;
	private PaperType paperSize;
	
	private String title ="";
	private LayoutType templateType = LayoutType.T1_0;

	/**
	 * Stays null until layoutPattern runs; reset sets it back to null.
	 */
	private ShapeModel layout = null;
	private BorderStyle pinking = BorderStyle.None;
	private CellStyle corner = CellStyle.None;

	private int borderPadding = 5;
	private int cellPadding = 5;
	private int workspaceColor = Color.WHITE;
	private int backgroundColor = Color.WHITE;
	
	/**
	 * Asset path of the pattern, kept so setPatternFile can skip reloading the same file; the
	 * bitmap beside it is decoded from this path.
	 */
	private String patternPath = null;
	private Bitmap patternBitmap = null;

	/**
	 * Replaced with a new cache by resetImageList, so a reference taken from getImages before
	 * loadXml points at the old, unloaded cache.
	 */
	private OverlayCache images;

	/**
	 * Set to null by release, after which every method that touches the list throws
	 * NullPointerException.
	 */
	private Vector<TransformableItem> items = new Vector<>();

	public PsDocument()
	{

	}

	public PsDocument(PhotoType photoType, int baseWidth)
	{
		this.width = baseWidth;
		// For example, a base width of 480 gives scale 1.5, which setPaperSize later turns back
		// into the same 480.
		this.scale = (float) baseWidth / 320f;
		this.photoType = photoType;

		// Each photo type gets a default paper; the ratio argument 1 is ignored because none of
		// these papers is Custom.
		if (this.photoType == PhotoType.Wide)
			setPaperSize(PaperType.Horizontal, 1);
		else if (this.photoType == PhotoType.Wallpaper)
			setPaperSize(PaperType._800x480, 1);
		else
			setPaperSize(PaperType.Square, 1);

		// This runs after photoType is set, since the image size depends on it.
		resetImageList();
	}

	/**
	 * Creates a new image cache, its image size picked by photo type and available heap,
	 * after unloading the previous one.
	 */
	private void resetImageList()
	{
		int imageSize = 256;

		if (images != null)
			images.unloadAll();

		// create new cache with proper size
		switch (photoType)
		{
			case Single:
			case Instant:
				imageSize = 400;
				break;
			case Multi:
				if (DisplayUtil.heapMb >= 48)
					imageSize = 400;
				else if (DisplayUtil.heapMb >= 32)
					imageSize = 300;
				else
					imageSize = 256;
				break;
			case Grid:
				if (DisplayUtil.heapMb < 32)
					imageSize = 200;
				else
					imageSize = 256;
				break;
		}

		images = new OverlayCache(imageSize);
	}

	/**
	 * Height-to-width ratio of the page: the template ratio for the current photo and paper type,
	 * or customRatio for Custom paper.
	 */
	private float computeAspect()
	{
		return paperSize != PaperType.Custom ? LayoutTemplates.getScaleFactor(photoType, paperSize) : customRatio;
	}

	/**
	 * Returns true only when the prefix and the closing quote were both found and the file was
	 * rewritten; a file without the prefix is left untouched.
	 */
	public static boolean setTitleInFile(File file, String title)
	{
		boolean result = false;
		try
		{
			// read whole XML file
			String text = AppUtils.readFileToString(file.getAbsolutePath());
			// The title is spliced in as raw text instead of parsing the XML. This relies on title
			// being the first attribute of PsData, exactly as toXml writes it. The slice from
			// titleEnd keeps the closing quote. Any exception, including a read failure, returns
			// false.
			final String PREFIX = "<PsData title=\"";
			int prefixPos = text.indexOf(PREFIX);
			if (prefixPos != -1)
			{
				int titleStart = prefixPos + PREFIX.length();
				int titleEnd = text.indexOf('\"', titleStart);
				if (titleEnd != -1)
				{
					String modified_text = text.substring(0, titleStart) + AppUtils.escapeXml(title) + text.substring(titleEnd, text.length());
					AppUtils.writeStringToFile(modified_text, file.getAbsolutePath());
					result = true;
				}
			}
		}
		catch (Exception ex)
		{
			result = false;
		}

		return result;
	}
	
	/**
	 * Results are appended to the caller's builders, not stored in them fresh, so builders should
	 * be empty on entry. A missing attribute yields null from the parser, which StringBuilder
	 * appends as the text "null".
	 */
	public static boolean readHeader(File contentFile, StringBuilder title, StringBuilder date, StringBuilder photoType, StringBuilder paperSize, StringBuilder pinking)
	{
		boolean result = true;
		// The reader is closed however the scan ends.
		try (FileReader reader = new FileReader(contentFile))
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(reader);
			int eventType = xpp.getEventType();

			boolean inPsData = false;

			// A Frame seen before PsData is skipped by the inPsData flag. If no Frame follows
			// PsData, the scan runs to the end, the three Frame builders stay unchanged, and the
			// result is still true.
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if(eventType == XmlPullParser.START_TAG)
				{
					String tag = xpp.getName();
					if(tag.equals("PsData"))
					{
						title.append(xpp.getAttributeValue(null, "title"));
						date.append(xpp.getAttributeValue(null, "date"));
						inPsData = true;
					}
					else if(inPsData && tag.equals("Frame"))
					{
						photoType.append (xpp.getAttributeValue (null, "photoType"));
						paperSize.append (xpp.getAttributeValue (null, "paperType"));
						pinking.append (xpp.getAttributeValue (null, "pinking"));
						// Only the header matters, so the scan stops at the first Frame instead of
						// parsing the images and overlays after it.
						break;
					}
				}
				eventType = xpp.next();
			}	
		}
		catch(Exception e)
		{
			// Builders filled before the failure keep their partial values even though false is
			// returned.
			result = false;
		}
		
		return result;
	}

	public final void clearItems()
	{
		items.removeAllElements();
	}

	public final int getItemCount()
	{
		return items.size();
	}

	/**
	 * Reads the layout's face count, so layout must be set by layoutPattern() first, or this throws
	 * NullPointerException.
	 */
	public final void applyPatternSize()
	{
		images.removeFrom(layout.getFaces().size());
	}

	/**
	 * The image cache is unloaded but kept, so getImages still returns it after this.
	 */
	public final void release()
	{
		items = null;
		if (images != null)
			images.unloadAll();
	}

	public final void setWorkspaceColor(int color)
	{
		workspaceColor = color;
	}

	public final void addItem(TransformableItem item)
	{
		items.add(item);
	}

	public final void setCorner(CellStyle corner)
	{
		this.corner = corner;
	}

	public final void setPinking(BorderStyle newPinking)
	{
		this.pinking = newPinking;
	}
	
	public final void setPaperSize(PaperType newPaperSize, float customAspectRatio)
	{
		// The paper must be stored before computeAspect runs, because computeAspect reads it.
		this.paperSize = newPaperSize;

		if (this.paperSize == PaperType.Custom)
			this.customRatio = customAspectRatio;

		float scaleFactor = computeAspect();
		// Each choice starts from the base width the document was created with (scale is relative
		// to 320 pixels), not from a width an earlier tall paper narrowed.
		this.width = Math.round(this.scale * 320f);
		// Ratios up to 1.40 keep the width and derive the height. Taller ratios cap the height at
		// 1.2 times the width and narrow the width instead: with width 640 and ratio 2.0, height
		// becomes 768 and width 384.
		if (scaleFactor <= 1.40)
		{
			this.height = (int) (this.width * computeAspect());
		}
		else
		{
			this.height = (int) (this.width * 1.20);
			this.width = (int) (this.height / scaleFactor);
		}
	}

	public final void setTemplate(LayoutType template)
	{
		this.templateType = template;
	}

	/**
	 * Returns false on any parse or lookup failure. Fields already assigned before the failure
	 * keep their new values, so a failed load can leave a mix of old and new state.
	 */
	public final boolean loadXml(Context context, String xmlText)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource src = new InputSource(new StringReader(xmlText));
			Document doc = builder.parse(src);

			Element rootItem = (Element) XmlUtils.selectNode(doc, "/Photoshake/PsData");

			// read attributes
			title = AppUtils.unescapeXml(rootItem.getAttribute("title"));
			// Restoring scale also restores the base width that later setPaperSize calls start
			// from.
			scale = Float.parseFloat(rootItem.getAttribute("R"));
			width = Integer.parseInt(rootItem.getAttribute("width"));
			height = Integer.parseInt(rootItem.getAttribute("height"));

			Element frameItem = (Element) XmlUtils.selectNode(doc, "/Photoshake/PsData/Frame");
			photoType = PhotoType.valueOf(frameItem.getAttribute("photoType"));
			paperSize = PaperType.valueOf(frameItem.getAttribute("paperType"));
			String templateId = frameItem.getAttribute("templateId");
			// toXml writes a missing template as the text "null", so that text is turned back into
			// a null template here.
			if (!templateId.equals("null"))
				templateType = LayoutType.valueOf(templateId);
			else
				templateType = null;

			String vertices = null;
			// Saved vertices are read back only for Multi documents; for other types they are
			// ignored even if present.
			if (photoType == PhotoType.Multi)
				vertices = frameItem.getAttribute("vertices");

			pinking = BorderStyle.valueOf(frameItem.getAttribute("pinking"));
			corner = CellStyle.valueOf(frameItem.getAttribute("corner"));

			// Kept in locals because layoutPattern, called further down, overwrites both paddings;
			// the saved values are assigned only after it runs.
			int bPadding = Integer.parseInt(frameItem.getAttribute("borderPadding"));
			int cPadding = Integer.parseInt(frameItem.getAttribute("cellPadding"));
			workspaceColor = Integer.parseInt(frameItem.getAttribute("workspaceColor"));
			backgroundColor = Integer.parseInt(frameItem.getAttribute("bgColor"));

			// load pattern background file
			String patternFilePath = frameItem.getAttribute("patternFilePath");
			// The text "null" stands for no pattern, matching how toXml writes a missing path; the
			// current pattern is then left as it was.
			if (!patternFilePath.equals("null"))
				setPatternFile(context, patternFilePath);

			// read through items in order to load images in the cacher
			Element imagesItem = (Element) XmlUtils.selectNode(doc, "/Photoshake/PsData/PsImages");
			// photoType must already be set, because the image size switches on it and a switch on
			// a null enum throws NullPointerException. This call also unloads any images from a
			// previous document.
			resetImageList();

			NodeList nodes = imagesItem.getChildNodes();
			int itemCount = nodes.getLength();

			RectF rect = new RectF();
			// Child nodes include whitespace text nodes between elements, so only elements named
			// PsImage are handled.
			for (int i = 0; i < itemCount; i++)
			{
				Node node = nodes.item(i);
				if (node.getNodeName().equals("PsImage"))
				{
					Element imageItem = (Element) node;

					String imagePath = imageItem.getAttribute("path");
					if (imagePath.equals("null"))
						imagePath = null;

					AppUtils.parseRect(imageItem.getAttribute("rc"), rect);
					float angle = Float.parseFloat(imageItem.getAttribute("angle"));
					int flipMode = Integer.parseInt(imageItem.getAttribute("flip"));
					int bgColor = Integer.parseInt(imageItem.getAttribute("bgColor"));
					DisplayMode visibility = DisplayMode.valueOf(imageItem.getAttribute("visibility"));
					EffectType effect = EffectType.valueOf(imageItem.getAttribute("effect"));
					int subEffect = Integer.parseInt(imageItem.getAttribute("subEffect"));
					int vignetColor = Integer.parseInt(imageItem.getAttribute("vignetColor"));
					float vignetStrength = Float.parseFloat(imageItem.getAttribute("vignetStrength"));

					// Each PsImage adds one cache slot in file order, so the saved order becomes
					// the image order that layouts and swaps use.
					StickerView image = images.addItem(imagePath);
					image.setRect(rect);
					image.setRotation(angle);
					image.setFlipFlags(flipMode);
					image.setBackgroundColor(bgColor);
					image.setDisplayMode(visibility);
					image.setEffect(effect, subEffect);
					image.setGlow(vignetColor, vignetStrength);

					images.loadItem(image);
				}
			}

			// load layout template
			layoutPattern();

			// Saved vertices then replace the shape of the freshly built template, which keeps a
			// Multi layout as it was edited.
			if (vertices != null && !vertices.equals("null"))
				layout.loadFromString(vertices);
			// store padding parameters
			borderPadding = bPadding;
			cellPadding = cPadding;

			Element floatingItems = (Element) XmlUtils.selectNode(doc, "/Photoshake/PsData/FloatingObjects");
			NodeList objectNodes = floatingItems.getChildNodes();
			int objectCount = objectNodes.getLength();

			rect = new RectF();
			for (int i = 0; i < objectCount; i++)
			{
				Node node = objectNodes.item(i);
				if (node.getNodeName().equals("FloatingObject"))
				{
					Element olayItem = (Element) node;

					AppUtils.parseRect(olayItem.getAttribute("rc"), rect);

					float angle = Float.parseFloat(olayItem.getAttribute("angle"));
					int alpha = Integer.parseInt(olayItem.getAttribute("alpha"));
					OverlayType type = OverlayType.valueOf(olayItem.getAttribute("type"));

					String stype = olayItem.getAttribute("subType");

					
					// Balloons take their sub type from BubbleType; other overlays take it from
					// StickerType, with the text "null" meaning none.
					int isBalloon = 0;
					Enum subType;
					RectF rcBodyBubble = null;
					PointF ptTail = null;
					

					if (type == OverlayType.TextBalloon)
					{
						isBalloon = 1;
						subType = BubbleType.valueOf(stype);
						
						rcBodyBubble = new RectF();
						AppUtils.parseRect(olayItem.getAttribute("rcBody"), rcBodyBubble);
						
						ptTail = new PointF();
						String ptStr = olayItem.getAttribute("ptTailAnchor");
						String[] parts = ptStr.split(" ");
						
						// A tail anchor that does not split into exactly two parts leaves the
						// point at (0, 0).
						if (parts.length == 2)
							ptTail.set( Float.parseFloat(parts[0]), Float.parseFloat(parts[1]) );
					}
					else
					{
						if (!stype.equals("null"))
							subType = StickerType.valueOf(stype);
						else
							subType = null;
					}

					boolean filled = Boolean.parseBoolean(olayItem.getAttribute("fillPath"));
					boolean hasText = Boolean.parseBoolean(olayItem.getAttribute("drawText"));
					ShadowStyle shadow = ShadowStyle.valueOf(olayItem.getAttribute("shadow"));
					int fillColor = Integer.parseInt(olayItem.getAttribute("bgColor"));
					int strokeColor = Integer.parseInt(olayItem.getAttribute("strokeColor"));
					ShadowStyle textShadow = ShadowStyle.valueOf(olayItem.getAttribute("textShadow"));
					int textColor = Integer.parseInt(olayItem.getAttribute("textColor"));
					float textSize = Float.parseFloat(olayItem.getAttribute("textSize"));
					String fontPath = AppUtils.unescapeXml(olayItem.getAttribute("fontPath"));
					String text = AppUtils.unescapeXml(olayItem.getAttribute("text"));
					String alignment = olayItem.getAttribute("textAlignment");


					OverlayItem olayObject;

					// A balloon is built from its bubble type alone; the type, fillPath and
					// drawText values read above are not passed to it.
					if (isBalloon != 0)
						olayObject = new BalloonItem((BubbleType) subType);
					else
						olayObject = new OverlayItem(type, subType, filled, hasText);

					olayObject.setRect(rect);
					olayObject.setRotation(angle);
					olayObject.setAlpha(alpha);
					olayObject.setShadowStyle(shadow);
					olayObject.setColors(fillColor, strokeColor, textColor);
					olayObject.setTextShadowStyle(textShadow);
					olayObject.setTextSize(textSize);
					olayObject.setFont(context.getAssets(), fontPath);
					olayObject.setText(text);
					olayObject.setTextAlign(alignment);

					// Body bounds and tail point are applied after the shared setters, using the
					// values parsed for this balloon.
					if (isBalloon != 0)
					{
						BalloonItem balloonItem = (BalloonItem) olayObject;
						balloonItem.setBounds(rcBodyBubble.left, rcBodyBubble.top, rcBodyBubble.width(), rcBodyBubble.height());
						balloonItem.setTailPoint(ptTail.x, ptTail.y);
					}

					// The list is not cleared in this method, so loaded overlays come after any
					// items already in it.
					items.add(olayObject);
				}
			}
		}
		catch (Exception ex)
		{
			// A document that failed before its photo type was read has no cache to reset.
			if (photoType != null)
				resetImageList();
			return false;
		}

		return true;
	}

	/**
	 * Builds the whole document as one string in the layout loadXml expects: a PsData header, one
	 * Frame, then PsImages and FloatingObjects.
	 */
	public final String toXml()
	{
		String imageXml = "";
		int count = images.size();

		// write images xml
		String itemFormat = "<PsImage path=\"%s\" rc=\"%s\" angle=\"%f\" flip=\"%d\" bgColor=\"%d\" visibility=\"%s\" effect=\"%s\" subEffect=\"%d\" vignetColor=\"%d\" vignetStrength=\"%f\" />";
		for (int i = 0; i < count; i++)
		{
			StickerView image = images.getItem(i);
			String path = image.getStickerPath();
			RectF bounds = image.getBounds();
			// Locale.US keeps a dot as the decimal separator, which Float.parseFloat in loadXml
			// needs; %f writes six decimals, so 12.5 becomes 12.500000.
			String itemXml = String.format(
					Locale.US, itemFormat,
					path != null ? AppUtils.escapeXml(path) : "null",
					AppUtils.rectToString(bounds),
					image.getRotation(),
					image.getFlipFlags(),
					image.getBackgroundColor(),

					image.getDisplayMode().toString(),
					image.getEffectType().toString(),
					image.getEffectParam(),
					image.getGlowColor(),
					image.getGlowScale()
					);

			imageXml += itemXml;
		}
		String psImages = String.format("<PsImages>%s</PsImages>", imageXml);

		// write overlay items xml
		String objectsXml = "";
		// Only OverlayItem instances (including balloons) are written; any other TransformableItem
		// in the list is not saved.
		for (TransformableItem item : items)
		{
			if (item instanceof OverlayItem)
			{
				OverlayItem olayItem = (OverlayItem) item;

				String balloonInfo = "";
				if (olayItem instanceof BalloonItem)
				{
					BalloonItem balloon = (BalloonItem)olayItem;
					// The trailing space separates these attributes from fillPath. When
					// balloonInfo is empty, the space before %s still separates subType from
					// fillPath.
					balloonInfo = String.format("rcBody=\"%s\" ptTailAnchor=\"%s\" ", 
								AppUtils.rectToString( balloon.getBodyBounds() ),
								String.format(Locale.US, "%.3f %.3f", balloon.getTailPoint().x, balloon.getTailPoint().y));
				}
				
				RectF rc = olayItem.getBounds();

				itemFormat =
						"<FloatingObject"
								+ " rc=\"%s\""
								+ " angle=\"%f\""
								+ " alpha=\"%d\""
								+ " type=\"%s\""
								+ " subType=\"%s\""
								+ " %s"
								+ "fillPath=\"%s\""
								+ " drawText=\"%s\""
								+ " shadow=\"%s\""
								+ " bgColor=\"%d\""
								+ " strokeColor=\"%d\""
								+ " textShadow=\"%s\""
								+ " textColor=\"%d\""
								+ " textSize=\"%f\""
								+ " fontPath=\"%s\""
								+ " text=\"%s\""
								+ " textAlignment=\"%s\""
								+ " />";
				// getContent fills subType; loadXml parses it back by name as a BubbleType for
				// balloons and as a StickerType otherwise.
				String itemXml = String.format(
						Locale.US, itemFormat,
				AppUtils.rectToString(rc),
				olayItem.getRotation(),
				olayItem.getAlpha(),
				olayItem.getType(),
				olayItem.getContent(),
				balloonInfo,
				Boolean.toString(olayItem.isFilled()),
				Boolean.toString(olayItem.hasText()),
				olayItem.getShadowStyle(),
				olayItem.getFillColor(),
				olayItem.getStrokeColor(),
				olayItem.getTextShadowStyle(),
				olayItem.getTextColor(),
				olayItem.getTextSize(),
				AppUtils.escapeXml(olayItem.getFontName()),
				AppUtils.escapeXml(olayItem.getText()),
				olayItem.getTextAlignName());

				objectsXml += itemXml;
			}
		}
		String floatings = String.format("<FloatingObjects>%s</FloatingObjects>", objectsXml);

		// write document xml
		String contentFormat =
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
						+ "<Photoshake version=\"1.0\">\n"
						+ "<PsData title=\"%s\" date=\"%s\" R=\"%f\" width=\"%d\" height=\"%d\">"
						+ "<Frame photoType=\"%s\" paperType=\"%s\" templateId=\"%s\" vertices=\"%s\""
						+ " pinking=\"%s\" corner=\"%s\""
						+ " borderPadding=\"%d\" cellPadding=\"%d\" workspaceColor=\"%d\" bgColor=\"%d\""
						+ " patternFilePath=\"%s\"/>\n"
						+ "%s" // psImages
						+ "%s" // floatingObjects
						+ "</PsData></Photoshake>";

		Calendar calendar = Calendar.getInstance();
		String content = String.format(
				Locale.US,
				contentFormat,

				AppUtils.escapeXml(title),
				String.format("%d.%d.%d"
						, calendar.get(Calendar.YEAR)
						, calendar.get(Calendar.MONTH) + 1
						, calendar.get(Calendar.DATE)),
				scale,
				width,
				height,

				photoType.toString(),
				paperSize.toString(),
				templateType != null ? templateType.toString() : "null",
				layout != null ? layout.serialize() : "null",

				pinking.toString(),
				corner.toString(),
				borderPadding,
				cellPadding,
				workspaceColor,
				backgroundColor,
				patternPath != null ? patternPath : "null",
				psImages,
				floatings);

		return content;
	}

	public final void setBackgroundColor(int newColor)
	{
		backgroundColor = newColor;
	}

	/**
	 * A null path clears both the path and the bitmap. The same path as the current one skips
	 * decoding. Any other path is loaded as an app asset.
	 */
	public final void setPatternFile(Context context, String filePath)
	{
		if (filePath == null)
		{
			patternPath = null;
			patternBitmap = null;
			return;
		}

		if (patternPath == null || !patternPath.equals(filePath))
		{
			// load pattern bitmap resource
			patternPath = filePath;
			patternBitmap = ImageDecoder.loadAssetBitmap(context, filePath);
		}
	}

	public final void removeItem(TransformableItem item)
	{
		items.remove(item);
	}

	public final TransformableItem getItem(int index)
	{
		return items.elementAt(index);
	}

	/**
	 * Clears styles, paddings, layout, background and overlays, but keeps photo type, paper size,
	 * page size, title and workspace color. The cache is reset in place rather than replaced.
	 */
	public final void reset()
	{
		images.resetItems();

		// reset
		pinking = BorderStyle.None;
		corner = CellStyle.None;
		borderPadding = 5;
		cellPadding = 5;
		templateType = LayoutType.T1_0;
		layout = null;

		backgroundColor = Color.WHITE;
		patternPath = null;
		patternBitmap = null;

		items.removeAllElements();
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final PhotoType getPhotoType()
	{
		return photoType;
	}

	public final PaperType getPaperSize()
	{
		return paperSize;
	}

	/**
	 * The number of templates depends on the current image count, so it changes as images are
	 * added or removed.
	 */
	public final int getTemplateCount()
	{
		return LayoutTemplates.getPhotoCount(photoType, paperSize, images.size());
	}

	public final void randomizeTemplate()
	{
		int templateCount = getTemplateCount();

		// Gives an index from 0 to templateCount minus one; a count of zero always yields index 0.
		int templateIndex = (int) (Math.random() * templateCount);
		templateType = LayoutTemplates.selectLayoutType(photoType, paperSize, images.size(), templateIndex);
	}

	public final void layoutPattern()
	{
		// update page layout
		layout = LayoutTemplates.createLayout(photoType, paperSize, images.size(), templateType);

		// For Grid with scale 2, the border is 4 and the cell padding is randomly 0 or 2, since
		// the random factor truncates to 0 or 1.
		if (photoType == PhotoType.Grid)
		{
			borderPadding = (int) (scale * 2);
			cellPadding = (int) (((int) (Math.random() * 2)) * scale);
		}
		else
		{
			// With scale 2, more than ten faces give a border of 4, otherwise 8. A scale of 0.75
			// truncates the cell padding to 0, which is then raised to 1.
			borderPadding = layout.getFaces().size() > 10 ? (int) (2 * scale) : (int) (4 * scale);
			cellPadding = (int) scale;
			if (cellPadding == 0)
				cellPadding = 1;
			
			// Instant overrides the border to 15 times scale, for example 30 at scale 2.
			if (photoType == PhotoType.Instant)
				borderPadding = (int) (15 * scale);
		}
	}

	public final ShapeModel getLayout()
	{
		return layout;
	}

	public final int getWorkspaceColor()
	{
		return workspaceColor;
	}

	/**
	 * Each image slot gets its own independent pick from this table; the workspace and background
	 * colors are not changed.
	 */
	public final void randomizeColors()
	{
		final int colors[] =
				{
						-16777216,
						-13421773,
						-10066330,
						-6710887,
						-3355444,
						-1,
						-339525,
						-6308643,
						-4212262,
						-1063465,
						-20817,
						-3173692,
						-2196293,
						-145773,
						-429159,
						-35964,
						-531820,
						-338790,
						-2365549,
						-5448809,
						-272040,
						-9643334,
						-272040,
						-1972868,
						-16724042,
						-4861468,
						-621650,
						-10179115,
						-9660726,
						-2236341,
						-400321,
						-12597415,
						-16727700,
						-10790742,
						-12035148,
						-16737834,
						-10790742,
						-10991219,
						-503474,
						-964751,
						-1092726,
						-3187638,
						-2726584,
						-965298,
						-503474,
						-5016253,
						-4696710,
						-6010792,
						-5077690,
						-5148816,
						-5810338,
						-2970259,
						-3695527,
						-8755892,
						-8820918,
						-10780067,
						-11041950,
						-8745094,
						-9927316,
						-12298122,
						-11972758,
						-4340298,
						-9603671,
						-5742695,
						-5611397,
						-8358782,
						-8492402,
						-10330791,
						-5202044,
						-2410863,
						-2020245,
						-1556403,
						-173764,
						-32724,
						-13824,
						-269568,
						-73472,
						-596160,
						-16734122,
						-16737599,
						-16746843,
						-16750413,
						-10406270,
						-1053720,
						-36667,
						-39733,
						-35411,
						-34406,
						-25976,
						-17791,
						-11150,
						-722848,
						-10365601,
						-2281077,
						-42668
				};

		int count = images.size();
		for (int i = 0; i < count; i++)
		{
			StickerView item = images.getItem(i);

			// Math.random is below 1, so the index stays within 0 to colors.length minus one.
			int index = (int) (Math.random() * colors.length);
			item.setBackgroundColor(colors[index]);
		}
	}

	public final void shuffleImages()
	{
		// Performs as many random swaps as there are images. A swap with p equal to q changes
		// nothing, and an empty cache skips the loop.
		int count = images.size();

		for (int i = 0; i < count; i++)
		{
			int p = (int) (Math.random() * count);
			int q = (int) (Math.random() * count);
			images.swapItems(p, q);
		}
	}

	public final void randomizePinking()
	{
		int count = BorderStyle.values().length;
		// Any style can come up, including None or the one already set.
		pinking = BorderStyle.values()[(int) (count * Math.random())];
	}

	public final BorderStyle getPinking()
	{
		return pinking;
	}

	public final CellStyle getCorner()
	{
		return corner;
	}

	public final void increaseBorderPadding()
	{
		// Stepping stops at 18 upward and 0 downward. layoutPattern can set values above 18, such
		// as 30 for Instant, and this method then leaves them unchanged.
		if (borderPadding < 18)
			borderPadding++;
	}

	public final void decreaseBorderPadding()
	{
		if (borderPadding > 0)
			borderPadding--;
	}

	public final int getBorderPadding()
	{
		return borderPadding;
	}

	public final void increaseCellPadding()
	{
		// Cell padding steps within 0 to 10 the same way; values set higher by layoutPattern stay
		// until decreased.
		if (cellPadding < 10)
			cellPadding++;
	}

	public final void decreaseCellPadding()
	{
		if (cellPadding > 0)
			cellPadding--;
	}

	public final int getCellPadding()
	{
		return cellPadding;
	}

	public final int getBackgroundColor()
	{
		return backgroundColor;
	}

	public final Bitmap getPatternBitmap()
	{
		return patternBitmap;
	}

	/**
	 * Returns the live cache, so changes made through it affect the document directly until
	 * resetImageList replaces it.
	 */
	public final OverlayCache getImages()
	{
		return images;
	}
}
